/*
 * Binds the simultaneous QR code screen layout. inflate builds
 * R.layout.activity_portal_simultaneous_qr_code and passes the root to bind, which looks up twelve
 * required children and returns them as public final fields. Unlike the screens above that have a
 * title bar, this one finds the back image and the guide, title and right-hand texts one by one
 * instead of through a nested TitleBarBinding. The company image is a CircleImageView from the
 * hdodenhof library, and saveButton is typed as a LinearLayout.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenex.softweb.android.galrenex.portal.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class SimultaneousQrCodeBinding {
  /**
   * Same object that getRoot returns. bind casts the root to LinearLayout, so a root of any other
   * type cannot be bound.
   */
  private final LinearLayout rootView;

  public final CircleImageView companyImage;

  public final TextView companyName;

  public final TextView department;

  public final TextView effectiveDate;

  public final TextView job;

  public final ImageView qrCode;

  /**
   * Looked up as a LinearLayout, so the view with id simultaneous_code_save must be one, or the
   * assignment in bind throws ClassCastException.
   */
  public final LinearLayout saveButton;

  public final TextView welcomeUser;

  public final ImageView titleBack;

  public final TextView titleGuide;

  public final TextView titleText;

  public final TextView titleRightText;

  /**
   * Only bind constructs instances, so all twelve child fields are non-null once an object exists.
   */
  private SimultaneousQrCodeBinding(LinearLayout rootView,
      CircleImageView companyImage, TextView companyName,
      TextView department, TextView effectiveDate, TextView job,
      ImageView qrCode, LinearLayout saveButton, TextView welcomeUser,
      ImageView titleBack, TextView titleGuide, TextView titleText,
      TextView titleRightText) {
    this.rootView = rootView;
    this.companyImage = companyImage;
    this.companyName = companyName;
    this.department = department;
    this.effectiveDate = effectiveDate;
    this.job = job;
    this.qrCode = qrCode;
    this.saveButton = saveButton;
    this.welcomeUser = welcomeUser;
    this.titleBack = titleBack;
    this.titleGuide = titleGuide;
    this.titleText = titleText;
    this.titleRightText = titleRightText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree: null parent and no attach, so the root's layout params are not resolved
   * against a parent.
   */
  public static SimultaneousQrCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimultaneousQrCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. The root is added below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_portal_simultaneous_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimultaneousQrCodeBinding bind(View rootView) {
    // Any child view that is missing ends the lookup with the resource name of its id.
    int id;
    // id holds the lookup in progress. If, say, simultaneous_code_qr and
    // simultaneous_title_rigth_tv are both absent, the first five lookups pass and the sixth
    // breaks on the QR id. Only that id is named.
    missingId: {
      id = R.id.simultaneous_code_company_img;
      CircleImageView companyImage = ViewBindings.findChildViewById(rootView, id);
      if (companyImage == null) {
        break missingId;
      }

      id = R.id.simultaneous_code_company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.simultaneous_code_depart;
      TextView department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.simultaneous_code_effective;
      TextView effectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (effectiveDate == null) {
        break missingId;
      }

      id = R.id.simultaneous_code_job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.simultaneous_code_qr;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.simultaneous_code_save;
      LinearLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.simultaneous_code_welcom_usr;
      TextView welcomeUser = ViewBindings.findChildViewById(rootView, id);
      if (welcomeUser == null) {
        break missingId;
      }

      id = R.id.simultaneous_title_bar_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.simultaneous_title_bar_guider;
      TextView titleGuide = ViewBindings.findChildViewById(rootView, id);
      if (titleGuide == null) {
        break missingId;
      }

      id = R.id.simultaneous_title_bar_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.simultaneous_title_rigth_tv;
      TextView titleRightText = ViewBindings.findChildViewById(rootView, id);
      if (titleRightText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups pass. The root cast is the last check and throws
      // ClassCastException if the root is not a LinearLayout.
      return new SimultaneousQrCodeBinding((LinearLayout) rootView, companyImage, companyName,
          department, effectiveDate, job, qrCode, saveButton, welcomeUser, titleBack, titleGuide,
          titleText, titleRightText);
    }
    // Turns the int id into its full resource name, package:id/entry, so the exception text names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
