/*
 * Collects a username, the old password and the new password twice, validates them as they are
 * typed and submits them through AdPasswordPresenter. Each text watcher stores its trimmed text in
 * a field, reruns the checks that depend on that field and recomputes whether submit is enabled.
 * Input filters cap the length and drop typed spaces. The presenter is attached in initViews and
 * detached in onDestroy; either view callback dismisses the loading dialog shown on submit, and
 * success opens CompanyCreaterSucceedActivity and closes this screen.
 */
package com.galrenex.system.portal.ui.password.ad

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.portal.binding.ChangeAdPasswordBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.company.createrCompany.CompanyCreaterSucceedActivity
import app.crypto.PasswordUtils
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils

class ChangAdPasswordActivity : BaseActivity(),AdPasswordView {
    private lateinit var binding: ChangeAdPasswordBinding

    /**
     * Trimmed copies of the four inputs, updated on each keystroke and read by the checks and by
     * submitChange.
     */
    private var username = ""
    private var oldPassword = ""
    private var newPassword = ""
    private var repeatPassword = ""

    /**
     * Results of the latest checks; both must be true for the submit button to be enabled.
     */
    private var newPasswordValid = false
    private var repeatPasswordMatched = false

    /**
     * Created on first access in initViews, which also attaches this activity as its view.
     */
    private val presenter by lazy { AdPasswordPresenter(mDataManager, mEventBus) }

