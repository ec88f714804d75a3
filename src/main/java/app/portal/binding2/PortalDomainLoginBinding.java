/*
 * Binds the activity_portal_domain_login layout to typed fields: login and forgot-password text
 * views, a delete image, two ClearEditText inputs and a checkbox. The inflate overloads create the
 * layout and delegate to bind, which looks up the six children in order and throws, naming the
 * first missing one. The root must be a LinearLayout.
 */
package app.portal.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import androidx.viewbinding.ViewBindings;

public final class PortalDomainLoginBinding {
  /**
   * Root of the layout as inflated or as passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ClearEditText domainName;

  @NonNull
  public final TextView forgotPassword;

  /**
   * The field is a ClearEditText, so the view under portal_domain_login_pwd must be of that type
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ClearEditText password;

  @NonNull
  public final CheckBox passwordToggle;

  private PortalDomainLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView loginButton,
      @NonNull ImageView deleteButton, @NonNull ClearEditText domainName,
      @NonNull TextView forgotPassword, @NonNull ClearEditText password,
      @NonNull CheckBox passwordToggle) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.deleteButton = deleteButton;
    this.domainName = domainName;
    this.forgotPassword = forgotPassword;
    this.password = password;
    this.passwordToggle = passwordToggle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortalDomainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortalDomainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply LayoutParams without adding the view. addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portal_domain_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortalDomainLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Lookups run in this order, so when several ids are absent only the first one is named.
    missingId: {
      id = R.id.portal_domain_login_bt;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.portal_domain_login_delect;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.portal_domain_login_dimainname;
      ClearEditText domainName = ViewBindings.findChildViewById(rootView, id);
      if (domainName == null) {
        break missingId;
      }

      id = R.id.portal_domain_login_forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.portal_domain_login_pwd;
      ClearEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.portal_domain_login_pwd_cheb;
      CheckBox passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is handed a different
      // root type.
      return new PortalDomainLoginBinding((LinearLayout) rootView, loginButton, deleteButton,
          domainName, forgotPassword, password, passwordToggle);
    }
    // getResourceName can itself throw Resources.NotFoundException if id has no name in the loaded
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
