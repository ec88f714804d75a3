/*
 * Login screen for signing in with a domain account name and a password. initViews sets up the
 * view binding and the LoginPresenter, pre-fills saved credentials for some login types, and adds
 * text watchers that mirror both fields into username and password. The login button is enabled
 * only while both values are non-empty. A valid click checks the inputs and the network, shows a
 * loading dialog and calls presenter.login, and the presenter answers through the LoginView
 * callbacks. onInitPasswordChecked records whether a password must be set, and showPermissionCodes
 * stores the codes before finishAfterLogin opens either the password screen or the main screen.
 */
package com.galrenex.system.portal.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.main.addressbook.AddressPresenter
import com.galrenex.system.portal.ui.main.addressbook.AddressView
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity
import com.galrenex.system.training.MyApplication
import util.ClickUtils
import app.login.LoginPresenter
import app.login.LoginView
import app.portal.binding2.PortalDomainLoginBinding
import util.DateUtils
import utils.NetworkUtils
import common.UserManager
import widget.LoadingDialog
import widget.ToastUtils

/**
 * 域名登录界面
 */
class LoginDomainActivity : BaseActivity(), View.OnClickListener, LoginView, AddressView {
    /**
     * onDestroy sets this to null, so getBinding() throws if it is called outside the span from
     * createContentView to onDestroy.
     */
    private var binding: PortalDomainLoginBinding? = null
    private var presenter: LoginPresenter? = null
    /**
     * Lazy: the presenter is built the first time it is used, which is onInitPasswordChecked or,
     * failing that, the detachView call in onDestroy.
     */
    private val addressBookPresenter: AddressPresenter by lazy {
        AddressPresenter(mDataManager, mEventBus)
    }
    /**
     * Read from the "isFromLogin" extra; when true, finishAfterLogin returns RESULT_OK to the
     * caller.
     */
    private var fromLogin = false
    /**
     * username and password hold the trimmed field text, and attemptLogin and updateLoginButton
     * read these copies rather than the views.
     */
    private var username: String = ""
    private var password: String = ""
    private var countryCode: String = "area"

    private fun getBinding() = binding!!
    override fun createContentView(): View {
        binding = PortalDomainLoginBinding.inflate(layoutInflater)
        return  getBinding().root
    }

    override fun getLayoutId() = R.layout.activity_portal_domain_login
    override fun initViews() {

        ( getApplication() as MyApplication).addActivity(this)
        val intent = intent
        if (intent != null) {
            // The "isInvalid" extra marks a launch after the session was invalidated, so a
            // token-expired toast is shown.
            val logout = intent.getBooleanExtra("isInvalid", false)
            if (logout) {
                ToastUtils.show(
                    this,
                    getString(R.string.token_expired)
                )
            }
        }

        parseExtraParams()

        getBinding().loginButton.setOnClickListener(this)
        getBinding().forgotPassword.setOnClickListener(this)
        getBinding().password.typeface = Typeface.DEFAULT

        presenter = LoginPresenter(mDataManager, mEventBus)
        // The presenter is attached before any login can start, so that its callbacks reach this
        // activity.
        presenter!!.attachView(this)
        val accountCodewe = UserManager.getInstance().loginType
        // Saved credentials are pre-filled only for stored login types 3 or 4, and an empty saved
        // value leaves its field untouched.
        if (accountCodewe == 3
            || accountCodewe == 4
        ) {
            val loginName = UserManager.getInstance().savedUsername
            if (!TextUtils.isEmpty(loginName)) {
                // The fields are assigned directly because the text watchers are added only later,
                // at bindTextWatchers, so these setText calls do not update username or password.
                username = loginName
                getBinding().domainName.setText(username)
            }
            val loginPsw = UserManager.getInstance().savedPassword
            if (!TextUtils.isEmpty(loginPsw)) {
                password = loginPsw
                getBinding().password.setText(password)
            }
        }
        // Runs after the pre-fill, so a form with both saved values starts with an enabled button.
        updateLoginButton()
        DateUtils.setupPasswordToggle(
            getBinding().passwordToggle,
            getBinding().password
        )
        DateUtils.setupInput(
            getBinding().domainName
        )
        DateUtils.setupInput(
            getBinding().password
        )
        bindTextWatchers()
    }

    private fun parseExtraParams() {
        val intent = intent
        fromLogin = intent.getBooleanExtra("isFromLogin", false)
    }

    /**
     * Defaults to false, is set by onInitPasswordChecked and is read by finishAfterLogin to choose
     * the next screen.
     */
    private var needInitPwd: Boolean = false

    /**
     * 登录检测是否初始化密码回调
     * @param needInitPwd
     */
    override fun onInitPasswordChecked(needInitPwd: Boolean) {
        if (presenter != null) {
            // Marks the user as logged in, then attaches the address book presenter and starts
            // loading the resource tree.
            UserManager.getInstance().setLoggedIn(true)
            addressBookPresenter.attachView(this)
            addressBookPresenter.loadResourceTree()
            this.needInitPwd = needInitPwd
        }
    }