    override fun createContentView(): View {
        binding = ChangeAdPasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int   = R.layout.activity_change_ad_password

    override fun usesEventBus(): Boolean  = false

    override fun initViews() {
        binding.title.run {
            barText.text = getString(R.string.change_ad_password)
            barBackImage.visibility = View.VISIBLE
            barBackImage.setOnClickListener { onBackClicked(it) }
        }
        binding.finish.setOnClickListener { onSubmitClicked(it) }

        //设置字体为默认字体
        binding.adPasswordInputUserName.typeface = Typeface.DEFAULT
        binding.adPasswordSettingpwdOldpwdInput.typeface = Typeface.DEFAULT
        binding.adPasswordSettingpwdNewpswInput.typeface = Typeface.DEFAULT
        binding.adPasswordSettingpwdRepeatpswInput.typeface = Typeface.DEFAULT

        setupTextWatchers()
        // Pairs with detachView in onDestroy, which cancels any pending request.
        presenter.attachView(this)
    }

    private fun setupTextWatchers() {
        //用户名
        binding.adPasswordInputUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The new password must not contain the username, so editing the username revalidates
            // the new password.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                username = s.trim().toString()
                checkNewPassword()
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //旧密码
        binding.adPasswordSettingpwdOldpwdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The new password must differ from the old one, so editing the old password
            // revalidates it too.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                oldPassword = s.trim().toString()
                checkNewPassword()
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //新密码
        binding.adPasswordSettingpwdNewpswInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                newPassword = s.trim().toString()
                // Both checks run here, because the new password is compared with the repeat and
                // also with the username and the old password.
                checkNewPassword()
                checkRepeatPassword()
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //重复新密码
        binding.adPasswordSettingpwdRepeatpswInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                repeatPassword = s.trim().toString()
                checkRepeatPassword()
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        //处理各项输入的显示隐藏
        addPasswordFilter(binding.adPasswordInputUserName)
        // Each checkbox is tied to its field by PasswordUtils.bindVisibilityToggle; the username
        // field gets the filters but no toggle.
        PasswordUtils.bindVisibilityToggle(binding.oldPswCheckBox, binding.adPasswordSettingpwdOldpwdInput)
        addPasswordFilter(binding.adPasswordSettingpwdOldpwdInput)
        PasswordUtils.bindVisibilityToggle(binding.newPswCheckBox, binding.adPasswordSettingpwdNewpswInput)
        addPasswordFilter(binding.adPasswordSettingpwdNewpswInput)
        PasswordUtils.bindVisibilityToggle(binding.repeatPswCheckBox, binding.adPasswordSettingpwdRepeatpswInput)
        addPasswordFilter(binding.adPasswordSettingpwdRepeatpswInput)
    }

    private fun checkRepeatPassword() {
        // A mismatch is flagged only when both fields are non-empty and differ. While either is
        // empty the passwords count as matched, which updateSubmitButton offsets by also requiring
        // both fields to be non-empty. Example: new 'Ab12' with repeat 'Ab1' shows the hint, and
        // clearing the repeat hides it.
        if (newPassword.isNotEmpty() && repeatPassword.isNotEmpty() &&
            !newPassword.equals(repeatPassword)
        ) {
            repeatPasswordMatched = false
            binding.repeatPswUnmatch.visibility = View.VISIBLE
        } else {
            repeatPasswordMatched = true
            binding.repeatPswUnmatch.visibility = View.GONE
        }
    }

    private fun checkNewPassword() {
        // An empty new password is invalid but shows no hint. A non-empty one is invalid, with the
        // hint shown, when isValidPassword rejects it, when doesNotContainUsername returns false,
        // or when it equals the old password.
        if (newPassword.isNotEmpty()) {
            val isValidPsw = PasswordUtils.isValidPassword(newPassword)
            val isNotEqUser = PasswordUtils.doesNotContainUsername(username,newPassword)
            // True when the new password equals the old one, which rejects it.
            val isNotEqOldPsw = newPassword.equals(oldPassword)
            if (!isValidPsw || !isNotEqUser || isNotEqOldPsw) {
                newPasswordValid = false
                binding.newPswUnmatch.visibility = View.VISIBLE
            } else {
                newPasswordValid = true
                binding.newPswUnmatch.visibility = View.GONE
            }
        } else {
            newPasswordValid = false
            binding.newPswUnmatch.visibility = View.GONE
        }
    }

    private fun updateSubmitButton() {
        // Enabled only when all four fields are non-empty and both checks pass. Every watcher
        // calls this last, so the state reflects the latest keystroke.
        binding.finish.isEnabled = username.isNotEmpty() && oldPassword.isNotEmpty() &&
                newPassword.isNotEmpty() && repeatPassword.isNotEmpty() &&
                newPasswordValid && repeatPasswordMatched
    }

    private fun onBackClicked(view: View) {
        // The click is ignored whenever ClickUtils.isValidClick returns false.
        if (!ClickUtils.isValidClick()) return
        finish()
    }

    private fun onSubmitClicked(view: View) {
        if (!ClickUtils.isValidClick()) return
        submitChange()
    }

    private fun addPasswordFilter(editText: EditText) {
        // Every field, the username included, is capped at 50 characters and then passed through
        // filterSpaces.
        editText.filters = arrayOf(
            InputFilter.LengthFilter(50),
            InputFilter { source, start, end, dest, dstart, dend ->
                return@InputFilter filterSpaces(source, start, end, dest, dstart, dend)
            }
        )
    }

    /**
     * 过滤密码输入框中输入空格及判断是否全是空格等问题
     */
    private fun filterSpaces(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val sourceStr = source.toString()
        // The trim removes every character up to and including a space, so control characters
        // count as blank too.
        val trimStr = sourceStr.trim { it <= ' ' }
        val isEmptyStr = TextUtils.isEmpty(trimStr)
        // Returning null keeps the inserted text, and returning an empty string discards it. A
        // single typed space, or an insert made up only of whitespace or control characters, is
        // dropped. A pasted 'a b' trims to 'a b', so it is kept with its inner space.
        return if (source != " " && !isEmptyStr) null else ""
    }

    private fun submitChange() {
        // The loading dialog is shown only when a request is actually sent; otherwise a toast
        // explains the mismatch.
        if (newPassword.equals(repeatPassword)) { //前面已经确保两个值一样
            LoadingDialog.show(this)
            presenter.changePassword(username,oldPassword,newPassword,repeatPassword)
        } else {
            ToastUtils.show(this, getString(R.string.new_ad_password_not_match_repeat))
        }
    }

    override fun showError(msg: String) {
        // Closes the dialog opened in submitChange before showing the presenter's message.
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun onPasswordChanged() {
        LoadingDialog.dismiss()
        // Opens the success screen with isAdPassWord set to true, then finishes so that back does
        // not return to the form.
        CompanyCreaterSucceedActivity.start(this, isAdPassWord = true)
        finish()
    }

    /**
     * BaseActivity hooks that need no work on this screen, which also opts out of the event bus.
     */
    override fun onReload() {
    }

    override fun onSaveEvent(list: MutableList<SaveType>?) {
    }

    override fun onUpdateEvent(list: MutableList<UpdateType>?) {
    }

    override fun onRefresh() {
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy unsubscribes the pending request, so no callback reaches
        // the destroyed screen.
        presenter.detachView()
    }

    companion object Launcher {
        fun start(
            context: Context,
        ) {
            // Starts the screen with no extras, so every field starts empty.
            val intent = Intent(context, ChangAdPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
