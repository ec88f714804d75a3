/*
 * Drives one screen that either binds or changes a user's email or phone number, chosen by the
 * isEmail and isFromBind extras from createIntent. initViews sets the labels and input type for
 * that mode, and it enables the next button only while the trimmed input is non-empty. The next
 * button sends the account to VerifyAccountPresenter, which answers through onVerifyRequired or
 * onAccountRejected. On approval, VerifyActivity is opened for request 8261. When it returns
 * RESULT_OK, saveContact may update the stored account, and this screen finishes with RESULT_OK.
 */
package com.galrenex.system.portal.ui.changgebind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.portal.binding.BindPhoneEmailBinding
import util.DateUtils
import titlebar.TitleBarHelper
import common.UserManager
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.register.RegisterView
import com.galrenex.system.portal.ui.register.VerifyAccountPresenter
import com.galrenex.system.portal.ui.register.VerifyActivity
import com.galrenex.system.portal.ui.register.VerifyType
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils

/**
 * 绑定更换邮箱，手机号
 */
class BindingReplaceEmailPhoneActivity : BaseActivity(), RegisterView {
    /**
     * Assigned in createContentView; the binding getter throws if read before that has run.
     */
    private var _binding: BindPhoneEmailBinding? = null
    private val binding get() = _binding!!
    private var isEmail = false //是否是邮箱。true：邮箱；false：手机号
    private var isFromBind = true // true：绑定；false：更换
    /**
     * Trimmed copy of the input field, kept current by the TextWatcher and read by
     * sendVerificationCode, onVerifyRequired and saveContact.
     */
    private var inputText = ""
    /**
     * Only forwarded to VerifyActivity; it stays "" when the extra is absent.
     */
    private var oldToken ="" //更换手机号和邮箱的 token
    private var presenter: VerifyAccountPresenter? = null
    override fun initViews() {
        presenter = VerifyAccountPresenter(mDataManager, mEventBus)
        presenter?.attachView(this)
        // A missing extra falls back to phone mode (isEmail false) and bind mode (isFromBind
        // true), the same defaults createIntent uses.
        isEmail = intent.getBooleanExtra("isEmail", false)
        isFromBind = intent.getBooleanExtra("isFromBind", true)
        oldToken = intent.getStringExtra("oldToken") ?: ""

        TitleBarHelper.setup(binding.titleParent.barGuiderText, this)
        binding.titleParent.barBackImage.visibility = View.VISIBLE
        binding.titleParent.barBackImage.setOnClickListener{handleBackClick(it)}
        // The two flags form four combinations, and each picks its own title, heading, footer and
        // hint strings.
        if (isFromBind) {
            binding.titleParent.barText.text =
                getString(if (isEmail) R.string.bind_mailbox else R.string.bind_phone_number)
            binding.bigTitleView.text =
                getString(if (isEmail) R.string.enter_email else R.string.input_phone_number)
            binding.afterBindView.text =
                getString(if (isEmail) R.string.after_bind_email else R.string.bind_phone_after)
            binding.inputView.hint = getString(
                if (isEmail) R.string.please_input_your_email else R.string.please_input_your_phone_number
            )
        } else {
            binding.titleParent.barText.text =
                getString(if (isEmail) R.string.change_mailbox else R.string.change_phone_number)
            binding.bigTitleView.text =
                getString(if (isEmail) R.string.input_new_email else R.string.input_new_phone_number)
            binding.afterBindView.text =
                getString(if (isEmail) R.string.after_change_email else R.string.after_change_phone_number)
            binding.inputView.hint = getString(
                if (isEmail) R.string.please_input_new_email else R.string.please_input_new_phone_number
            )
        }

        // Email mode hides the country-code views; phone mode limits the keyboard to digits.
        if (isEmail){
            binding.countryCodeView.visibility= View.GONE
            binding.countryCodeLine.visibility= View.GONE
            binding.countryArrow.visibility= View.GONE
        }else{
            binding.inputView.inputType= InputType.TYPE_CLASS_NUMBER
        }

        binding.inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                inputText = s.toString().trim()
                // Whitespace alone, such as "  ", trims to "" and keeps the button disabled.
                binding.btView.isEnabled = !TextUtils.isEmpty(inputText)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.btView.setOnClickListener {
            handleNextClick(it)
        }
        DateUtils.requestInputFocus(binding.inputView)
        DateUtils.showSoftInput(this, binding.inputView)
    }


