/*
 * Exposes the views of the password verification layout: a button text view, a hint, a password
 * input, a check box and an included title bar. inflate builds R.layout.activity_portal_verify_pwd
 * and passes its root to bind. bind checks five ids in order and returns a holder with final
 * fields once all of them exist. The first absent id stops the checks with an exception naming it.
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
import androidx.viewbinding.ViewBindings;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.softweb.android.galrenex.portal.R;

public final class VerifyPwdBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ClearEditText passwordInput;

  /**
   * Typed as CheckBox; a view of another type under verify_pwd_pwd_cheb fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TitleBarBinding titleBar;

  private VerifyPwdBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonView,
      @NonNull TextView hintView, @NonNull ClearEditText passwordInput, @NonNull CheckBox checkBox,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.hintView = hintView;
    this.passwordInput = passwordInput;
    this.checkBox = checkBox;
    this.titleBar = titleBar;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static VerifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_portal_verify_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // If verify_pwd_pwd_cheb is missing, the button, hint and password lookups pass and the fourth
    // check breaks out. The error then names verify_pwd_pwd_cheb, and the title bar is never
    // looked up.
    missingId: {
      id = R.id.verify_pwd_bt;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.verify_pwd_hint;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.verify_pwd_pwd;
      ClearEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.verify_pwd_pwd_cheb;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.verify_pwd_title;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      return new VerifyPwdBinding((LinearLayout) rootView, buttonView, hintView, passwordInput,
          checkBox, binding_titleBar);
    }
    // id is set only from R.id constants above, so it is always a resource id from this app's R
    // class when its name is resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
