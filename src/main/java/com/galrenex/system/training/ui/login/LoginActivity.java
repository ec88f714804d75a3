/*
 * Drives the login screen. It restores saved credentials, enables the login button only while both
 * account and password are non-empty, and switches between phone and email account modes. A login
 * attempt reads the two inputs and requires the service/privacy agreement and a network
 * connection. It then shows a loading dialog and hands the request to LoginPresenter. When
 * onInitPasswordChecked is called back, an AddressPresenter loads the resource tree,
 * showPermissionCodes stores the returned codes, and onLoginSucceeded closes the dialog and opens
 * the main portal. These steps read and write the shared fields account, password, isPhoneLogin,
 * countryCode and agreed.
 */
package com.galrenex.system.training.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysator.riverchief.framework.base.BaseActivity;
import com.cysator.riverchief.framework.data.BusEvent;
import com.cysator.riverchief.framework.util.edit.ClearEditText;
import com.galrenex.panwen.portal.prd.R;
import com.galrenex.system.portal.ui.login.LoginDomainActivity;
import com.galrenex.system.portal.ui.main.PortalMainActivity;
import com.galrenex.system.portal.ui.main.addressbook.AddressPresenter;
import com.galrenex.system.portal.ui.main.addressbook.AddressView;
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity;
import com.galrenex.system.portal.ui.register.RegisterActivity;
import com.galrenex.system.training.MyApplication;

import app.login.LoginDialogView;
import app.login.LoginPhonePresenter;
import app.login.LoginPresenter;
import app.login.LoginView;

import java.util.List;

import util.BrowserHelper;
import util.DateUtils;
import utils.NetworkUtils;
import common.UserManager;
import util.ClickUtils;
import util.Logger;
import dialog.AgreementDialog;
import agreement.PermissionChecker;
import widget.LoadingDialog;
import widget.ToastUtils;

/**
 * The switch in onViewClicked uses R.id values as case labels, and this suppression allows that.
 */
