/*
 * Binds the views of the about-us layout, activity_portal_aboutus, to typed fields. inflate
 * creates the layout and delegates to bind, which looks up eight required children by ID. bind
 * builds the instance only once all of them are found; otherwise it throws a NullPointerException
 * naming the first missing ID. The back image, guide text and title text come from IDs in this
 * layout rather than through a TitleBarBinding.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalAboutUsBinding {
  /**
   * Root of the layout. bind casts its argument to LinearLayout, so the root must be one.
   */
  private final LinearLayout rootView;

  public final TextView policyText;

  public final TextView serviceText;

  public final LinearLayout gotoRateLayout;

  public final ImageView titleBarBackImage;

  public final TextView titleBarGuiderText;

  public final TextView titleBarText;

  public final LinearLayout versionRecordLayout;

  public final TextView settingIcp;

  private PortalAboutUsBinding(LinearLayout rootView, TextView policyText, TextView serviceText,
      LinearLayout gotoRateLayout, ImageView titleBarBackImage, TextView titleBarGuiderText,
      TextView titleBarText, LinearLayout versionRecordLayout, TextView settingIcp) {
    this.rootView = rootView;
    this.policyText = policyText;
    this.serviceText = serviceText;
    this.gotoRateLayout = gotoRateLayout;
    this.titleBarBackImage = titleBarBackImage;
    this.titleBarGuiderText = titleBarGuiderText;
    this.titleBarText = titleBarText;
    this.versionRecordLayout = versionRecordLayout;
    this.settingIcp = settingIcp;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static PortalAboutUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PortalAboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. Attaching is done separately below, so bind always gets
    // the inflated root, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_portal_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortalAboutUsBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it holds the ID of the view that
    // was not found.
    missingId: {
      id = R.id.portal_about_policy;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.portal_about_service;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.portal_about_us_gotorate;
      LinearLayout gotoRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (gotoRateLayout == null) {
        break missingId;
      }

      id = R.id.portal_about_us_title_bar_back;
      ImageView titleBarBackImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBackImage == null) {
        break missingId;
      }

      id = R.id.portal_about_us_title_bar_guider;
      TextView titleBarGuiderText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarGuiderText == null) {
        break missingId;
      }

      id = R.id.portal_about_us_title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.portal_about_version_record;
      LinearLayout versionRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionRecordLayout == null) {
        break missingId;
      }

      id = R.id.setting_icp;
      TextView settingIcp = ViewBindings.findChildViewById(rootView, id);
      if (settingIcp == null) {
        break missingId;
      }

      return new PortalAboutUsBinding((LinearLayout) rootView, policyText, serviceText, gotoRateLayout, titleBarBackImage, titleBarGuiderText, titleBarText, versionRecordLayout, settingIcp);
    }
    // Reached only by a break. Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
