/*
 * Settings screen that shows whether a password, phone number and email are set, and lets the user
 * change them or log out. initViews attaches a RegisterPresenter and requests account info. The
 * presenter answers through onRegisterSuccess or showError, which dismiss the loading dialog; on
 * success the user data in UserManager is updated and the three rows are redrawn. The password,
 * phone and email rows only get click handling when the matching app permission is granted. Their
 * edit screens are started for a result, and a RESULT_OK under either request code fetches the
 * info again.
 */
package com.galrenex.system.portal.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import app.portal.binding.PortalSettingBinding
import com.cysator.riverchief.framework.FrameApplication
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.RegisterInforBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.aboutus.LoginEmailPhoneActivity
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity
import com.galrenex.system.training.ui.login.LoginActivity
import titlebar.TitleBarHelper
import common.UserManager
import dialog.ConfirmDialog
import permission.PermissionChecker
import register.RegisterPresenter
import register.RegisterView
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils

/**
 * 设置
 * 修改密码
 */
class PortalSettingActivity : BaseActivity(), View.OnClickListener, RegisterView {

    /**
     * Set in createContentView; initViews and every callback below read views through it.
     */
    private lateinit var binding: PortalSettingBinding
    /**
     * Created in initViews. Until then the callbacks and requestUserInfo return without doing
     * anything.
     */
    private var presenter: RegisterPresenter? = null
    /**
     * Set only when the server reports a bound phone and never reset, so it keeps the last bound
     * value. It is joined with phoneNumber as "code-number" for the phone edit screen.
     */
    private var phoneAreaCode: String = "" //手机号区号
    private var phoneNumber: String = "" //手机号
    private var email = "" //邮箱
    /**
     * Copied from server data in the update*Display methods and passed to the edit screen together
     * with the current value.
     */
    private var emailBound = false
    private var phoneBound = false
    /**
     * Stays true until the first reply arrives, so an early tap takes the change-password path.
     */
    private var hasPassword = true //是否设置过密码
    /**
     * Built on the first logout tap and reused after that.
     */
    private var logoutDialog: ConfirmDialog? = null

    companion object Launcher {
        /**
         * Either code with RESULT_OK leads to the same refetch.
         */
        private const val REQUEST_PWD = 8252//修改密码请求码
        private const val REQUEST_BOUND = 8261//绑定邮箱或者手机号码请求码

        /**
         * 运行当前Activity的内容
         * @param content Context
         */
        fun start(content: Context) {
            content.startActivity(Intent(content, PortalSettingActivity::class.java))
        }
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun createContentView(): View {
        binding = PortalSettingBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_setting
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {}

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {}

    override fun onRefresh() {}

    override fun initViews() {
        // Must be set before requestUserInfo, which returns early while the presenter is null.
        presenter = RegisterPresenter(mDataManager, mEventBus)
        presenter!!.attachView(this)
        requestUserInfo()
        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        binding.titleBar.container.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.gray_f5f6fa))
        binding.titleBar.barBackImage.visibility = View.VISIBLE
        binding.titleBar.barBackImage.setOnClickListener { onBackClick(this) }
        binding.titleBar.barText.text = getString(R.string.setting)
        // Without a permission, a row gets no listener, so onClick never receives its id.
        var haveAuth = PermissionChecker.checkAppPermission("GALRENEX_APP_MINE_SETTINGS_UPDATE_PASSWORD")
        if (haveAuth) {
            //更改密码
            binding.changePwdGroup.visibility = View.VISIBLE
            binding.changePwdGroup.setOnClickListener(this)
        }
        haveAuth = PermissionChecker.checkAppPermission("GALRENEX_APP_MINE_SETTINGS_UPDATE_PHONE")
        if (haveAuth) {
            //更改手机号码
            binding.phoneArrow.visibility = View.VISIBLE
            binding.phoneGroup.setOnClickListener(this)
        }
        haveAuth = PermissionChecker.checkAppPermission("GALRENEX_APP_MINE_SETTINGS_UPDATE_EMAIL")
        if (haveAuth) {
            //邮箱绑定
            binding.emailArrow.visibility = View.VISIBLE
            binding.emailGroup.setOnClickListener(this)
        }
        //退出登录
        binding.logoutText.setOnClickListener(this)
    }

    override fun onReload() {

    }


