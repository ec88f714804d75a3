/*
 * Shows the about-us screen and routes its taps: back finishes the screen, the service and privacy
 * entries build a language-specific agreement URL and open it in CommonWebActivity, and the filing
 * entry opens a fixed external URL through BrowserHelper. Every tap handler is guarded by
 * ClickUtils.isValidClick. Listeners are attached in initViews, which needs createContentView to
 * have inflated the binding first.
 */
package com.galrenex.system.portal.ui.aboutus

import util.BrowserHelper
import titlebar.TitleBarHelper
import common.UserManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.portal.binding.PortalAboutUsBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.training.ui.web.CommonWebActivity
import util.ClickUtils

class AboutUsActivity : BaseActivity() {

    private var binding: PortalAboutUsBinding? = null

    /**
     * Throws if called before createContentView assigns binding, so only use it from that point
     * onward.
     */
    private fun getBinding(): PortalAboutUsBinding {
        return binding!!
    }

    /**
     * Launches with a plain intent and no extras, and this screen reads none.
     */
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun openAgreement(isService: Boolean) {
        if (!ClickUtils.isValidClick()) {
            return
        }
        val domain = "https://portal.example"
        val agreementUrl = buildString {
            append(domain)
            append(if (isService) "/h5/panwin-service-agreement?lang=" else "/h5/panwin-clause-policy?lang=")
            if (UserManager.getInstance().getLanguage() == 1) {
                append("en")
            } else {
                append("cn")
            }
        }
        startActivity(
            CommonWebActivity.newIntent(
                this,
                agreementUrl,
                if (isService) getString(R.string.service_agreement) else getString(R.string.privacy_policy),
                false,
                true
            )
        )
    }

    private fun onBackClick(view: View) {
        if (ClickUtils.isValidClick()) {
            finish()
        }
    }

    private fun onServiceAgreementClick(view: View) {
        openAgreement(true)
    }

    private fun onPrivacyPolicyClick(view: View) {
        openAgreement(false)
    }

    private fun onIcpClick(view: View) {
        if (ClickUtils.isValidClick()) {
            BrowserHelper.openUrl(this, "https://beian.miit.gov.cn")
        }
    }

    /**
     * Returning true consumes the long press, so releasing it does not also fire onIcpClick.
     */
    private fun onIcpLongClick(view: View): Boolean {
        return true
    }

    override fun createContentView(): View {
        binding = PortalAboutUsBinding.inflate(layoutInflater)
        return getBinding().rootView
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_aboutus
    }

    override fun initViews() {
        TitleBarHelper.setup(getBinding().titleBarGuiderText, this)
        getBinding().titleBarBackImage.setOnClickListener { onBackClick(it) }
        getBinding().serviceText.setOnClickListener { onServiceAgreementClick(it) }
        getBinding().policyText.setOnClickListener { onPrivacyPolicyClick(it) }
        getBinding().settingIcp.setOnClickListener { onIcpClick(it) }
        getBinding().settingIcp.setOnLongClickListener { onIcpLongClick(it) }
    }

    override fun usesEventBus(): Boolean = false
}