@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseActivity implements LoginView, AddressView, LoginDialogView {

    @BindView(R.id.login_parent)
    NestedScrollView loginParent;
    @BindView(R.id.login_username)
    ClearEditText mLoginUsername;
    @BindView(R.id.login_password)
    ClearEditText mLoginPassword;
    @BindView(R.id.login_password_cheb)
    CheckBox mLoginPasswordCheb;
    @BindView(R.id.login_bt)
    TextView mLoginBt;
    @BindView(R.id.login_type_phone)
    TextView mLoginTypeTv;
    @BindView(R.id.login_type_phone_line)
    TextView mLoginTypeTvLine;
    @BindView(R.id.login_type_email)
    TextView mLoginTypeEmail;
    @BindView(R.id.login_type_email_line)
    TextView mLoginTypeEmailLine;
    @BindView(R.id.login_bottom)
    TextView mLoginBottom;
    @BindView(R.id.login_welcome_context)
    TextView mLoginWelcome;
    @BindView(R.id.login_password_group)
    LinearLayout mLoginPasswordGroup;
    @BindView(R.id.portal_domain_login_icp)
    TextView portalDomainLoginIcp;
    @BindView(R.id.portal_domain_login_agree_service_privacy_check)
    CheckBox agreeService;
    @BindView(R.id.portal_domain_login_agree_service_privacy)
    TextView servicePrivacyTv;

    /**
     * loginPresenter and loginPhonePresenter are created in initViews. addressPresenter stays null
     * until the first onInitPasswordChecked call, and showPermissionCodes and showError do nothing
     * before then.
     */
    private LoginPresenter loginPresenter;
    private AddressPresenter addressPresenter;
    private LoginPhonePresenter loginPhonePresenter;

    /**
     * Starts true, so the layout opens in phone mode. switchLoginType flips it together with the
     * tab styling. onActivityResult is the only other writer: it presets the opposite of the
     * wanted mode and then calls the switch.
     */
    private boolean isPhoneLogin = true;
    /**
     * Replaced from UserManager or from the registration result. It is passed to every login call,
     * including email logins.
     */
    private String countryCode = "+86";
    /**
     * Updated only by the checkbox click listener and by the agreement dialog's confirm, not by
     * programmatic checkbox changes.
     */
    private boolean agreed = false;
    /**
     * Trimmed copies of the two inputs that only updateLoginButton reads; attemptLogin reads the
     * views again itself.
     */
    private String account = "";
    private String password = "";

    @Override
    public void onRefresh() {

    }

    /**
     * Last step of the login chain. It closes the loading dialog that attemptLogin opened before
     * leaving for the main portal.
     */
    private void onLoginSucceeded() {
        LoadingDialog.dismiss();
        ToastUtils.show(this, getString(R.string.login_succeed));
        openActivityAndFinish(PortalMainActivity.class);
    }

    @Override
    protected int getLayoutId() {
        // Applies dark status-bar icons as a side effect before the layout id is returned, and
        // skips this when immersionBar is null.
        if (immersionBar != null) {
            immersionBar.statusBarDarkFont(true).init();
        }
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {

        ((MyApplication) getApplication()).addActivity(this);

        // 欢迎语
        mLoginWelcome.setText(getString(R.string.welcome_login_qhr)
                .replace("AppName", getString(R.string.training_name)));

        // 处理 token 失效
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to false, so the expired-token toast appears only when the caller
            // explicitly set it to true.
            if (intent.getBooleanExtra("isInvalid", false)) {
                ToastUtils.show(this, getString(R.string.token_expired));
            }
        }

        // 设置密码输入框字体
        mLoginPassword.setTypeface(Typeface.DEFAULT);

        // 绑定主页面触摸事件
        try {
            // Any failure while binding the touch listener is logged and swallowed so that the
            // rest of initViews still runs.
            bindLoginParentTouch();
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }

        // 初始化服务层
        loginPhonePresenter = new LoginPhonePresenter(mDataManager, mEventBus);
        // The phone presenter is attached and started. loginPresenter below is only attached; its
        // work begins when attemptLogin calls login.
        loginPhonePresenter.attachView(this);
        loginPhonePresenter.start();

        loginPresenter = new LoginPresenter(mDataManager, mEventBus);
        loginPresenter.attachView(this);

        // 填充保存的登录信息
        int loginType = UserManager.getInstance().getLoginType();
        // Type 1 keeps the default phone mode and restores the saved country code. Type 2 first
        // switches to email mode, so isPhoneLogin becomes false. Any other value leaves both
        // inputs empty.
        if (loginType == 1) {
            countryCode = UserManager.getInstance().getCountryCode();
            restoreSavedCredentials();
        } else if (loginType == 2) {
            switchLoginType();
            restoreSavedCredentials();
        }

        // Must follow restoreSavedCredentials so the button reflects restored values. Example:
        // saved user and password both present gives an enabled button straight away.
        updateLoginButton();

        DateUtils.setupPasswordToggle(mLoginPasswordCheb, mLoginPassword);
        DateUtils.setupInput(mLoginUsername);
        DateUtils.setupInput(mLoginPassword);

        // Runs after the restore above, so the setText calls there do not reach these watchers.
        // That is why restoreSavedCredentials assigns account and password itself.
        bindListeners();
        // A tap opens the ICP record site in a browser, and a long press opens the permission
        // dialog instead.
        portalDomainLoginIcp.setOnClickListener(this::openIcpRecord);
        portalDomainLoginIcp.setOnLongClickListener(this::onIcpLongClick);

        setupServicePrivacy();
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    private void bindListeners() {

        // 监听账号文本框焦点
        mLoginUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLoginUsername.setBackgroundResource(R.drawable.ractanggle_grayf5f6fa_24dp_blue_1dp);
                } else {
                    mLoginUsername.setBackgroundResource(R.drawable.ractanggle_grayf5f6fa_24dp);
                }
            }
        });

        // 监听密码文本框焦点
        mLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The focus outline goes on the enclosing password group rather than on the
                    // password field itself.
                    mLoginPasswordGroup.setBackgroundResource(R.drawable.ractanggle_grayf5f6fa_24dp_blue_1dp);
                } else {
                    mLoginPasswordGroup.setBackgroundResource(R.drawable.ractanggle_grayf5f6fa_24dp);
                }
            }
        });

        // 监听账号文本框输入变化
        mLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns once the text reaches 50 characters, then stores the trimmed text.
                // Example: "   " becomes "", so whitespace-only input keeps the button disabled.
                checkUsernameLength(s);
                account = s.toString().trim();
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 监听密码文本框输入变化
        mLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password gets the same 50-character warning as the username and is trimmed
                // in the same way.
                checkUsernameLength(s);
                password = s.toString().trim();
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setupServicePrivacy() {
        // Without LinkMovementMethod, the ClickableSpans in the agreement text would not receive
        // taps.
        servicePrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        servicePrivacyTv.setText(buildServicePrivacyText());
        // This is a click listener, not a checked-change listener, so setChecked calls elsewhere
        // do not update agreed.
        agreeService.setOnClickListener(this::onAgreeChecked);
    }

    private void onAgreeChecked(View v) {
        agreed = agreeService.isChecked();
    }

    private void openIcpRecord(View v) {
        if (ClickUtils.isValidClick()) {
            BrowserHelper.openUrl(this, "https://beian.miit.gov.cn");
        }
    }

    private boolean onIcpLongClick(View v) {
        PermissionChecker.showPermissionDialog(this);
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 8241 is the request code used when starting RegisterActivity. A null data intent is
        // ignored even when the result is OK.
        if (requestCode == 8241 && resultCode == Activity.RESULT_OK && data != null) {
            // 注册完成返回
            String userName = data.getStringExtra("Account");
            // isPhone defaults to true when the extra is missing, and the country code is taken
            // over only for phone registrations.
            boolean b = data.getBooleanExtra("isPhone", true);
            if (b) {
                countryCode = data.getStringExtra("CountryCode");
            }
            String loginPassword = data.getStringExtra("pwd");

            // Example: with b true, isPhoneLogin is set to false, and switchLoginType then applies
            // phone styling and flips it back to true. The final mode always matches b, whatever
            // mode was active before.
            isPhoneLogin = !b;
            switchLoginType();

            // The watchers are already bound here, so these setText calls update account and
            // password and refresh the button.
            mLoginUsername.setText(userName);
            mLoginPassword.setText(loginPassword);
        } else if (requestCode == 8251 && resultCode == Activity.RESULT_OK) {
            // Result of the domain-login screen started with 8251; an OK result closes this screen
            // and needs no data.
            finish();
        }
    }

    @OnClick({R.id.login_register, R.id.login_forgot_password,
            R.id.login_bt, R.id.login_type_phone, R.id.login_type_email, R.id.login_domain_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_register:
                // 注册用户
                if (ClickUtils.isValidClick()) {
                    // The request code must match the 8241 branch in onActivityResult.
                    startActivityForResult(new Intent(this, RegisterActivity.class), 8241);
                }
                break;
            case R.id.login_forgot_password:
                // 找回密码
                if (ClickUtils.isValidClick()) {
                    SetChangeForgotPwdActivity.Launcher.start2(this, 4, "", false, false);
                }
                break;
            case R.id.login_bt:
                // 登录
                if (ClickUtils.isValidClick()) {
                    attemptLogin();
                }
                break;
            case R.id.login_type_phone:
                // 手机号
                if (ClickUtils.isValidClick()) {
                    // Only switches when the tapped mode is not already active, because
                    // switchLoginType always toggles; tapping the active tab would otherwise move
                    // to the other mode.
                    if (!isPhoneLogin) {
                        switchLoginType();
                    }
                }
                break;
            case R.id.login_type_email:
                // 邮箱
                if (ClickUtils.isValidClick()) {
                    if (isPhoneLogin) {
                        switchLoginType();
                    }
                }
                break;
            case R.id.login_domain_type:
                if (ClickUtils.isValidClick()) {
                    Intent intent = LoginDomainActivity.Companion.createIntent(this, true);
                    // The request code must match the 8251 branch in onActivityResult.
                    startActivityForResult(intent, 8251);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads and trims the views directly and checks in order: username, password, agreement,
     * network. Each failed check returns after a toast or a dialog, with no request sent.
     */
    private void attemptLogin() {
        String userName = mLoginUsername.getText().toString().trim();
        String pwd = mLoginPassword.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(this, getString(R.string.input_username));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(this, getString(R.string.input_password));
            return;
        }

        if (!agreed) {
            // The dialog's confirm handler sets agreed and calls attemptLogin again, so that
            // second pass gets past this check.
            showAgreementDialog();
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // This dialog stays open until onLoginSucceeded or showLoginError closes it.
                LoadingDialog.show(this, getString(R.string.loading));
                // The mode is sent as "phone" or "email", and countryCode is passed in both cases.
                if (isPhoneLogin) {
                    loginPresenter.login(this, countryCode, userName, pwd, "phone");
                } else {
                    loginPresenter.login(this, countryCode, userName, pwd, "email");
                }
            } else {
                ToastUtils.show(this, getString(R.string.no_network));
            }
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showPermissionCodes(List<String> permissionCodes) {
        // Ignored until onInitPasswordChecked has created addressPresenter.
        if (addressPresenter != null) {
            if (permissionCodes.size() > 0) {
                // 保存权限码
                StringBuilder builder = new StringBuilder();

                // Joins the codes with commas and no trailing separator. Example: ["a","b","c"]
                // gives "a,b,c" and ["a"] gives "a".
                for (int i = 0; i < permissionCodes.size(); i++) {
                    if (i != 0) {
                        builder.append(",");
                    }

                    String code = permissionCodes.get(i);
                    builder.append(code);
                }
                UserManager.getInstance().setPermissionCodes(builder.toString());
            } else {
                // An empty list stores "", which overwrites any codes saved earlier.
                UserManager.getInstance().setPermissionCodes("");
            }
            // Runs for both empty and non-empty lists, so login completes even with no permission
            // codes.
            onLoginSucceeded();
        }
    }

    @Override
    public void onUpdateEvent(List<BusEvent.UpdateType> updateTypeList) {

    }

    @Override
    public void onSaveEvent(List<BusEvent.SaveType> saveTypeList) {

    }

    @Override
    public void onMessage(String message) {

    }

    private void checkUsernameLength(CharSequence s) {
        // The limit is inclusive and checked on every change. Example: a toast appears at the 50th
        // character and again at the 51st, but not at 49.
        if (s != null && s.toString().length() >= 50) {
            ToastUtils.show(this, getString(R.string.username_psw_50maxlength));
        }
    }

    @Override
    public void showError(String error) {
        if (addressPresenter != null) {
            onLoginSucceeded();
        }
    }

    @Override
    public void showLoginError(String errorMsg) {
        if (loginPresenter != null) {
            // Closes the loading dialog from attemptLogin so the user can retry after the error
            // message.
            LoadingDialog.dismiss();
            ToastUtils.show(this, errorMsg);
        }
    }

    @Override
    public void onInitPasswordChecked(boolean needInit) {
        // Marks the user as logged in before the resource tree loads.
        if (loginPresenter != null) {
            // 登录成功，获取权限列表
            UserManager.getInstance().setLoggedIn(true);

            // The address presenter is created once and reused if this callback arrives again.
            if (addressPresenter == null) {
                // 初始化服务层
                addressPresenter = new AddressPresenter(mDataManager, mEventBus);
                addressPresenter.attachView(this);
            }
            addressPresenter.loadResourceTree();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is detached only if it exists; addressPresenter stays null when no login
        // got this far.
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        if (addressPresenter != null) {
            addressPresenter.detachView();
        }
        if (loginPhonePresenter != null) {
            loginPhonePresenter.detachView();
        }
    }

    // 把保存的登录信息填充到输入框
    private void restoreSavedCredentials() {
        String savedUsername = UserManager.getInstance().getSavedUsername();
        if (!TextUtils.isEmpty(savedUsername)) {
            account = savedUsername;
            mLoginUsername.setText(savedUsername);
        }

        String savedPassword = UserManager.getInstance().getSavedPassword();
        if (!TextUtils.isEmpty(savedPassword)) {
            password = savedPassword;
            mLoginPassword.setText(savedPassword);
        }
    }

    // 更新登录按钮可用性
    private void updateLoginButton() {
        // Sets enabled and clickable together. Example: account "a" with password "" disables the
        // button; both non-empty enables it.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            mLoginBt.setEnabled(true);
            mLoginBt.setClickable(true);
        } else {
            mLoginBt.setEnabled(false);
            mLoginBt.setClickable(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindLoginParentTouch() {
        loginParent.setOnTouchListener((v, event) -> {
            Logger.debug("setOnDragListener event==" + event.getAction());
            // Hides the keyboard on down and move events. Returning false lets the scroll view
            // still process the touch, so scrolling keeps working.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                DateUtils.hideKeyboard(this);
            }
            return false;
        });
    }

    private void showAgreementDialog() {
        AgreementDialog dialog = new AgreementDialog(
                this,
                null,
                buildServicePrivacyText(),
                null,
                null
        );
        // setChecked does not fire the checkbox's click listener, so agreed is set here explicitly
        // before the login is retried.
        dialog.setOnConfirmListener(new AgreementDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                agreeService.setChecked(true);
                agreed = true;
                updateLoginButton();
                attemptLogin();
            }
        });
        dialog.show();
    }

    private void switchLoginType() {
        // Styles the tab of the mode being switched to: while in phone mode, the email tab is
        // highlighted. isPhoneLogin is flipped only at the end. Only the hint changes; text
        // already typed is kept.
        if (isPhoneLogin) {
            mLoginTypeTv.setTextColor(ContextCompat.getColor(this, R.color.gray_color_9b));
            mLoginTypeTv.setTypeface(Typeface.DEFAULT);

            mLoginTypeEmail.setTextColor(ContextCompat.getColor(this, R.color.blue_0071ce));
            mLoginTypeEmail.setTypeface(Typeface.DEFAULT_BOLD);

            mLoginTypeEmailLine.setVisibility(View.VISIBLE);
            mLoginTypeTvLine.setVisibility(View.GONE);

            mLoginUsername.setHint(getString(R.string.please_input_email));
        } else {
            mLoginTypeTv.setTextColor(ContextCompat.getColor(this, R.color.blue_0071ce));
            mLoginTypeTv.setTypeface(Typeface.DEFAULT_BOLD);

            mLoginTypeEmail.setTextColor(ContextCompat.getColor(this, R.color.gray_color_9b));
            mLoginTypeEmail.setTypeface(Typeface.DEFAULT);

            mLoginTypeTvLine.setVisibility(View.VISIBLE);
            mLoginTypeEmailLine.setVisibility(View.GONE);

            mLoginUsername.setHint(getString(R.string.please_input_phone_number));
        }
        isPhoneLogin = !isPhoneLogin;

    }

    private SpannableString buildServicePrivacyText() {
        String string = getString(R.string.agree_service_privacy);
        String service = getString(R.string.service_agreement);
        String privacy_policy = getString(R.string.privacy_policy);

        // indexOf finds the first occurrence of each phrase. The agreement sentence must contain
        // both phrases, because a missing one gives -1 and setSpan rejects a negative start.
        // Example: if the service phrase starts at index 11 and is 5 characters long, the span
        // covers 11 to 16.
        int serviceIndex = string.indexOf(service);
        int privacyIndex = string.indexOf(privacy_policy);

        SpannableString spanString = new SpannableString(string);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickUtils.isValidClick()) {
                    // true opens the service agreement; the second span passes false for the
                    // privacy policy.
                    PermissionChecker.openAgreement(LoginActivity.this, true);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(LoginActivity.this, R.color.blue_1e6));
                // Both links use the same colour without an underline.
                paint.setUnderlineText(false);
            }
        }, serviceIndex, serviceIndex + service.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickUtils.isValidClick()) {
                    PermissionChecker.openAgreement(LoginActivity.this, false);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(LoginActivity.this, R.color.blue_1e6));
                paint.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + privacy_policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }
}
