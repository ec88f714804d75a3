/*
 * Wraps the views of the activity_change_ad_password layout: four ClearEditText fields, three
 * CheckBoxes, several TextViews and an included title bar, thirteen children in all under a
 * LinearLayout root. Inflation goes through inflate into bind, which finds the children by id in a
 * fixed order and either returns a fully populated binding or throws an exception naming the first
 * absent id. The three password-setting inputs are stored in public fields with long id-derived
 * names, while the constructor receives them under shorter parameter names and maps each one
 * across.
 */
package app.portal.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;
import androidx.viewbinding.ViewBindings;

public final class ChangeAdPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from ad_password_input_user_name, the first id bind checks, so a layout missing it is
   * reported before any other absent view.
   */
  @NonNull
  public final ClearEditText adPasswordInputUserName;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView newPsw;

  /**
   * Set from the constructor parameter newPswInput; code that uses this binding must refer to it
   * by this longer field name.
   */
  @NonNull
  public final ClearEditText adPasswordSettingpwdNewpswInput;

  @NonNull
  public final CheckBox newPswCheckBox;

  @NonNull
  public final TextView newPswUnmatch;

  @NonNull
  public final TextView oldPsw;

  /**
   * Set from the constructor parameter oldPswInput, found under
   * ad_password_settingpwd_oldpwd_input.
   */
  @NonNull
  public final ClearEditText adPasswordSettingpwdOldpwdInput;

  @NonNull
  public final CheckBox oldPswCheckBox;

  /**
   * Set from the constructor parameter repeatPswInput, found under
   * ad_password_settingpwd_repeatpsw_input.
   */
  @NonNull
  public final ClearEditText adPasswordSettingpwdRepeatpswInput;

  @NonNull
  public final CheckBox repeatPswCheckBox;

  @NonNull
  public final TextView repeatPswUnmatch;

  /**
   * Nested binding built by TitleBarBinding.bind from the view under ad_password_title_parent, not
   * a widget found directly.
   */
  @NonNull
  public final TitleBarBinding title;

  /**
   * Parameter order must match the argument order in bind's final call: four ClearEditText, six
   * TextView and three CheckBox parameters share types, so swapping two of the same type would
   * still compile but fill the wrong fields.
   */
  private ChangeAdPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText userName, @NonNull TextView finish, @NonNull TextView newPsw,
      @NonNull ClearEditText newPswInput, @NonNull CheckBox newPswCheckBox,
      @NonNull TextView newPswUnmatch, @NonNull TextView oldPsw, @NonNull ClearEditText oldPswInput,
      @NonNull CheckBox oldPswCheckBox, @NonNull ClearEditText repeatPswInput,
      @NonNull CheckBox repeatPswCheckBox, @NonNull TextView repeatPswUnmatch,
      @NonNull TitleBarBinding title) {
    this.rootView = rootView;
    // userName is stored under the public name adPasswordInputUserName.
    this.adPasswordInputUserName = userName;
    this.finish = finish;
    this.newPsw = newPsw;
    this.adPasswordSettingpwdNewpswInput = newPswInput;
    this.newPswCheckBox = newPswCheckBox;
    this.newPswUnmatch = newPswUnmatch;
    this.oldPsw = oldPsw;
    this.adPasswordSettingpwdOldpwdInput = oldPswInput;
    this.oldPswCheckBox = oldPswCheckBox;
    this.adPasswordSettingpwdRepeatpswInput = repeatPswInput;
    this.repeatPswCheckBox = repeatPswCheckBox;
    this.repeatPswUnmatch = repeatPswUnmatch;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAdPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root has to be placed into a hierarchy by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAdPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent;
    // parent only supplies layout parameters, and any attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_change_ad_password, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAdPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break out of this labeled block leaves id naming
    // the first view that could not be found, and later ids are not searched.
    missingId: {
      id = R.id.ad_password_input_user_name;
      ClearEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_newpsw;
      TextView newPsw = ViewBindings.findChildViewById(rootView, id);
      if (newPsw == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_newpsw_input;
      ClearEditText newPswInput = ViewBindings.findChildViewById(rootView, id);
      if (newPswInput == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_newpsw_input_chebox;
      CheckBox newPswCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (newPswCheckBox == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_newpsw_input_unmatch;
      TextView newPswUnmatch = ViewBindings.findChildViewById(rootView, id);
      if (newPswUnmatch == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_oldpwd;
      TextView oldPsw = ViewBindings.findChildViewById(rootView, id);
      if (oldPsw == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_oldpwd_input;
      ClearEditText oldPswInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPswInput == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_oldpwd_input_chebox;
      CheckBox oldPswCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (oldPswCheckBox == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_repeatpsw_input;
      ClearEditText repeatPswInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPswInput == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_repeatpsw_input_chebox;
      CheckBox repeatPswCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (repeatPswCheckBox == null) {
        break missingId;
      }

      id = R.id.ad_password_settingpwd_repeatpsw_input_unmatch;
      TextView repeatPswUnmatch = ViewBindings.findChildViewById(rootView, id);
      if (repeatPswUnmatch == null) {
        break missingId;
      }

      id = R.id.ad_password_title_parent;
      // The title bar include is located as a plain View and only then given to
      // TitleBarBinding.bind to resolve its own children.
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      TitleBarBinding title = TitleBarBinding.bind(titleView);

      // Reached only after all thirteen lookups returned views; the root cast assumes a
      // LinearLayout and throws ClassCastException otherwise.
      return new ChangeAdPasswordBinding((LinearLayout) rootView, userName, finish, newPsw,
          newPswInput, newPswCheckBox, newPswUnmatch, oldPsw, oldPswInput, oldPswCheckBox,
          repeatPswInput, repeatPswCheckBox, repeatPswUnmatch, title);
    }
    // Turns the numeric id into its resource name, so the exception message identifies which
    // layout element to add or rename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
