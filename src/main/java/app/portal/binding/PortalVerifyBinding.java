/*
 * Collects the views of the portal verification layout: an included code group, hint, time and
 * title text views, a portalVerifyUnreceviCode text view, and an included title bar. inflate
 * builds R.layout.activity_portal_verify and passes its root to bind. bind checks six ids in order
 * and wraps the two includes in VerifyCodeBinding and TitleBarBinding. It returns a holder with
 * final fields, or throws an exception naming the first id it cannot find.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galrenex.softweb.android.galrenex.portal.R;

public final class PortalVerifyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerifyCodeBinding codeGroup;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView timeView;

  /**
   * The public field names differ from the constructor parameters. portalVerifyTitle is set from
   * titleView and portalVerifyUnreceviCode from unreceivedCodeView, so callers must use these
   * field names.
   */
  @NonNull
  public final TextView portalVerifyTitle;

  @NonNull
  public final TitleBarBinding titleParent;

  @NonNull
  public final TextView portalVerifyUnreceviCode;

  private PortalVerifyBinding(@NonNull LinearLayout rootView, @NonNull VerifyCodeBinding codeGroup,
      @NonNull TextView hintView, @NonNull TextView timeView, @NonNull TextView titleView,
      @NonNull TitleBarBinding titleParent, @NonNull TextView unreceivedCodeView) {
    this.rootView = rootView;
    this.codeGroup = codeGroup;
    this.hintView = hintView;
    this.timeView = timeView;
    this.portalVerifyTitle = titleView;
    this.titleParent = titleParent;
    this.portalVerifyUnreceviCode = unreceivedCodeView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PortalVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_portal_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalVerifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The first lookup here is for an include. It is found and bound to VerifyCodeBinding before
    // any text view is checked, so an error from that nested bind comes ahead of any missing-id
    // report.
    missingId: {
      id = R.id.layout_verity_code_group;
      View codeGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeGroup == null) {
        break missingId;
      }
      VerifyCodeBinding binding_codeGroup = VerifyCodeBinding.bind(codeGroup);

      id = R.id.portal_verify_hint_tv;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.portal_verify_time;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.portal_verify_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.portal_verify_title_parent;
      View titleParent = ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }
      // The title bar include is bound in the middle of the sequence, before the last text view
      // lookup.
      TitleBarBinding binding_titleParent = TitleBarBinding.bind(titleParent);

      id = R.id.portal_verify_unrecevi_code;
      TextView unreceivedCodeView = ViewBindings.findChildViewById(rootView, id);
      if (unreceivedCodeView == null) {
        break missingId;
      }

      // Constructor arguments are positional. The nested bindings take the place of their
      // container views, so the raw codeGroup and titleParent views are not kept.
      return new PortalVerifyBinding((LinearLayout) rootView, binding_codeGroup, hintView, timeView,
          titleView, binding_titleParent, unreceivedCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