    override fun showError(msg: String) {
        if (presenter == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    /**
     * The password row is updated first. UserManager is then updated and saved before the phone
     * and email rows are redrawn.
     */
    override fun onRegisterSuccess(registerInforBean: RegisterInforBean) {
        if (presenter == null) return
        LoadingDialog.dismiss()
        val data = registerInforBean.data
        //密码设置
        updatePasswordDisplay(data.initPwd)
        //手机绑定
        if (data.phoneIsSet) {
            // The area code field changes only in this branch; the unbound branch clears
            // UserManager but not this field.
            phoneAreaCode = data.phoneAreaCode
            UserManager.getInstance().setPhone(data.phone);
            UserManager.getInstance().setCountryCode(data.phoneAreaCode);
        } else {
            UserManager.getInstance().setPhone("");
            UserManager.getInstance().setCountryCode("");
        }
        //如果设置邮箱
        if (data.emailIsSet) {
            UserManager.getInstance().setEmail(data.email)
        } else {
            UserManager.getInstance().setEmail("")
        }
        // Called once, after all the setters.
        UserManager.getInstance().save()
        // A null phone or email becomes an empty string before display.
        updatePhoneDisplay(data.phoneIsSet, data.phone ?: "")
        updateEmailDisplay(data.emailIsSet, data.email ?: "")
    }

    private fun requestUserInfo() {
        if (presenter == null) return
        // Only onRegisterSuccess or showError dismisses this dialog.
        LoadingDialog.show(this)
        presenter!!.requestRegisterInfor()
    }

    /**
     * Other request codes, or any non-OK result such as a cancel, leave the shown data as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PWD && resultCode == Activity.RESULT_OK) {
            //执行成功
            //更改密码
            requestUserInfo()
        } else if (requestCode == REQUEST_BOUND && resultCode == Activity.RESULT_OK) {
            //更改绑定手机或者邮箱成功
            requestUserInfo()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_setting_change_pwd_group -> {
                if (ClickUtils.isValidClick()) {
                    // With a password, mode 3 is started through start2. Without one, mode 6 is
                    // started for REQUEST_PWD, whose OK result triggers a refetch.
                    if (hasPassword) {//如果设置过密码
                        SetChangeForgotPwdActivity.Launcher.start2(this, 3, "", true);
                    } else {//没有设置过密码
                        var intent = SetChangeForgotPwdActivity.Launcher.createIntent(this, 6)
                        startActivityForResult(intent, REQUEST_PWD)
                    }
                }
            }

            R.id.portal_setting_phone_group -> {
                if (ClickUtils.isValidClick()) {
                    // For example, area code "86" and number "1234" give "86-1234". If no phone
                    // was ever bound, both parts are empty and the value is "-".
                    var intent = LoginEmailPhoneActivity.createIntent(this, false, phoneBound, "" + phoneAreaCode + "-" + phoneNumber)
                    startActivityForResult(intent, REQUEST_BOUND)
                }
            }
            R.id.portal_setting_email_group -> {
                if (ClickUtils.isValidClick()) {
                    // email is empty unless the server reported one as set.
                    var intent = LoginEmailPhoneActivity.createIntent(this, true, emailBound, email)
                    startActivityForResult(intent, REQUEST_BOUND)
                }
            }
            R.id.portal_setting_loginout -> {
                if (ClickUtils.isValidClick()) {
                    showLogoutDialog()
                }
            }
        }
    }

    private fun updatePasswordDisplay(havePWD: Boolean) {
        hasPassword = havePWD
        // Shows an empty label when a password exists, and the set-password prompt otherwise.
        binding.changePwdText.text = if (hasPassword) "" else getString(R.string.set_password)
    }

    private fun updatePhoneDisplay(havePhone: Boolean, phone: String) {
        phoneBound = havePhone
        // A bound phone shows in gray and is stored in phoneNumber. An unbound phone shows the
        // unbound text in blue and leaves phoneNumber unchanged.
        if (havePhone) {
            binding.phoneText.text = phone
            phoneNumber = phone
            binding.phoneText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_9b))
        } else {
            binding.phoneText.text = getString(R.string.unbound)
            binding.phoneText.setTextColor(ContextCompat.getColor(this, R.color.blue_466bff))
        }
    }

    private fun updateEmailDisplay(haveEmail: Boolean, myEmail: String) {
        emailBound = haveEmail
        // Same pattern as the phone row. The email field is only overwritten when the server
        // reports an email as set.
        if (haveEmail) {
            email = myEmail
            binding.emailText.text = email
            binding.emailText.setTextColor(ContextCompat.getColor(this, R.color.gray_color_9b))
        } else {
            binding.emailText.text = getString(R.string.unbound)
            binding.emailText.setTextColor(ContextCompat.getColor(this, R.color.blue_466bff))
        }
    }

    /**
     * The back button uses the same ClickUtils guard as the rows.
     */
    private fun onBackClick(activity: Activity) {
        if (ClickUtils.isValidClick()) {
            activity.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initViews. The presenter reference itself stays non-null.
        presenter?.detachView()
    }

    private fun showLogoutDialog() {
        // The button lambdas capture this activity and pass it to the handlers below.
        if (null == logoutDialog) {
            logoutDialog = ConfirmDialog(this, false)
            logoutDialog?.setMessage(getString(R.string.loginout_tv))
            logoutDialog!!.setPositiveButton(getString(R.string.sure)) { logoutConfirmed(this) }
            logoutDialog!!.setNegativeButton(getString(R.string.cancel)) { cancelLogout(this) }
        }
        logoutDialog?.show()
    }

    /**
     * 确认退出登录
     */
    private fun logoutConfirmed(activity: PortalSettingActivity) {
        activity.logoutDialog?.dismiss()
        (activity.application as FrameApplication).finishActivitiesExcept(activity)
        UserManager.getInstance().clearUserInfo()
        activity.openActivity(LoginActivity::class.java)
        activity.finish()
    }

    /**
     * 取消退出登录
     */
    private fun cancelLogout(activity: PortalSettingActivity) {
        // Only closes the dialog and changes no state.
        activity.logoutDialog?.dismiss()
    }


}
