/*
 * Gathers the thirteen views of the activity_portal_newemployee_detail layout into one object.
 * inflate builds the layout and passes its root to bind, which checks the IDs one after another in
 * a fixed order. bind returns an instance only when all are present and otherwise throws for the
 * first absent one. Twelve lookups are kept as typed views, while the title area is wrapped in a
 * TitleBarBinding. Fields are public and final and set once by the private constructor, so callers
 * read them directly.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, so an object of this class always has all thirteen views set.
 */
public final class NewEmployeeDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView appliedText;

  @NonNull
  public final TextView departText;

  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final TextView headText;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout pendingGroup;

  @NonNull
  public final TextView postText;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final ClearEditText remarkEdit;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * Arguments arrive in the same order as the lookups in bind and are stored unchanged.
   */
  private NewEmployeeDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeButton,
      @NonNull TextView appliedText, @NonNull TextView departText,
      @NonNull CircleImageView headImage, @NonNull TextView headText,
      @NonNull TextView introText, @NonNull TextView nameText,
      @NonNull LinearLayout pendingGroup, @NonNull TextView postText,
      @NonNull TextView rejectButton, @NonNull ClearEditText remarkEdit,
      @NonNull TextView timeText, @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.appliedText = appliedText;
    this.departText = departText;
    this.headImage = headImage;
    this.headText = headText;
    this.introText = introText;
    this.nameText = nameText;
    this.pendingGroup = pendingGroup;
    this.postText = postText;
    this.rejectButton = rejectButton;
    this.remarkEdit = remarkEdit;
    this.timeText = timeText;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewEmployeeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: no layout params are taken from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewEmployeeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the manual addView below does the attaching, so a true
    // flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_portal_newemployee_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewEmployeeDetailBinding bind(@NonNull View rootView) {
    // The current ID is kept so a missing view can be reported by its resource name.
    int id;
    // Lookup order decides which ID an error reports when several are absent: the first in this
    // sequence wins, so newemployee_detail_agree is reported before newemployee_detail_reject.
    missingId: {
      id = R.id.newemployee_detail_agree;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_apened;
      TextView appliedText = ViewBindings.findChildViewById(rootView, id);
      if (appliedText == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_depart;
      TextView departText = ViewBindings.findChildViewById(rootView, id);
      if (departText == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_head;
      // If the view under this ID is some other type, a ClassCastException results on this
      // assignment rather than the missing-view error below.
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_head_tv;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_intruduct;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_pending_group;
      LinearLayout pendingGroup = ViewBindings.findChildViewById(rootView, id);
      if (pendingGroup == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_post;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_reject;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_remarkname;
      ClearEditText remarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (remarkEdit == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.newemployee_detail_title;
      // Only checked for presence here; the view is then passed to TitleBarBinding.bind, and the
      // resulting binding, not the view, is stored.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The root is cast to LinearLayout without a check, so another root type throws
      // ClassCastException after all lookups pass.
      return new NewEmployeeDetailBinding((LinearLayout) rootView, agreeButton, appliedText,
          departText, headImage, headText, introText, nameText, pendingGroup, postText, rejectButton,
          remarkEdit, timeText, binding_titleBar);
    }
    // id still holds the failed lookup, and getResourceName turns it into a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
