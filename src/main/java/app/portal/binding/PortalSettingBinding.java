/*
 * Binds the settings layout, activity_portal_setting, to typed fields for its change-password,
 * email and phone rows, the logout text and the title bar. A caller either inflates it through
 * inflate, which passes the root to bind, or calls bind on an existing root. bind checks the ten
 * required children in a fixed order and turns the title bar view into a TitleBarBinding. It
 * throws a NullPointerException with the resource name of the first child it cannot find.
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

public final class PortalSettingBinding {
  /**
   * Private root, exposed by getRootView. It must be a LinearLayout because bind casts to it.
   */
  private final LinearLayout rootView;

  public final TextView changePwdText;

  public final LinearLayout changePwdGroup;

  public final TextView emailText;

  public final ImageView emailArrow;

  public final LinearLayout emailGroup;

  public final TextView logoutText;

  public final TextView phoneText;

  public final ImageView phoneArrow;

  public final LinearLayout phoneGroup;

  /**
   * Holds the title bar's children, bound from the view with ID portal_setting_title.
   */
  public final TitleBarBinding titleBar;

  private PortalSettingBinding(LinearLayout rootView, TextView changePwdText,
      LinearLayout changePwdGroup, TextView emailText, ImageView emailArrow, LinearLayout emailGroup,
      TextView logoutText, TextView phoneText, ImageView phoneArrow, LinearLayout phoneGroup,
      TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.changePwdText = changePwdText;
    this.changePwdGroup = changePwdGroup;
    this.emailText = emailText;
    this.emailArrow = emailArrow;
    this.emailGroup = emailGroup;
    this.logoutText = logoutText;
    this.phoneText = phoneText;
    this.phoneArrow = phoneArrow;
    this.phoneGroup = phoneGroup;
    this.titleBar = titleBar;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static PortalSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PortalSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly; the optional addView afterward keeps the inflated root as
    // bind's input. A null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_portal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortalSettingBinding bind(View rootView) {
    int id;
    // Lookups run in this order, and each sets id first. The first null breaks out and leaves id
    // on that view's ID, so the views after it are not searched.
    missingId: {
      id = R.id.portal_setting_change_pwd;
      TextView changePwdText = ViewBindings.findChildViewById(rootView, id);
      if (changePwdText == null) {
        break missingId;
      }

      id = R.id.portal_setting_change_pwd_group;
      LinearLayout changePwdGroup = ViewBindings.findChildViewById(rootView, id);
      if (changePwdGroup == null) {
        break missingId;
      }

      id = R.id.portal_setting_email;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.portal_setting_email_arrow;
      ImageView emailArrow = ViewBindings.findChildViewById(rootView, id);
      if (emailArrow == null) {
        break missingId;
      }

      id = R.id.portal_setting_email_group;
      LinearLayout emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.portal_setting_loginout;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.portal_setting_phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.portal_setting_phone_arrow;
      ImageView phoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (phoneArrow == null) {
        break missingId;
      }

      id = R.id.portal_setting_phone_group;
      LinearLayout phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }

      id = R.id.portal_setting_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // May throw on its own when the title bar layout lacks one of its required children.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new PortalSettingBinding((LinearLayout) rootView, changePwdText, changePwdGroup, emailText, emailArrow, emailGroup, logoutText, phoneText, phoneArrow, phoneGroup, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