    override fun getLayoutId(): Int = R.layout.activity_portal_bindphone_email

    override fun usesEventBus(): Boolean =false
    override fun createContentView(): View {
        _binding= BindPhoneEmailBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onRefresh() {

    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {

    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {

    }

    override fun onReload() {

    }

    /**
     * 验证成功
     */
    override fun onVerifyRequired() {
      // Callbacks are ignored until initViews has created the presenter.
      if (presenter!=null){
          LoadingDialog.dismiss()
        // For example, isFromBind=false with isEmail=true gives CHANGEEMAILNEW.
        val verifyType = if (isFromBind) if (isEmail) VerifyType.BINDEMAIL else VerifyType.BINDPHONE else if (isEmail) VerifyType.CHANGEEMAILNEW else VerifyType.CHANGEPHONENEW
        // The account string is built the same way as in sendVerificationCode, so a phone "12345"
        // becomes "86-12345" in both places; the two must stay in step.
        startActivityForResult(
            VerifyActivity.createIntent(
                this,
                verifyType,
                if (isEmail) inputText else "86-$inputText",
                oldToken
            ), 8261
        )
      }
    }

    /**
     * 是否存在
     */
    override fun onAccountRejected(msg: String) {
        if (presenter == null) {
            return
        }
        LoadingDialog.dismiss()
        // An empty server message falls back to the local "already used" string for the current
        // mode.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, getString(if (isEmail) R.string.email_used else R.string.phone_number_used))
        } else {
            ToastUtils.show(this, msg)
        }
    }

    /**
     * 获取验证码
     */
    private fun sendVerificationCode() {
        if (presenter == null) {
            return
        }
        LoadingDialog.show(this)
        // The loading dialog shown here is dismissed by onVerifyRequired or onAccountRejected; the
        // second argument is true only for phone numbers.
        presenter!!.verifyAccount(if (isEmail) inputText else "86-$inputText", !isEmail)
    }

    /**
     * 返回
     */
    private fun handleBackClick(view: View) {
        if (ClickUtils.isValidClick()){
            finish()
        }
    }

    /**
     * 下一步
     */
    private fun handleNextClick(view: View) {
        if (ClickUtils.isValidClick()){
            sendVerificationCode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful return from the VerifyActivity started with request 8261 saves the
        // contact and closes this screen.
        if (requestCode == 8261 && resultCode == Activity.RESULT_OK) {
            saveContact()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun saveContact() {
        // Bind mode leaves UserManager untouched; only change mode may rewrite the stored account.
        if (isFromBind) {
            return
        }
        val contactType = UserManager.getInstance().getLoginType()
        // The stored account is replaced only when the changed contact matches the login type:
        // email with type 2, phone with type 1. The raw input is stored, without the "86-" prefix.
        if (isEmail && contactType == 2) {
            UserManager.getInstance().setAccount(inputText)
            return
        } else if (!isEmail && contactType == 1) {
            UserManager.getInstance().setAccount(inputText)
            return
        }
    }

    /**
     * 释放资源
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    companion object IntentFactory {
        /**
         * The extra keys written here must match the ones initViews reads.
         */
        fun createIntent(context: Context, isEmail: Boolean, isFromBind: Boolean = true,oldToken: String = ""): Intent {
            val intent = Intent(context, BindingReplaceEmailPhoneActivity::class.java)
            intent.putExtra("isEmail", isEmail)
            intent.putExtra("isFromBind", isFromBind)
            intent.putExtra("oldToken", oldToken)
            return intent
        }
    }

}