    private fun finishAfterLogin() {
        if (fromLogin) {
            setResult(RESULT_OK)
        }
        // When a password must be initialised, this screen opens the password activity and
        // finishes; otherwise it opens PortalMainActivity and finishes.
        if (needInitPwd) {
            SetChangeForgotPwdActivity.start2(this@LoginDomainActivity, 2, "")
            finish()
        } else {
            openActivityAndFinish(PortalMainActivity::class.java)
        }
    }

    private fun bindTextWatchers() {
        getBinding().domainName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // On each change the raw text is checked for length, the trimmed text is stored
                // and the button is refreshed, e.g. "  abc " is stored as "abc".
                checkUsernameLength(s)
                username = s.toString().trim()
                updateLoginButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        getBinding().password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The password field goes through the same 50-character check as the name field.
                checkUsernameLength(s)
                password = s.toString().trim()
                updateLoginButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_domain_login_forgot_password->{
                // Each action runs only when ClickUtils.isValidClick() returns true.
                if (ClickUtils.isValidClick()) {
                    SetChangeForgotPwdActivity.start2(
                        this, 4
                    )
                }
            }
            R.id.portal_domain_login_bt -> if (ClickUtils.isValidClick()) {
                attemptLogin()
            }
        }
    }

    /**
     * The checks run in order: empty username, then empty password (each shows a toast and stops),
     * then network availability. The loading dialog shown before login is dismissed in the
     * presenter callbacks.
     */
    private fun attemptLogin() {
        if (TextUtils.isEmpty(
                username
            )
        ) {
            ToastUtils.show(
                this,
                getString(R.string.input_username)
            )
            return
        }
        if (TextUtils.isEmpty(
                password
            )
        ) {
            ToastUtils.show(
                this,
                getString(R.string.input_password)
            )
            return
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            LoadingDialog.show(this, getString(R.string.loading))
            if (!TextUtils.equals("prd", "prd") && !username.contains("@")) {
                countryCode = ""
            }
            presenter!!.login(
                this,
                "",
                username,
                password,
                countryCode
            )
        } else {
            ToastUtils.show(
                this,
                getString(R.string.no_network)
            )
        }
    }

    private fun checkUsernameLength(charSequence: CharSequence?) {
        // Warns on every change while the untrimmed text has 50 or more characters, so typing the
        // 50th and then the 51st character shows the toast twice.
        if (charSequence != null && charSequence.toString().length >= 50) {
            ToastUtils.show(
                this,
                getString(R.string.username_psw_50maxlength)
            )
        }
    }

    private fun updateLoginButton() {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(
                password
            )
        ) {
            // Enabled and clickable are always switched together, so a disabled button also
            // ignores clicks.
            getBinding().loginButton.setEnabled(true)
            getBinding().loginButton.setClickable(true)
        } else {
            getBinding().loginButton.setEnabled(false)
            getBinding().loginButton.setClickable(false)
        }
    }

    override fun showError(msg: String) {

        if (presenter != null) {
            LoadingDialog.dismiss()
            finishAfterLogin()
        }
    }

    override fun showPermissionCodes(permissionCodeList: MutableList<String>) {

        if (presenter != null) {
            LoadingDialog.dismiss()
            ToastUtils.show(
                this, getString(
                    R.string.login_succeed
                )
            )
            if (permissionCodeList.size > 0) {
                // Joins the codes with commas, e.g. ["a","b","c"] becomes "a,b,c"; an empty list
                // stores "".
                val buffer = StringBuffer()
                val size = permissionCodeList.size
                var permissionCode: String
                for (i in 0 until size) {
                    permissionCode = permissionCodeList[i]
                    if (i != 0) buffer.append(",")
                    buffer.append(permissionCode)
                }
                UserManager.getInstance().setPermissionCodes(buffer.toString())
            } else {
                UserManager.getInstance()
                    .setPermissionCodes("")
            }
            // Navigation happens only after the permission codes have been stored.
            finishAfterLogin()
        }
    }
    override fun onUpdateEvent(updateTypes: MutableList<BusEvent.UpdateType>?) {

    }

    override fun onSaveEvent(saveTypes: MutableList<BusEvent.SaveType>?) {

    }

    override fun onReload() {

    }

    override fun onRefresh() {

    }

    override fun showLoginError(error: String?) {
        // Dismisses the loading dialog and shows the error text, leaving the user on this screen
        // to try again.
        if (presenter != null) {
            LoadingDialog.dismiss()
            ToastUtils.show(
                this, error!!
            )
        }
    }

    override fun usesEventBus(): Boolean = false
    /**
     * Clears the binding and detaches both presenters so that no later callback reaches this
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        presenter?.detachView()
        addressBookPresenter.detachView()
    }


    companion object {

        /**
         * Builds the launch intent; parseExtraParams later reads the "isFromLogin" extra back into
         * fromLogin.
         */
        fun createIntent(context: Context, fromLogin: Boolean): Intent {
            val defaultIntent = Intent(context, LoginDomainActivity::class.java)
            defaultIntent.putExtra("isFromLogin", fromLogin)
            return defaultIntent
        }
    }

}
