/*
 * One activity runs six password flows, chosen by an integer intent extra: setting a password (1
 * and 6, or 2 with a skip option), changing it (3), and retrieving it by phone (4) or email (5)
 * with a verification code. readIntentExtras must run before setPresenters and setupViews, because
 * both branch on pwdType. Flows 4 and 5 get a VerifyPresenter and the others a PasswordPresenter,
 * and each view callback acts only when its matching presenter exists. Text watchers copy the
 * inputs into fields and flags that enable the finish button, and submit checks that the two new
 * passwords match before calling the presenter.
 */
package com.galrenex.system.portal.ui.password

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.cysator.riverchief.framework.FrameApplication
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.register.VerifyType
import com.galrenex.system.training.ui.login.LoginActivity
import util.ClickUtils
import app.portal.binding.PortalSettingPwdChangeBinding
import dialog.ConfirmDialog
import timer.SendCodeTimer
import titlebar.TitleBarHelper
import common.UserManager
import util.ViewUtils
import account.verification.LoginView
import account.verification.VerifyPresenter
import widget.LoadingDialog
import widget.ToastUtils

/**
 * Implements both PasswordView and LoginView, so one screen can receive callbacks from either
 * presenter; which set of callbacks actually does anything depends on which presenter
 * setPresenters created.
 */
class SetChangeForgotPwdActivity : BaseActivity(), View.OnClickListener, PasswordView, LoginView {

    // 用来区分页面类型	1、设置密码 2、设置密码(可跳过) 3、修改密码 4、手机找回密码 5、邮箱找回密码 6、设置密码
    private var pwdType = 1
    /**
     * Passed to the presenter only by flow 1 in submit; empty when the caller gave no token.
     */
    private var token = ""
    /**
     * In flows 4 and 5 it pre-fills and locks the account input. In onClick it decides whether the
     * switch link follows the bound method or simply toggles between phone and email.
     */
    private var fromSetting = false
    private var isOnlyBind = false	//为true时隐藏切换验证方式的入口
    /**
     * Only initBindType sets this, and only for flow 3; in every other flow it stays 0.
     */
    private var bindType = 0	//1、绑定手机 2、绑定邮箱 3、邮箱和手机都绑定
    /**
     * Trimmed text of the account input. In flow 4 the country code is put in front of it only
     * when a code is sent, not when it is stored.
     */
    private var account = ""
    /**
     * Trimmed text of oldPwdInput, which does two jobs: in flow 3 it holds the old password passed
     * to changePassword, and in flows 4 and 5 it holds the verification code.
     */
    private var code = ""
    private var newPwd = ""
    private var confirmPwd =""
    /**
     * Stays empty until onTokenReceived fills it; submit refuses flows 4 and 5 while it is empty,
     * so a code has to be requested before the password can be reset.
     */
    private var verifyToken = ""
    /**
     * Put in front of the phone number only when sending a phone code, so account "12345" is sent
     * as "86-12345".
     */
    private var countryCode = "86-"
    private var accountFilled = false	// 判断 帐号、邮箱是否填写输入
    private var codeFilled = false		//验证码输入框是否填写输入
    private var newPwdFilled = false //新密码输入框是否填写输入
    private var confirmFilled = false	//再次输入密码输入框是否输入

    /**
     * Created lazily because it needs binding.verifyTimeText, which does not exist before
     * createContentView. The countdown runs for 60 000 ms with a 100 ms tick.
     */
    private val countDownTimer: SendCodeTimer by lazy { SendCodeTimer(
            this,
            60 * 1000L,
            100L,
            binding.verifyTimeText,
            true)
    }

