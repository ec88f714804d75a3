/*
 * Binds the password-change screen layout to typed fields. inflate builds it from
 * R.layout.activity_portal_setting_change_pwd, then bind looks up twenty-one required children in
 * a fixed order. bind turns the last child into a nested TitleBarBinding and hands everything to
 * the private constructor. The account, old, new and repeat inputs are ClearEditText views, and
 * three CheckBox fields come from ids ending in chebox. Callers read views through the public
 * final fields; the binding holds references only and keeps no state of its own.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

import androidx.viewbinding.ViewBindings;

public final class PortalSettingPwdChangeBinding {
  /**
   * The root passed to bind, returned as-is by getRoot. It has to be a LinearLayout for the cast
   * in bind.
   */
  private final LinearLayout rootView;

  public final TextView contactText;

  public final TextView forgotText;

  public final TextView countryCodeText;

  public final LinearLayout accountGroup;

  public final ClearEditText accountInput;

  public final TextView accountLine;

  public final TextView hintText;

  public final TextView typeText;

  public final TextView verifyTimeText;

  public final TextView finishButton;

  public final TextView newPwdText;

  public final ClearEditText newPwdInput;

  public final CheckBox newPwdToggle;

  public final TextView noPwdHint;

  public final TextView oldPwdText;

  public final ClearEditText oldPwdInput;

  public final CheckBox oldPwdToggle;

  public final ClearEditText repeatPwdInput;

  public final CheckBox repeatPwdToggle;

  /**
   * Distinct from titleBar: this TextView comes from its own id, portal_settingpwd_title. titleBar
   * wraps the view found under portal_settingpwd_title_parent.
   */
  public final TextView titleText;

  public final TitleBarBinding titleBar;

  /**
   * Only bind calls this, and only after every child lookup has returned non-null.
   */
  private PortalSettingPwdChangeBinding(LinearLayout rootView,
      TextView contactText, TextView forgotText, TextView countryCodeText,
      LinearLayout accountGroup, ClearEditText accountInput,
      TextView accountLine, TextView hintText, TextView typeText,
      TextView verifyTimeText, TextView finishButton, TextView newPwdText,
      ClearEditText newPwdInput, CheckBox newPwdToggle,
      TextView noPwdHint, TextView oldPwdText, ClearEditText oldPwdInput,
      CheckBox oldPwdToggle, ClearEditText repeatPwdInput,
      CheckBox repeatPwdToggle, TextView titleText,
      TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.contactText = contactText;
    this.forgotText = forgotText;
    this.countryCodeText = countryCodeText;
    this.accountGroup = accountGroup;
    this.accountInput = accountInput;
    this.accountLine = accountLine;
    this.hintText = hintText;
    this.typeText = typeText;
    this.verifyTimeText = verifyTimeText;
    this.finishButton = finishButton;
    this.newPwdText = newPwdText;
    this.newPwdInput = newPwdInput;
    this.newPwdToggle = newPwdToggle;
    this.noPwdHint = noPwdHint;
    this.oldPwdText = oldPwdText;
    this.oldPwdInput = oldPwdInput;
    this.oldPwdToggle = oldPwdToggle;
    this.repeatPwdInput = repeatPwdInput;
    this.repeatPwdToggle = repeatPwdToggle;
    this.titleText = titleText;
    this.titleBar = titleBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the result is a detached tree with
   * no parent-supplied layout params.
   */
  public static PortalSettingPwdChangeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PortalSettingPwdChangeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false even when attaching, so the parent only shapes the root's
    // layout params here. When attachToParent is true, the next line calls parent.addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_setting_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the twenty-one lookups is required, so a layout missing any one of these ids, even a
   * hint text, cannot be bound by this method.
   */
  public static PortalSettingPwdChangeBinding bind(View rootView) {
    // Any child view that is missing ends the lookup with the resource name of its id.
    int id;
    missingId: {
      // id tracks the lookup underway. For example, if the layout has no
      // portal_settingpwd_oldpwd_input, the fifteen lookups before it pass and id is set to that
      // id. The lookup then returns null, and the break leaves id pointing at it for the message
      // below.
      id = R.id.portal_settingpwd_chage_contact;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_chage_toforgot;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_change_account_country_code;
      TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_change_account_group;
      LinearLayout accountGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_change_account_input;
      // Typed by the assignment, so a view with this id that is not a ClearEditText throws
      // ClassCastException here rather than reaching the break.
      ClearEditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_change_account_line;
      TextView accountLine = ViewBindings.findChildViewById(rootView, id);
      if (accountLine == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_change_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_change_type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_change_verify_time;
      TextView verifyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (verifyTimeText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_finish;
      TextView finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_newpsw;
      TextView newPwdText = ViewBindings.findChildViewById(rootView, id);
      if (newPwdText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_newpsw_input;
      ClearEditText newPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (newPwdInput == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_newpsw_input_chebox;
      CheckBox newPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (newPwdToggle == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_nopwd_hint;
      TextView noPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (noPwdHint == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_oldpwd;
      TextView oldPwdText = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_oldpwd_input;
      ClearEditText oldPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdInput == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_oldpwd_input_chebox;
      CheckBox oldPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (oldPwdToggle == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_repeatpsw_input;
      ClearEditText repeatPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPwdInput == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_repeatpsw_input_chebox;
      CheckBox repeatPwdToggle = ViewBindings.findChildViewById(rootView, id);
      if (repeatPwdToggle == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.portal_settingpwd_title_parent;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after all twenty-one lookups succeed, so TitleBarBinding.bind is never reached
      // for a screen that already failed an earlier lookup.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new PortalSettingPwdChangeBinding((LinearLayout) rootView, contactText, forgotText,
          countryCodeText, accountGroup, accountInput, accountLine, hintText, typeText,
          verifyTimeText, finishButton, newPwdText, newPwdInput, newPwdToggle, noPwdHint, oldPwdText,
          oldPwdInput, oldPwdToggle, repeatPwdInput, repeatPwdToggle, titleText, binding_titleBar);
    }
    // The message gives the full resource name, package:id/entry, rather than the numeric id, so
    // it points directly at the view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
