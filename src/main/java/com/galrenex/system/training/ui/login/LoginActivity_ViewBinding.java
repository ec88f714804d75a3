/*
 * Connects LoginActivity to its inflated layout. The constructor finds each required view in
 * source, casts it to the field's type and stores it in the activity's package-visible fields. It
 * also attaches click listeners that forward six ids to onViewClicked. Views that have a click
 * handler are also kept in this object's own fields so unbind can remove their listeners,
 * including three ids the activity has no field for. unbind may run only once: it clears the
 * activity's fields and these listeners, and a second call throws.
 */
package com.galrenex.system.training.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private LoginActivity target;

    /**
     * Held only so unbind can detach each click listener later.
     */
    private View viewLoginBt;
    private View viewLoginDomainType;
    private View viewLoginTypePhone;
    private View viewLoginTypeEmail;
    private View viewLoginForgotPassword;
    private View viewLoginRegister;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.loginParent = Utils.findRequiredViewAsType(source, R.id.login_parent, "field 'loginParent'", NestedScrollView.class);
        target.mLoginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mLoginUsername'", ClearEditText.class);
        target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mLoginPassword'", ClearEditText.class);
        target.mLoginPasswordCheb = Utils.findRequiredViewAsType(source, R.id.login_password_cheb, "field 'mLoginPasswordCheb'", CheckBox.class);
        // The description names both the field and the method, so a lookup failure shows both uses
        // of this id.
        View view = Utils.findRequiredView(source, R.id.login_bt, "field 'mLoginBt' and method 'onViewClicked'");
        target.mLoginBt = Utils.castView(view, R.id.login_bt, "field 'mLoginBt'", TextView.class);
        viewLoginBt = view;
        // Butter Knife's DebouncingOnClickListener collapses rapid repeat clicks before
        // onViewClicked runs, and onViewClicked applies its own ClickUtils check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_type_phone, "field 'mLoginTypeTv' and method 'onViewClicked'");
        target.mLoginTypeTv = Utils.castView(view, R.id.login_type_phone, "field 'mLoginTypeTv'", TextView.class);
        viewLoginTypePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoginTypeTvLine = Utils.findRequiredViewAsType(source, R.id.login_type_phone_line, "field 'mLoginTypeTvLine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_type_email, "field 'mLoginTypeEmail' and method 'onViewClicked'");
        target.mLoginTypeEmail = Utils.castView(view, R.id.login_type_email, "field 'mLoginTypeEmail'", TextView.class);
        viewLoginTypeEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoginTypeEmailLine = Utils.findRequiredViewAsType(source, R.id.login_type_email_line, "field 'mLoginTypeEmailLine'", TextView.class);
        target.mLoginBottom = Utils.findRequiredViewAsType(source, R.id.login_bottom, "field 'mLoginBottom'", TextView.class);
        target.mLoginWelcome = Utils.findRequiredViewAsType(source, R.id.login_welcome_context, "field 'mLoginWelcome'", TextView.class);
        target.mLoginPasswordGroup = Utils.findRequiredViewAsType(source, R.id.login_password_group, "field 'mLoginPasswordGroup'", LinearLayout.class);
        target.portalDomainLoginIcp = Utils.findRequiredViewAsType(source, R.id.portal_domain_login_icp, "field 'portalDomainLoginIcp'", TextView.class);
        target.agreeService = Utils.findRequiredViewAsType(source, R.id.portal_domain_login_agree_service_privacy_check, "field 'agreeService'", CheckBox.class);
        target.servicePrivacyTv = Utils.findRequiredViewAsType(source, R.id.portal_domain_login_agree_service_privacy, "field 'servicePrivacyTv'", TextView.class);
        // This id is bound only for its click handler; the activity has no field to assign.
        view = Utils.findRequiredView(source, R.id.login_register, "method 'onViewClicked'");
        viewLoginRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_forgot_password, "method 'onViewClicked'");
        viewLoginForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_domain_type, "method 'onViewClicked'");
        viewLoginDomainType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local reference so the activity's fields can still be cleared after this.target
        // is set to null.
        LoginActivity target = this.target;
        // A second unbind call fails here, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginParent = null;
        target.mLoginUsername = null;
        target.mLoginPassword = null;
        target.mLoginPasswordCheb = null;
        target.mLoginBt = null;
        target.mLoginTypeTv = null;
        target.mLoginTypeTvLine = null;
        target.mLoginTypeEmail = null;
        target.mLoginTypeEmailLine = null;
        target.mLoginBottom = null;
        target.mLoginWelcome = null;
        target.mLoginPasswordGroup = null;
        target.portalDomainLoginIcp = null;
        target.agreeService = null;
        target.servicePrivacyTv = null;

        // Each listener is removed before its view reference is dropped; the listeners hold a
        // reference to the activity.
        viewLoginBt.setOnClickListener(null);
        viewLoginBt = null;
        viewLoginTypePhone.setOnClickListener(null);
        viewLoginTypePhone = null;
        viewLoginTypeEmail.setOnClickListener(null);
        viewLoginTypeEmail = null;
        viewLoginRegister.setOnClickListener(null);
        viewLoginRegister = null;
        viewLoginForgotPassword.setOnClickListener(null);
        viewLoginForgotPassword = null;
        viewLoginDomainType.setOnClickListener(null);
        viewLoginDomainType = null;
    }
}