    /**
     * Assigns _binding, which every later use of binding depends on.
     */
    override fun createContentView(): View {
        _binding = PortalSettingPwdChangeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int = R.layout.activity_portal_setting_change_pwd

    override fun usesEventBus(): Boolean = false

    private var _binding: PortalSettingPwdChangeBinding ? = null

    /**
     * Throws once onDestroy has set _binding to null, so no view access may happen after
     * destruction.
     */
    private val binding: PortalSettingPwdChangeBinding
        get() = _binding!!

    private var pwdPresenter: PasswordPresenter? = null

    private var verifyPresenter: VerifyPresenter? = null

    /**
     * readIntentExtras has to come first, because setPresenters and setupViews both read pwdType.
     */
    override fun initViews() {
        readIntentExtras()
        setPresenters()
        binding.run {
            titleBar.container.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.gray_f5f6fa))
            TitleBarHelper.setup(titleBar.barGuiderText, this@SetChangeForgotPwdActivity)
            titleBar.barBackImage.setVisibility(View.VISIBLE)
            titleBar.barBackImage.setOnClickListener(this@SetChangeForgotPwdActivity)
            oldPwdInput.typeface = Typeface.DEFAULT
            newPwdInput.typeface = Typeface.DEFAULT
            repeatPwdInput.typeface = Typeface.DEFAULT
            setupViews()
        }

    }

    /**
     * Exactly one presenter ends up non-null. The view callbacks below use that nullness to tell a
     * retrieval flow (verifyPresenter) from a set or change flow (pwdPresenter).
     */
    private fun setPresenters() {
        if( pwdType == 4 || pwdType == 5) {
            verifyPresenter = VerifyPresenter(mDataManager, mEventBus)
            verifyPresenter?.attachView(this)
        } else {
            pwdPresenter = PasswordPresenter(mDataManager, mEventBus)
            pwdPresenter?.attachView(this)
        }
    }

    /**
     * Watchers are added before any text is set programmatically, so the account pre-filled in
     * flows 4 and 5 goes through onTextChanged and updates account and accountFilled. Any pwdType
     * outside 1 to 6 keeps the layout's default views.
     */
    private fun setupViews() {
        setWatchers()
        when(pwdType) {
            1, 6 -> {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = getString(R.string.set_password)
                binding.oldPwdInput.visibility = View.GONE
                binding.oldPwdToggle.visibility = View.GONE
                binding.newPwdInput.hint = getString(R.string.input_password)
                binding.forgotText.visibility = View.GONE
                binding.contactText.visibility = View.GONE
            }
            // Skippable setup hides the back arrow and shows a right-hand skip text. onClick sends
            // both to the same leave-confirmation dialog.
            2 -> {
                binding.titleBar.barBackImage.visibility = View.GONE
                binding.titleBar.rightText.visibility = View.VISIBLE
                binding.titleBar.rightText.text = getString(R.string.jump_over)
                binding.titleBar.rightText.setTextColor(ContextCompat.getColor(this, R.color.gray_b6b7b8))
                binding.titleBar.rightText.setTextSize(16f)
                binding.titleBar.rightText.setOnClickListener(this)
                binding.run {
                    titleText.visibility = View.VISIBLE
                    noPwdHint.visibility = View.VISIBLE
                    titleText.text = getString(R.string.set_password)
                    oldPwdInput.visibility = View.GONE
                    oldPwdToggle.visibility = View.GONE
                    newPwdInput.hint = getString(R.string.input_password)
                    forgotText.visibility = View.GONE
                    contactText.visibility = View.GONE
                }
            }
            // The visible link text is decided afterwards by initBindType, based on which contact
            // methods the user has bound.
            3->{
                binding.titleBar.barText.text = getString(R.string.change_pwd)
                binding.titleText.visibility = View.GONE
                binding.titleText.text = getString(R.string.change_pwd)
                binding.hintText.visibility = View.VISIBLE
                binding.newPwdText.text = getString(R.string.new_pwd)
                binding.newPwdInput.hint = getString(R.string.please_input_new_pwd)
                binding.forgotText.text = getString(R.string.phone_retry_pwd)
                binding.forgotText.visibility = View.VISIBLE
                binding.contactText.visibility = View.GONE
                initBindType()
            }
            // Phone retrieval reuses oldPwdInput as a numeric code field and hides its visibility
            // toggle. When opened from settings, the account is the stored phone and cannot be
            // edited.
            4->{
                binding.titleBar.barText.text = getString(R.string.retrieve_password)
                binding.typeText.visibility = View.VISIBLE
                binding.accountGroup.visibility = View.VISIBLE
                binding.accountLine.visibility = View.VISIBLE
                binding.newPwdInput.hint = getString(R.string.please_input_new_pwd)
                binding.oldPwdInput.hint = getString(R.string.please_input_verity_code)
                binding.accountInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.oldPwdInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.oldPwdToggle.visibility = View.GONE
                if( fromSetting) {
                    binding.accountInput.setText(UserManager.getInstance().getPhone())
                    binding.accountInput.isEnabled = false
                }
                // Hiding and disabling the switch link keeps the user on the method chosen by the
                // screen that launched this one.
                if( isOnlyBind) {
                    binding.forgotText.visibility = View.INVISIBLE
                    binding.forgotText.isEnabled = false
                }
            }
            // Email retrieval hides the country code and keeps the account input's default input
            // type so an address can be typed; only the code field is made numeric.
            5->{
                binding.titleBar.barText.text = getString(R.string.retrieve_password)
                binding.typeText.visibility = View.VISIBLE
                binding.accountGroup.visibility = View.VISIBLE
                binding.countryCodeText.visibility = View.GONE
                binding.accountLine.visibility = View.VISIBLE
                binding.newPwdInput.hint = getString(R.string.please_input_new_pwd)
                binding.typeText.text = getString(R.string.e_mail)
                binding.oldPwdInput.hint = getString(R.string.please_input_verity_code)
                binding.accountInput.hint = getString(R.string.please_input_your_email)
                binding.forgotText.text = getString(R.string.phone_retry_pwd)
                if( fromSetting) {
                    binding.accountInput.setText(UserManager.getInstance().getEmail())
                    binding.accountInput.isEnabled = false
                }
                if( isOnlyBind) {
                    binding.forgotText.visibility = View.INVISIBLE
                    binding.forgotText.isEnabled = false
                }
                binding.oldPwdInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.oldPwdToggle.visibility = View.GONE
            }
        }
        // 密码显示与隐藏切换
        ViewUtils.bindPasswordToggle(binding.oldPwdToggle,binding.oldPwdInput)
        // These toggles are bound in every flow, including flows where their inputs are hidden.
        ViewUtils.bindPasswordToggle(binding.newPwdToggle,binding.newPwdInput)
        ViewUtils.bindPasswordToggle(binding.repeatPwdToggle,binding.repeatPwdInput)
        // Click listeners are set after the per-flow block, so they are attached even to views
        // that block hid.
        binding.finishButton.setOnClickListener(this)
        binding.forgotText.setOnClickListener(this)
        binding.verifyTimeText.setOnClickListener(this)
    }

    //判断正确输入后完成按钮是否可编辑
    private fun setWatchers() {
        // Each watcher stores the trimmed text and a non-empty flag, then re-runs
        // updateSubmitEnabled. Whitespace-only input counts as empty.
        binding.accountInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            //输入帐号、邮箱后发送验证码可编辑和完成按钮可编辑
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                account = s.toString().trim()
                accountFilled = !TextUtils.isEmpty(account)
                // The send-code text becomes tappable as soon as an account is typed, whatever the
                // flow. Sending only happens when verifyPresenter exists.
                binding.verifyTimeText.isEnabled = !TextUtils.isEmpty(account)
                updateSubmitEnabled()
            }
        })
        // Feeds code: the old password in flow 3, the verification code in flows 4 and 5.
        binding.oldPwdInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                code = s.toString().trim()
                codeFilled = !TextUtils.isEmpty(code)
                updateSubmitEnabled()
            }
        })
        binding.newPwdInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                newPwd = s.toString().trim()
                newPwdFilled = !TextUtils.isEmpty(newPwd)
                updateSubmitEnabled()
            }
        })
        binding.repeatPwdInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                confirmPwd = s.toString().trim()
                confirmFilled = !TextUtils.isEmpty(confirmPwd)
                updateSubmitEnabled()
            }
        })
    }

    //判断是否可以点击提交
    private fun updateSubmitEnabled() {
        // Example: in flow 4 with account, code and new password filled but the repeat input
        // empty, the button stays disabled. Flow 3 ignores accountFilled because there is no
        // account input. Other pwdType values never change the button.
        when (pwdType) {
            3 -> binding.finishButton.isEnabled = codeFilled && newPwdFilled && confirmFilled
            4, 5 -> binding.finishButton.isEnabled = accountFilled && codeFilled && newPwdFilled && confirmFilled
            1, 2, 6 -> binding.finishButton.isEnabled = newPwdFilled && confirmFilled
        }
    }

    //判断点击完成时是否可行
    private fun submit() {
        // Matching is checked on trimmed strings, so "abc " and "abc" count as equal. If the
        // needed presenter is null, nothing happens and no loading dialog is shown.
        when( pwdType ) {
            1-> {
                if( TextUtils.equals(newPwd,confirmPwd)) {
                    pwdPresenter?.let {
                        LoadingDialog.show(this)
                        // Only flow 1 sends the intent token along with the new password.
                        it.setPassword(newPwd, token)
                    }
                } else {
                    ToastUtils.showWarning(this,getString(R.string.pwd_not_equals))
                }
            }
            6, 2->{
                if( TextUtils.equals(newPwd,confirmPwd)) {
                    pwdPresenter?.let {
                        LoadingDialog.show(this)
                        it.requestInitPassword(newPwd)
                    }
                } else {
                    ToastUtils.showWarning(this,getString(R.string.pwd_not_equals))
                }
            }
            3-> {
                if( TextUtils.equals(newPwd,confirmPwd)) {
                    pwdPresenter?.let {
                        LoadingDialog.show(this)
                        // code here is the old password typed into oldPwdInput.
                        it.changePassword(code, newPwd)
                    }
                } else {
                    ToastUtils.showWarning(this,getString(R.string.pwd_not_equals))
                }
            }
            4, 5-> {
                // The missing-code check comes first, so a mismatch warning appears only after a
                // code has been requested.
                if (TextUtils.isEmpty(verifyToken)) {
                    ToastUtils.showWarning(this, getString(R.string.get_verfycode_first))
                } else if( TextUtils.equals(newPwd,confirmPwd)) {
                    verifyPresenter?.let {
                        LoadingDialog.show(this)
                        // The verify type follows pwdType: 4 is phone retrieval and anything else
                        // reaching here (5) is email retrieval.
                        it.verifyVcc(verifyToken, code, if( pwdType == 4) VerifyType.RETRIEVEPWDPHONE else VerifyType.RETRIEVEPWDEMAIL, newPwd)
                    }
                } else {
                    ToastUtils.showWarning(this, getString(R.string.pwd_not_equals))
                }
            }
            else -> openActivityAndFinish(LoginActivity::class.java)
        }
    }

    private fun readIntentExtras() {
        // Defaults to flow 1 when the extra is missing. The key strings must match those written
        // by createIntent.
        pwdType = intent.getIntExtra("passwadType",1)
        token = intent.getStringExtra("token") ?: ""
        fromSetting = intent.getBooleanExtra("fromSetting",false)
        isOnlyBind = intent.getBooleanExtra("isOnlyBind",false)
    }

    //1、绑定手机 2、绑定邮箱 3、邮箱和手机都绑定
    private fun initBindType() {
        // Neither bound: the link becomes invisible but still takes up its space. Only phone
        // bound: bindType 1. Only email bound: bindType 2 with the email wording. Both bound:
        // bindType 3, and the text set in setupViews stays.
        val phone = UserManager.getInstance().getPhone()
        val email = UserManager.getInstance().getEmail()
        when {
            TextUtils.isEmpty(phone) && TextUtils.isEmpty(email) -> {
                binding.forgotText.visibility = View.INVISIBLE
                binding.forgotText.isClickable = false
            }
            TextUtils.isEmpty(email) -> {
                bindType = 1
                binding.forgotText.text = getString(R.string.phone_retry_pwd)
            }
            TextUtils.isEmpty(phone) -> {
                bindType = 2
                binding.forgotText.text = getString(R.string.unbind_phone_use_email)
            }
            else -> bindType = 3
        }
    }

    /**
     * Runs after verifyVcc succeeds. It records 1 for phone retrieval or 2 for email, together
     * with the account and the new password, before logging out.
     */
    override fun onLoginSuccess() {
        if( verifyPresenter != null) {
            LoadingDialog.dismiss()
            UserManager.getInstance().setRetrieveType(if (pwdType == 4) 1 else 2)//1、手机找回密码 2、邮箱找回密码
            UserManager.getInstance().setAccount(account)
            UserManager.getInstance().setPassword(newPwd)
            logoutAndLaunchLogin()
        }
    }

    /**
     * Flows 1 and 6 return the new password to the caller under the "pwd" extra. Flow 3 stores it
     * and logs out. Flow 2 goes to the main screen. Flows 4 and 5 never reach this body, because
     * pwdPresenter is null for them.
     */
    override fun onSuccess() {
        if( pwdPresenter != null) {
            LoadingDialog.dismiss()
            ToastUtils.show(this,getString(R.string.setting_succeed))
            when( pwdType ) {
                1, 6-> {
                    setResult(Activity.RESULT_OK,Intent().putExtra("pwd",newPwd))
                    finish()
                }
                3-> {
                    UserManager.getInstance().setPassword(newPwd)
                    logoutAndLaunchLogin()
                }
                2->openActivityAndFinish(PortalMainActivity::class.java)
            }
        }
    }

    // 找回密码或修改密码成功时，退出登录并启动登录页
    private fun logoutAndLaunchLogin() {
        (application as FrameApplication).finishActivitiesExcept(this)
        // Other activities have already been closed, so after the user data is cleared the login
        // screen opens and this activity finishes.
        UserManager.getInstance().clearUserInfo()
        openActivity(LoginActivity::class.java)
        finish()
    }

    /**
     * Only password set and change flows show errors here; retrieval flows report through
     * showMessage and showLoginError.
     */
    override fun showError(msg: String) {
        if( pwdPresenter != null) {
            LoadingDialog.dismiss()
            ToastUtils.show(this,msg)
        }
    }

    override fun showMessage(msg: String) {
        if( verifyPresenter != null) {
            LoadingDialog.dismiss()
            ToastUtils.show(this,msg)
        }
    }

    /**
     * Stores the token that submit needs and starts the 60-second countdown on the send-code text.
     */
    override fun onTokenReceived(token: String) {
        if( verifyPresenter != null) {
            LoadingDialog.dismiss()
            verifyToken = token
            countDownTimer.start()
        }
    }

    /**
     * A bare "false" message is replaced by the localized verification-failed text; any other
     * message is shown as it is.
     */
    override fun showLoginError(msg: String) {
        if( verifyPresenter != null) {
            LoadingDialog.dismiss()
            if( TextUtils.equals("false",msg)) {
                ToastUtils.show(this, getString(R.string.verification_failed))
            } else {
                ToastUtils.show(this,msg)
            }
        }
    }

    override fun onReload() {}

    override fun onUpdateEvent(data: List<BusEvent.UpdateType>?) {}

    override fun onSaveEvent(data: List<BusEvent.SaveType>?) {}

    override fun onRefresh() {}

    override fun onClick(v: View?) {
        when( v?.id ) {
            // In flow 2, the back arrow and the skip text both ask for confirmation before
            // leaving; in other flows they just close the screen.
            R.id.native_title_bar_back, R.id.native_title_rigth_tv->{ //左上角返回
                if( pwdType == 2) {
                    showLeaveDialog(getString(R.string.sure_jump_seting_pwd), getString(R.string.sure), getString(R.string.cancel))
                } else {
                    finish()
                }
            }
            R.id.portal_settingpwd_chage_toforgot->{//换一种方式验证
                if( ClickUtils.isValidClick()) {
                    //从设置进入且手机邮箱未都绑定时，按已绑定的方式跳转找回密码页，否则切换到另一种找回方式
                    if( fromSetting && bindType != 3 && pwdType != 4 && pwdType != 5) {
                        // Example: from settings in flow 3 with only the phone bound (bindType 1),
                        // flow 4 opens with isOnlyBind true, so the user cannot switch away from
                        // phone there.
                        Launcher.start2(this, if( bindType == 1) 4 else 5, fromSetting = fromSetting, isOnlyBind = true)
                    } else {
                        // Otherwise it toggles: flow 4 switches to 5, and every other flow
                        // switches to 4.
                        Launcher.start2(this, if( pwdType != 4) 4 else 5, fromSetting = fromSetting)
                    }
                    //关闭当前页面
                    finish()
                }
            }
            R.id.portal_settingpwd_finish->{ //完成按钮
                if( ClickUtils.isValidClick()) {
                    //作密码的逻辑判断
                    submit()
                }
            }
            R.id.portal_settingpwd_change_verify_time->{ //验证码发送
                if( ClickUtils.isValidClick()) {
                    // Only retrieval flows have verifyPresenter, so in other flows a tap on the
                    // send-code text does nothing.
                    verifyPresenter?.run {
                        LoadingDialog.show(this@SetChangeForgotPwdActivity)
                        var phoneOrEmail = account
                        val type = if( pwdType == 4) {
                            // Only phone numbers get the country code prefix; email addresses are
                            // sent unchanged.
                            phoneOrEmail = countryCode + phoneOrEmail
                            VerifyType.RETRIEVEPWDPHONE
                        } else {
                            VerifyType.RETRIEVEPWDEMAIL
                        }
                        sendVcc(phoneOrEmail, type)
                    }
                }
            }
        }
    }

    //启动本页面
    companion object Launcher {
        /**
         * Starts this screen with the same extras createIntent builds.
         */
        fun start2(context: Context, pwdtype: Int, token: String = "", fromSetting: Boolean = false, isOnlyBind: Boolean = false) {
            context.startActivity(createIntent(context, pwdtype, token, fromSetting, isOnlyBind))
        }

        /**
         * Writes the extras under the keys readIntentExtras reads; a typo in either place would
         * silently fall back to the defaults.
         */
        fun createIntent(context: Context, pwdtype: Int, token: String = "", fromSetting: Boolean = false, isOnlyBind: Boolean = false): Intent {
            return Intent(context, SetChangeForgotPwdActivity::class.java).apply {
                putExtra("passwadType", pwdtype)
                putExtra("token",token)
                putExtra("fromSetting",fromSetting)
                putExtra("isOnlyBind",isOnlyBind)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling before _binding is cleared matters: if the timer was never used, this first
        // access creates it, which reads binding and would throw once binding is null.
        countDownTimer.cancel()
        _binding = null
        pwdPresenter?.detachView()
        verifyPresenter?.detachView()
    }

    //系统返回---返回首页
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In flow 2, the system back key opens the same leave dialog and consumes the event; all
        // other keys and flows use the default handling.
        if(2 == pwdType && KeyEvent.KEYCODE_BACK == keyCode) {
            showLeaveDialog(getString(R.string.sure_jump_seting_pwd), getString(R.string.sure), getString(R.string.cancel))
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Created once and reused, so repeated back presses show the same dialog instead of stacking
     * new ones.
     */
    private var confirmDialog: ConfirmDialog? = null

    /**
     * The first call builds the dialog and attaches its button actions. Later calls only reset its
     * texts and show it again.
     */
    private fun showLeaveDialog(message: String, sure: String, cancel: String) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(this, false)
            confirmDialog?.run {
                setMessage(message)
                setPositiveButton(sure) { onLeaveConfirmed() }
                setNegativeButton(cancel) { onLeaveCancelled()}
                show()
            }
        } else {
            confirmDialog?.run {
                setTexts(message, cancel, sure)
                show()
            }
        }
    }

    /**
     * The non-null assertion holds because only showLeaveDialog attaches this action, after
     * assigning confirmDialog.
     */
    private fun onLeaveConfirmed() {
        confirmDialog!!.dismiss()
        openActivityAndFinish(PortalMainActivity::class.java)
    }

    private fun onLeaveCancelled() {
        confirmDialog!!.dismiss()
    }
}
