/*
 * Collects a phone number or email for sign-up, asks VerifyAccountPresenter to check it, and opens
 * VerifyActivity for the code step when the presenter calls onVerifyRequired. isMail, countryCode
 * and accountText are shared state across the flow. The tab handlers flip the form, and
 * doNextAction copies the input into accountText. Both the verify launch and the final result read
 * those fields, so they must stay unchanged between the request and its reply. The result of the
 * verify chain (request 8241) is returned to this activity's caller with the account details
 * added, and then the page closes.
 */
package com.galrenex.system.portal.ui.register

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import app.portal.binding.PortalRegisterBinding
import common.UserManager
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.register.countryCode.CountryRegionActivity
import com.galrenex.system.training.ui.web.CommonWebActivity
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils

class RegisterActivity : BaseActivity(), View.OnClickListener, RegisterView {
    private var mBinding: PortalRegisterBinding? = null
    private var mPresenter: VerifyAccountPresenter? = null
    private var isAgree: Boolean = false
    // true while the phone number form is shown
    private var isMail = true
    /**
     * Trimmed input captured by doNextAction and reused for the verify page and the result extras,
     * so it holds the value that was submitted, not whatever is typed now.
     */
    private var accountText = ""
    /**
     * Dialing prefix shown in the country code view; it is replaced by the country picker result
     * (request 1) and kept unchanged when that result carries no code.
     */
    private var countryCode = "+86"

    override fun createContentView(): View {
        mBinding = PortalRegisterBinding.inflate(layoutInflater)
        return mBinding!!.root
    }

    override fun initViews() {
        // The presenter reports back through the RegisterView callbacks and is detached in
        // onDestroy.
        mPresenter = VerifyAccountPresenter(mDataManager, mEventBus).also { it.attachView(this) }
        mBinding!!.deleteIcon.setOnClickListener(this)
        mBinding!!.portalRegisterNextTep.setOnClickListener(this)
        mBinding!!.portalRegisterCountryCode.setOnClickListener(this)
        mBinding!!.portalRegisterTypePhone.setOnClickListener(this)
        mBinding!!.portalRegisterTypeEmail.setOnClickListener(this)
        initAgreeText()

        // The next button needs both a ticked box and non-blank input, and this listener and the
        // text watcher compute the same condition so either change refreshes it. For example, a
        // ticked box with input of only spaces trims to empty and keeps the button disabled.
        mBinding!!.agreeCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            isAgree = isChecked
            mBinding!!.portalRegisterNextTep.isEnabled = isAgree && !TextUtils.isEmpty(mBinding!!.portalRegisterEditInput.text.toString().trim())
        }

