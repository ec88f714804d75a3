/*
 * Drives the one-time code step for sign-up and for binding or changing a phone or email, selected
 * by the VerifyType passed in through createIntent. On open it asks VerifyPresenter to send a
 * code. onTokenReceived then stores the token and starts a 60 second resend countdown, and a
 * complete six-field entry is submitted together with that token. onLoginSuccess branches by type:
 * sign-up goes to the password page (8241), change-current goes to the replace page (8261), and
 * bind or change-new types finish with RESULT_OK. Results from those follow-up pages are passed
 * back up so the whole chain closes together.
 */
package com.galrenex.system.portal.ui.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import titlebar.TitleBarHelper
import account.verification.CodeInputController
import account.verification.LoginView
import account.verification.VerifyPresenter
import app.portal.binding.PortalVerifyBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.changgebind.BindingReplaceEmailPhoneActivity
import com.galrenex.system.portal.ui.password.SetChangeForgotPwdActivity
import com.galrenex.system.portal.ui.verity.verifyPassword.VerifyPasswordActivity
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils
import timer.SendCodeTimer

class VerifyActivity : BaseActivity(), View.OnClickListener, LoginView {
    /**
     * Token from the last successful send, required by verifyVcc and passed to the password and
     * replace pages; it stays empty until onTokenReceived.
     */
    private var mToken: String = ""
    private var mBinding: PortalVerifyBinding? = null
    private var mPresenter: VerifyPresenter? = null
    /**
     * Flow type read from the intent; it picks the titles, the follow-up page and what the
     * presenter sends.
     */
    private var isPhone: VerifyType = VerifyType.PHONEREGISTER
    private var phoneOremail: String = ""
    /**
     * Token from an earlier step, forwarded to sendVcc; it is empty when the caller gives none.
     */
    private var oldToken: String = ""

    override fun createContentView(): View {
        mBinding = PortalVerifyBinding.inflate(layoutInflater)
        return mBinding!!.rootView
    }

