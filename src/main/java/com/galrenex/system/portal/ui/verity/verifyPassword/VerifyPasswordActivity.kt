/*
 * Asks the user to re-enter their password before the email or phone replacement screen opens.
 * Typed text is trimmed into a field that also enables the next button. Tapping it shows a loading
 * dialog and passes the password to the presenter, which answers through showError or
 * onVerifySuccess. On success the replacement screen is started for a result, and a RESULT_OK from
 * it is passed back up and closes this screen. The presenter is created and attached in initViews
 * and detached in onDestroy.
 */
package com.galrenex.system.portal.ui.verity.verifyPassword

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.portal.binding.VerifyPwdBinding
import util.DateUtils
import titlebar.TitleBarHelper
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.changgebind.BindingReplaceEmailPhoneActivity
import util.ClickUtils
import verifypassword.VerifyPasswordPresenter
import verifypassword.VerifyPasswordView
import widget.LoadingDialog
import widget.ToastUtils

class VerifyPasswordActivity : BaseActivity(), VerifyPasswordView {

    companion object Launcher {
        /**
         * The flag is stored under "isEmail", the same key initViews reads back.
         */
        fun createIntent(context: Context, isEamil: Boolean): Intent {
            val intent = Intent(context, VerifyPasswordActivity::class.java)
            intent.putExtra("isEmail", isEamil)
            return intent
        }
    }

    private lateinit var binding: VerifyPwdBinding
    /**
     * Replaced from the launch intent in initViews; it picks the hint text and is forwarded to the
     * replacement screen.
     */
    private var emailMode = true
    /**
     * Trimmed copy of the current input, kept in sync by the text watcher; submitPassword sends
     * this value, not the raw field text.
     */
    private var password = ""

    private var presenter: VerifyPasswordPresenter? = null

    private fun onBackClicked() {
        if (ClickUtils.isValidClick()) {
            finish()
        }
    }

    private fun onNextClicked() {
        if (ClickUtils.isValidClick()) {
            submitPassword()
        }
    }

    override fun createContentView(): View {
        binding = VerifyPwdBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_verify_pwd
    }

    override fun initViews() {
        presenter = VerifyPasswordPresenter(mDataManager, mEventBus)
        presenter?.attachView(this)
        // A launch without the extra falls back to true, so the screen acts in email mode.
        emailMode = intent.getBooleanExtra("isEmail", true)
        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        binding.passwordInput.setTypeface(Typeface.DEFAULT)
        binding.titleBar.barBackImage.setVisibility(View.VISIBLE)
        binding.titleBar.barBackImage.setOnClickListener { onBackClicked() }
        binding.titleBar.barText.setText(getString(R.string.verify_password))
        if (emailMode) {
            binding.hintView.setText(getString(R.string.use_phone_verify_change_email))
        }
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Because of the trim, input of only spaces leaves password empty and the button
                // disabled; for example "  ab " becomes "ab".
                password = charSequence.toString().trim()
                binding.buttonView.isEnabled = !TextUtils.isEmpty(password)
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        DateUtils.setupInput(binding.passwordInput)
        DateUtils.setupPasswordToggle(binding.checkBox, binding.passwordInput)
        binding.buttonView.setOnClickListener { onNextClicked() }
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun onRefresh() {
    }

    override fun onReload() {
    }

    private fun startBindingReplaceActivity() {
        // Request code 8261 must match the check in onActivityResult, or the success result would
        // not close this screen.
        startActivityForResult(BindingReplaceEmailPhoneActivity.createIntent(this, emailMode, false), 8261)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result is forwarded; cancelling the replacement screen leaves this one
        // open with the password still entered.
        if (requestCode == 8261 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initViews.
        presenter?.detachView()
    }

    override fun onUpdateEvent(types: MutableList<UpdateType>) {
    }

    override fun onSaveEvent(types: MutableList<SaveType>) {
    }

    override fun showError(msg: String) {
        if (presenter != null) {
            LoadingDialog.dismiss()
            // The exact message "wrongpwd" is replaced by a localized string; any other message is
            // shown as given.
            if (TextUtils.equals("wrongpwd", msg)) {
                ToastUtils.show(this, getString(R.string.pwd_input_error))
            } else {
                ToastUtils.show(this, msg)
            }
        }
    }

    override fun onVerifySuccess() {
        if (presenter != null) {
            LoadingDialog.dismiss()
            startBindingReplaceActivity()
        }
    }

    private fun submitPassword() {
        if (presenter != null) {
            // The dialog stays up until the presenter calls showError or onVerifySuccess, and both
            // of them dismiss it.
            LoadingDialog.show(this)
            presenter?.verifyPassword(password)
        }
    }
}