        mBinding!!.portalRegisterEditInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Re-evaluated on every edit, so clearing the field disables the button even while the
            // box stays ticked.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding!!.portalRegisterNextTep.isEnabled = isAgree && !TextUtils.isEmpty(mBinding!!.portalRegisterEditInput.text.toString().trim())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Builds the agreement sentence from R.string.read_agree_service_policy and turns the
     * substrings matching the service agreement and privacy policy names into blue, non-underlined
     * tap targets. Both names must occur inside that sentence, because indexOf returns -1
     * otherwise and setSpan does not accept a negative start.
     */
    private fun initAgreeText() {
        val text = mBinding!!.portalRegisterAgreeRichText.text.toString()
        val readAgreeServicePolicy = resources.getString(R.string.read_agree_service_policy)
        val serviceAgreement = resources.getString(R.string.service_agreement)
        val privacyPolicy = resources.getString(R.string.privacy_policy)
        val servicePosition = readAgreeServicePolicy.indexOf(serviceAgreement)
        val policyPosition = readAgreeServicePolicy.indexOf(privacyPolicy)
        val spanableInfo = SpannableString(readAgreeServicePolicy)
        //service agreement link
        val serverS = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // ClickUtils.isValidClick filters rapid repeated taps so one tap opens one web
                // page.
                if (ClickUtils.isValidClick())
                    startAgreePrivacy(true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.blue_3e7)
                ds.isUnderlineText = false
            }
        }
        spanableInfo.setSpan(
            serverS,
            servicePosition,
            servicePosition + serviceAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        //privacy policy link
        val privacyS = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickUtils.isValidClick())
                    startAgreePrivacy(false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.blue_3e7)
                ds.isUnderlineText = false
            }
        }
        spanableInfo.setSpan(
            privacyS, policyPosition, policyPosition + privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView would draw the spans but never deliver taps to
        // their onClick.
        mBinding!!.portalRegisterAgreeRichText.setMovementMethod(LinkMovementMethod.getInstance())
        mBinding!!.portalRegisterAgreeRichText.text = spanableInfo
    }

    /**
     * Opens CommonWebActivity on either the service agreement page or the clause policy page. The
     * lang query is en when UserManager's language equals 1 and cn otherwise, and the title comes
     * from the matching string resource.
     */
    private fun startAgreePrivacy(agreeService: Boolean) {
        run {
            val url =
                "https://portal.example${if (agreeService) "/h5/panwin-service-agreement?lang=" else "/h5/panwin-clause-policy?lang="}${if (UserManager.getInstance().language == 1) "en" else "cn"}"
            val title = if (agreeService) getString(R.string.service_agreement) else getString(R.string.privacy_policy)
            startActivity(
                CommonWebActivity.newIntent(
                    this,
                    url,
                    title, false,true
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_register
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
     * Verification code sent, opens the verify page
     */
    override fun onVerifyRequired() {
        if (mPresenter == null) return
        LoadingDialog.dismiss()
        // The verify page receives the prefixed form with the plus kept, for example
        // +86-13800000000, while an email passes through unchanged.
        val phoneNumberOrEmail = if (isMail) "${countryCode}-$accountText" else accountText
        // isMail true means the phone form is active, so it maps to PHONEREGISTER.
        val verifyType = if (isMail) VerifyType.PHONEREGISTER else VerifyType.EMAILREGISTER
        val intent = VerifyActivity.createIntent(this, verifyType, phoneNumberOrEmail)
        // Request 8241 marks the verify flow; its result is handled in onActivityResult.
        startActivityForResult(intent, 8241)
    }

    /**
     * 发送失败|已存在信息
     */
    override fun onAccountRejected(msg: String) {
        if (mPresenter == null) return
        LoadingDialog.dismiss()
        // An empty message falls back to the "already used" text for a phone number or an email,
        // chosen by the current form.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, if (isMail) getString(R.string.phone_number_used) else getString(R.string.email_used))
        } else ToastUtils.show(this, msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 1 is the country picker opened from onClick.
            1 -> {
                if (Activity.RESULT_OK != resultCode || data == null) return
                countryCode = data.getStringExtra("CountryCode") ?: countryCode
                mBinding!!.portalRegisterCountryCode.text = countryCode
            }

            // Forwards the verify chain's result to this page's caller. It adds the submitted
            // account, the form type under isPhone, and the country code only for phone sign-ups.
            8241 -> {
                if (Activity.RESULT_OK != resultCode || data == null) return
                data.putExtra("Account", accountText)
                data.putExtra("isPhone", isMail)
                if (isMail) data.putExtra("CountryCode", countryCode)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_register_country_code -> if (ClickUtils.isValidClick())
                openActivityForResult(this, CountryRegionActivity::class.java, 1)

            R.id.portal_register_next_tep -> if (ClickUtils.isValidClick())
                doNextAction()

            R.id.portal_register_type_phone -> {
                // Each tab acts only when the other form is shown, so tapping the active tab does
                // nothing.
                if (ClickUtils.isValidClick() && !isMail) {
                    changeAccountType()
                }
            }

            R.id.portal_register_type_email -> {
                if (ClickUtils.isValidClick() && isMail) {
                    changeAccountType()
                }
            }

            R.id.portal_register_delect -> if (ClickUtils.isValidClick()) finish()
        }
    }

    /**
     * Reads isMail before flipping it. True switches the layout to email, hiding the country code
     * views and using text input; false switches back to phone with number input. The active tab
     * turns bold and dark, and the other turns gray and regular.
     */
    private fun changeAccountType() {
        if (isMail) {
            mBinding!!.portalRegisterCountryCode.visibility = View.GONE
            mBinding!!.countryCodeLine.visibility = View.GONE
            mBinding!!.countryArrow.visibility = View.GONE
            mBinding!!.portalRegisterEditInput.hint = getString(R.string.please_input_your_email)
            mBinding!!.portalRegisterEditInput.inputType = EditorInfo.TYPE_CLASS_TEXT
            mBinding!!.portalRegisterTypePhone.setTextColor(ContextCompat.getColor(this, R.color.gray_color_9b))
            mBinding!!.portalRegisterTypePhone.typeface = Typeface.DEFAULT
            mBinding!!.portalRegisterTypeEmail.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
            mBinding!!.portalRegisterTypeEmail.typeface = Typeface.DEFAULT_BOLD
        } else {
            mBinding!!.portalRegisterCountryCode.visibility = View.VISIBLE
            mBinding!!.countryCodeLine.visibility = View.VISIBLE
            mBinding!!.countryArrow.visibility = View.VISIBLE
            mBinding!!.portalRegisterEditInput.hint = getString(R.string.please_input_your_phone_number)
            mBinding!!.portalRegisterEditInput.inputType = EditorInfo.TYPE_CLASS_NUMBER
            mBinding!!.portalRegisterTypePhone.setTextColor(ContextCompat.getColor(this, R.color.drak_1b))
            mBinding!!.portalRegisterTypePhone.typeface = Typeface.DEFAULT_BOLD
            mBinding!!.portalRegisterTypeEmail.setTextColor(ContextCompat.getColor(this, R.color.gray_color_9b))
            mBinding!!.portalRegisterTypeEmail.typeface = Typeface.DEFAULT
        }
        // Flipped last so that the branch above sees the form being left.
        isMail = !isMail
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
        mPresenter?.detachView()
    }

    /**
     * Captures the input and sends it for checking behind a loading dialog that the RegisterView
     * callbacks dismiss. A phone entry becomes country code, dash and number, and the plus is
     * stripped before the call, so +86 with 13800000000 gives 86-13800000000.
     */
    private fun doNextAction() {
        accountText = mBinding!!.portalRegisterEditInput.text.toString().trim()
        val phoneOrEmail = if (isMail) "$countryCode-$accountText" else accountText
        if (mPresenter == null) return

        LoadingDialog.show(this)
        mPresenter!!.verifyAccount(phoneOrEmail.replace("+", ""), isMail)
    }

}