    override fun initViews() {
        // Must run first, because the presenter calls, titles and hint below all depend on the
        // intent values.
        readIntent()
        mPresenter = VerifyPresenter(mDataManager, mEventBus).also { it.attachView(this) }
        TitleBarHelper.setup(mBinding!!.titleParent.barGuiderText, this)
        mBinding!!.titleParent.barBackImage.visibility = View.VISIBLE
        mBinding!!.titleParent.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()) finish()
        }
        // Only the change-current types show the link for a code that did not arrive, and the
        // register types keep the default bar title.
        when (isPhone) {
            VerifyType.PHONEREGISTER -> {
                mBinding!!.portalVerifyTitle.text = getString(R.string.input_verity_code)
            }

            VerifyType.EMAILREGISTER -> {
                mBinding!!.portalVerifyTitle.text = getString(R.string.input_verity_code)
            }

            VerifyType.BINDPHONE -> {
                mBinding!!.titleParent.barText.text = getString(R.string.bind_phone_number)
                mBinding!!.portalVerifyTitle.text = getString(R.string.input_verity_code)
            }

            VerifyType.BINDEMAIL -> {
                mBinding!!.titleParent.barText.text = getString(R.string.bind_mailbox)
                mBinding!!.portalVerifyTitle.text = getString(R.string.input_verity_code)
            }

            VerifyType.CHANGEPHONE -> {
                mBinding!!.titleParent.barText.text = getString(R.string.change_phone_number)
                mBinding!!.portalVerifyTitle.text = getString(R.string.verify_current_phone_number)
                mBinding!!.portalVerifyUnreceviCode.visibility = View.VISIBLE
                mBinding!!.portalVerifyUnreceviCode.setOnClickListener(this)
            }

            VerifyType.CHANGEEMAIL -> {
                mBinding!!.titleParent.barText.text = getString(R.string.change_mailbox)
                mBinding!!.portalVerifyTitle.text = getString(R.string.verify_current_email)
                mBinding!!.portalVerifyUnreceviCode.visibility = View.VISIBLE
                mBinding!!.portalVerifyUnreceviCode.setOnClickListener(this)
            }

            VerifyType.CHANGEPHONENEW -> {
                mBinding!!.titleParent.barText.text = getString(R.string.change_phone_number)
                mBinding!!.portalVerifyTitle.text = getString(R.string.input_verity_code)
            }

            VerifyType.CHANGEEMAILNEW -> {
                mBinding!!.titleParent.barText.text = getString(R.string.change_mailbox)
                mBinding!!.portalVerifyTitle.text = getString(R.string.input_verity_code)
            }

            else -> {
            }
        }

        // A code is requested as soon as the page opens.
        doVerifyToken()
        var accountOrPhone = phoneOremail
        // Phone accounts arrive as code, dash and number. The dash becomes a space and a plus is
        // added if missing, so 86-13800000000 shows as +86 13800000000. Values without a dash are
        // shown unchanged.
        if (accountOrPhone.contains("-")) {
            accountOrPhone = accountOrPhone.replace("-", " ")
            if (!accountOrPhone.contains("+")) accountOrPhone = "+$accountOrPhone"
        }
        // The account replaces the literal placeholder text in R.string.verify_phone_hint, then is
        // located again so only that part is colored and bolded.
        val differenceText = getString(R.string.verify_phone_hint).replace("countryCode phoneNumber", accountOrPhone)
        val spanableInfo = SpannableString(differenceText)
        val startS = differenceText.indexOf(accountOrPhone)
        spanableInfo.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.drak_1b)),
            startS,
            startS + accountOrPhone.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanableInfo.setSpan(
            StyleSpan(Typeface.BOLD),
            startS,
            startS + accountOrPhone.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding!!.hintView.text = spanableInfo

        //验证添加验证码
        val allEditList = mutableListOf<EditText>()
        allEditList.add(mBinding!!.codeGroup.codeEdit1)
        allEditList.add(mBinding!!.codeGroup.codeEdit2)
        allEditList.add(mBinding!!.codeGroup.codeEdit3)
        allEditList.add(mBinding!!.codeGroup.codeEdit4)
        allEditList.add(mBinding!!.codeGroup.codeEdit5)
        allEditList.add(mBinding!!.codeGroup.codeEdit6)

        val newInputList = mutableListOf<TextView>()
        newInputList.add(mBinding!!.codeGroup.codeLine1)
        newInputList.add(mBinding!!.codeGroup.codeLine2)
        newInputList.add(mBinding!!.codeGroup.codeLine3)
        newInputList.add(mBinding!!.codeGroup.codeLine4)
        newInputList.add(mBinding!!.codeGroup.codeLine5)
        newInputList.add(mBinding!!.codeGroup.codeLine6)

        // Six inputs are paired with six underline views; when the callback reports status true,
        // the collected content is sent for checking.
        CodeInputController(allEditList, newInputList, this@VerifyActivity).setOnEditInputAllListener { content, status ->
            if (status) {
                doVerifyVcc(content)
            }
        }

        mBinding!!.timeView.setOnClickListener(this)
    }

    /**
     * Lazy, so it is built on first use with the binding's timeView, running 60000 ms in total
     * with a 100 ms step.
     */
    private val countdownTimer by lazy {
        SendCodeTimer(this@VerifyActivity, 60000L, 100L, mBinding!!.timeView, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_verify
    }

    private fun readIntent() {
        // The VerifyType extra is cast without a null check, so the activity has to be started
        // through createIntent.
        isPhone = intent.getSerializableExtra("isphoneVerify") as VerifyType
        phoneOremail = intent.getStringExtra("account") ?: ""
        oldToken = intent.getStringExtra("oldToken") ?: ""
    }

    override fun usesEventBus(): Boolean = false

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {
    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {
    }

    override fun onRefresh() {
    }

    override fun onReload() {
    }

    /**
     * Stores the token that doVerifyVcc will send and starts the resend countdown.
     */
    override fun onTokenReceived(token: String) {
        // Callbacks return early once onDestroy has cleared mPresenter, so a late reply does not
        // touch a destroyed page.
        if (mPresenter == null) return
        LoadingDialog.dismiss()
        mToken = token
        countdownTimer.start()
    }

    override fun showMessage(msg: String) {
        if (mPresenter == null) return
        LoadingDialog.dismiss()
        if (!TextUtils.isEmpty(msg)) ToastUtils.show(this, msg)
    }

    override fun onLoginSuccess() {
        if (mPresenter == null) return
        LoadingDialog.dismiss()
        // Register types go to the password page with argument 1 and the token. Change-current
        // types go to the replace page, with the email flag set only for CHANGEEMAIL. Bind and
        // change-new types end here with RESULT_OK.
        when (isPhone) {
            VerifyType.PHONEREGISTER -> {
                startActivityForResult(
                    //注册手机号、邮箱
                    SetChangeForgotPwdActivity.createIntent(this, 1, mToken), 8241
                )
            }

            VerifyType.EMAILREGISTER -> {
                startActivityForResult(
                    //注册手机号、邮箱
                    SetChangeForgotPwdActivity.createIntent(this, 1, mToken), 8241
                )
            }

            VerifyType.BINDPHONE -> {
                ToastUtils.show(this, getString(R.string.bind_success))
                setResult(Activity.RESULT_OK)
                finish()
            }
            VerifyType.BINDEMAIL -> {
                ToastUtils.show(this, getString(R.string.bind_success))
                setResult(Activity.RESULT_OK)
                finish()
            }
            VerifyType.CHANGEPHONE -> {
                startActivityForResult(BindingReplaceEmailPhoneActivity.IntentFactory.createIntent(this, false, false, mToken),
                    8261)
            }
            VerifyType.CHANGEEMAIL -> {
                startActivityForResult(BindingReplaceEmailPhoneActivity.IntentFactory.createIntent(this,true, false, mToken),
                    8261
                )
            }
            VerifyType.CHANGEPHONENEW -> {
                ToastUtils.show(this, getString(R.string.bind_success))
                setResult(Activity.RESULT_OK)
                finish()
            }

            VerifyType.CHANGEEMAILNEW -> {
                ToastUtils.show(this, getString(R.string.bind_success))
                setResult(Activity.RESULT_OK)
                finish()
            }

            else -> {
            }
        }
    }

    /**
     * for error
     */
    override fun showLoginError(msg: String) {
        if (mPresenter == null) return
        LoadingDialog.dismiss()
        // A bare false message is replaced by the localized verification failed text.
        if (TextUtils.equals("false", msg)) {
            ToastUtils.show(this, getString(R.string.verification_failed))
        } else ToastUtils.show(this, msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The password page's data is handed on unchanged to RegisterActivity, which then adds
            // the account extras.
            8241 -> {
                if (Activity.RESULT_OK != resultCode || data == null) return
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            // The replace page or the password check succeeded, so the page finishes without data.
            8261 -> {
                if (Activity.RESULT_OK != resultCode) return
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_verify_time -> if (ClickUtils.isValidClick()) {
                doVerifyToken()
            }

            // Opens the password check instead of waiting for a code; the flag tells it whether
            // the email flow is active.
            R.id.portal_verify_unrecevi_code -> if (ClickUtils.isValidClick()) {
                startActivityForResult(VerifyPasswordActivity.createIntent(this,VerifyType.CHANGEEMAIL == isPhone),
                    8261
                )
            }
        }
    }

    /**
     * Checks the entered verification code
     * @param verfyCode
     */
    private fun doVerifyVcc(verfyCode: String) {
        if (mPresenter == null) return
        LoadingDialog.show(this)
        mPresenter!!.verifyVcc(mToken, verfyCode, isPhone)
    }

    /**
     * send vcc to the account
     */
    private fun doVerifyToken() {
        if (mPresenter == null) return
        LoadingDialog.show(this)
        mPresenter!!.sendVcc(phoneOremail, isPhone, oldToken)
    }

    /**
     * The presenter is cleared first so pending callbacks stop. The timer is canceled before
     * mBinding is nulled, because touching the lazy timer here may create it, and creating it
     * reads mBinding.
     */
    override fun onDestroy() {
        mPresenter?.detachView()
        mPresenter = null
        super.onDestroy()
        countdownTimer.cancel()
        mBinding = null
    }

    companion object IntentFactory {
        /**
         * oldToken defaults to empty and reaches sendVcc, while account is shown in the hint and
         * is where the code is sent.
         */
        fun createIntent(context: Context, verifyType: VerifyType, account: String, oldToken: String = ""): Intent {
            return Intent(context, VerifyActivity::class.java).also {
                it.putExtra("isphoneVerify", verifyType)
                it.putExtra("account", account)
                it.putExtra("oldToken", oldToken)
            }
        }
    }

}
