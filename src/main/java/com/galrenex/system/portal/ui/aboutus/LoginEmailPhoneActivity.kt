/*
 * Shows whether the user has an email or a phone number bound, and lets them change or add it. The
 * intent extras set by createIntent are read first in initViews. They then decide which of two
 * panels is visible, the labels, and where the button leads: to VerifyActivity for a change when
 * something is bound, otherwise to BindingReplaceEmailPhoneActivity. Both launches share request
 * code 8261, and a RESULT_OK from either is passed back to this screen's caller before it
 * finishes.
 */
package com.galrenex.system.portal.ui.aboutus

import util.DateUtils
import titlebar.TitleBarHelper
import common.UserManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.portal.binding.PortalEmailPhoneShowBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.changgebind.BindingReplaceEmailPhoneActivity
import com.galrenex.system.portal.ui.register.VerifyActivity
import com.galrenex.system.portal.ui.register.VerifyType
import util.ClickUtils
import util.Logger

class LoginEmailPhoneActivity : BaseActivity()  {
    private var binding: PortalEmailPhoneShowBinding? = null

    private fun getBinding(): PortalEmailPhoneShowBinding {
        return binding!!
    }

    /**
     * The defaults match readIntentData's fallbacks: email mode, nothing bound, empty account.
     */
    private var  isEmail=true
    private var  haveDatas=false
    private var  account=""
    companion object {

        /**
         * The extra keys here must match the ones read in readIntentData.
         */
        fun createIntent(context: Context, isEmail: Boolean,  haveData: Boolean,  account: String) :Intent {
            val  intent = Intent(context, LoginEmailPhoneActivity::class.java)
           intent.putExtra ("isEmail", isEmail)
            intent.putExtra ("haveDatas", haveData)
            intent.putExtra ("account", account)
            return intent
        }
    }
    private fun readIntentData() {
        isEmail = intent.getBooleanExtra("isEmail",true)
        haveDatas = intent.getBooleanExtra("haveDatas",false)
        account = intent.getStringExtra("account") ?: ""

    }
    /**
     * Both branches use 8261, which onActivityResult checks. The verify route also carries the
     * account and a change type picked by isEmail.
     */
    private fun   startVerifyOrBind() {
        if (haveDatas){
           startActivityForResult(
                VerifyActivity.createIntent(
                    this,
                    if (isEmail) VerifyType.CHANGEEMAIL else VerifyType.CHANGEPHONE,
                    account
                ),
                8261
            )
        }else{
            startActivityForResult(
               BindingReplaceEmailPhoneActivity.createIntent(this, isEmail),
                8261
            )
        }
    }

    private fun onBackClick(view: View) {
        if (ClickUtils.isValidClick()) {
            finish()
        }
    }
    private fun onBindClick(view: View) {
        if (ClickUtils.isValidClick()) {
            startVerifyOrBind()
        }
    }

    /**
     * Builds the label plus the account, and enlarges and darkens only the account part. For a
     * phone, every occurrence of the country code plus a dash is removed case-sensitively: with
     * code "44" and account "44-7000" the shown name is "7000". The span range comes from the
     * first indexOf match of name in the full text.
     */
    private fun showAccountText(){
        // Phone numbers are shown without the area code prefix
        val  name = if (isEmail) account else account.replace (UserManager.getInstance().getCountryCode()+"-","",false)

        val accountInfor = getString(
            if (isEmail) R.string.your_email else R.string.your_phone_number
        )+  name
        val  index =      accountInfor.indexOf(name)
        val  spannableString = SpannableString(accountInfor)
        Logger.log("setRichText   accountInfor==$accountInfor indexOf==$index  ")
        // AbsoluteSizeSpan takes a pixel size, so the 20 is passed through DateUtils.dp2px first.
        spannableString.setSpan(
            AbsoluteSizeSpan(DateUtils.dp2px(20)),
            index,
            index + name.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.drak_1b)),
            index,
            index + name.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getBinding().emailPhoneYours.setMovementMethod(LinkMovementMethod.getInstance())
        getBinding().emailPhoneYours.setText(spannableString)


    }

    override fun createContentView(): View {

        binding = PortalEmailPhoneShowBinding.inflate(layoutInflater)
        return getBinding().root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_email_phone_show
    }

    /**
     * readIntentData must run first, because every later branch here depends on isEmail and
     * haveDatas.
     */
    override fun initViews() {
        readIntentData()
        TitleBarHelper.setup(getBinding().emailPhoneTitle.barGuiderText, this)
        getBinding().emailPhoneTitle.barBackImage.setVisibility(View.VISIBLE)
        getBinding().emailPhoneTitle.barBackImage.setOnClickListener(
            View.OnClickListener({ view: View -> this.onBackClick(view) }))
        getBinding().emailPhoneTitle.barText.setText(getString(
            if (isEmail) R.string.login_eamil else R.string.login_phone))
       // Exactly one of the bound panel and the empty-state text is visible. INVISIBLE keeps the
       // hidden one's layout space.
       getBinding().emailPhoneHaveParent.setVisibility(if (haveDatas) View.VISIBLE else View.INVISIBLE)
        getBinding().emailPhoneNo.setVisibility(if (haveDatas) View.INVISIBLE else View.VISIBLE)
        // Only the bound case fills the account text, icon and description. The unbound case sets
        // the prompt text alone.
        if (haveDatas) {
            getBinding().emailPhoneYoursImg.setImageResource(if (isEmail) R.mipmap.bind_email else R.mipmap.bind_phone_number)
            showAccountText()
            getBinding().emailPhoneYoursIntroduce.setText(getText(if (isEmail) R.string.email_used_login else R.string.phone_number_used_login))
            getBinding().emailPhoneBt.setText(getString(if (isEmail)R.string.modify_mailbox else R.string.change_phone_number))
        }
        else {
            getBinding().emailPhoneNo.setText(getString(if (isEmail) R.string.unbind_eamil else R.string.please_bind_phone_number))
            getBinding().emailPhoneBt.setText( getString(if (isEmail) R.string.bind_mailbox else R.string.bind_phone_number))
        }
        getBinding().emailPhoneBt.setOnClickListener(View.OnClickListener(
            { view: View -> this.onBindClick(view) }))
    }

    override fun usesEventBus(): Boolean = false


    /**
     * Any other result, such as a cancel, leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 8261 && resultCode == Activity.RESULT_OK) {
        setResult(Activity. RESULT_OK)
        this.finish()


    }
    }
}
