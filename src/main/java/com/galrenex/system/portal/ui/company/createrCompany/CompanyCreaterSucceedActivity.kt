/*
 * Shows the result screen after a company is created, or after a new password is set when
 * isAdPassWord is true. start packs a name, an id and two flags into the Intent, and initViews
 * reads them back under the same keys, so both sides must stay in step. In company mode the entry
 * button either just closes the screen or builds a SwitchTenantPresenter, attaches this activity
 * and asks it to switch. The presenter answers through onSwitchSuccess or showSwitchError.
 */
package com.galrenex.system.portal.ui.company.createrCompany

import android.content.Context
import android.content.Intent
import android.view.View
import org.greenrobot.eventbus.EventBus
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.switchcompany.SwitchCompanyView
import com.galrenex.system.portal.ui.switchcompany.SwitchTenantPresenter
import titlebar.TitleBarHelper
import common.UserManager
import app.portal.binding.PortalCreaterSucceedBinding
import widget.LoadingDialog
import widget.ToastUtils

class CompanyCreaterSucceedActivity : BaseActivity(), SwitchCompanyView {

    private var binding: PortalCreaterSucceedBinding? = null
    /**
     * Throws if read before createContentView has inflated the binding.
     */
    private val b: PortalCreaterSucceedBinding get() = binding!!

    override fun getLayoutId(): Int = R.layout.activity_portal_creater_succeed

    override fun createContentView(): View {
        binding = PortalCreaterSucceedBinding.inflate(layoutInflater)
        return b.root
    }

    override fun usesEventBus() = false

    private var presenter: SwitchTenantPresenter? = null
    private var companyName = ""
    /**
     * Stays -1 when the Intent has no companyID extra.
     */
    private var companyId = -1
    private var alreadySwitched = false
    private var isAdPassWord = false

    override fun finish() {
        // Posted on every call to finish, whether from the back arrow, the password-mode button or
        // a successful switch.
        EventBus.getDefault().post(EventCenter(2109102))
        super.finish()
    }

    override fun initViews() {
        companyId = intent.getIntExtra("companyID", -1)
        companyName = intent.getStringExtra("companyName") ?: ""
        alreadySwitched = intent.getBooleanExtra("already_switch", false)
        isAdPassWord = intent.getBooleanExtra("isAdPassWord", false)

        TitleBarHelper.setup(b.titleBar.barGuiderText, this)
        b.titleBar.barBackImage.visibility = View.VISIBLE
        b.titleBar.barBackImage.setOnClickListener { finish() }

        if (isAdPassWord) {
            b.titleBar.barText.text = getString(R.string.set_new_pwd)
            b.succeedText.text = getString(R.string.pwd_set_succeed)
            // Password mode hides the company name and turns the entry button into a plain close
            // button.
            b.companyNameText.visibility = View.GONE
            b.entryCompanyText.text = getString(R.string.reback)
            b.entryCompanyText.setOnClickListener { finish() }
        } else {
            b.titleBar.barText.text = getString(R.string.create_company)
            b.companyNameText.text = companyName
            b.entryCompanyText.setOnClickListener { switchToCompany() }
        }
    }

    private fun switchToCompany() {
        // When the creating screen already switched tenants, the button only closes this screen.
        if (alreadySwitched) {
            finish()
        } else {
            // Created only on this path, so presenter stays null in password mode and when no
            // switch is needed.
            val switchPresenter = SwitchTenantPresenter(mDataManager, mEventBus)
            presenter = switchPresenter
            switchPresenter.attachView(this)
            LoadingDialog.show(this)
            switchPresenter.switchTenant(companyId, "")
        }
    }

    override fun onSwitchSuccess(tenantId: Int, company: String) {
        // Callbacks that arrive while no presenter has been created here are ignored.
        if (presenter == null) return
        LoadingDialog.dismiss()
        // Records the switched tenant in UserManager before the event is posted and the screen
        // closes.
        UserManager.getInstance().setTenantId(tenantId)
        EventBus.getDefault().post(EventCenter(218311))
        finish()
    }

    override fun showSwitchError(msg: String) {
        if (presenter == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun onReload() {}

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>?) {}

    override fun onRefresh() {}

    override fun onSaveEvent(types: List<BusEvent.SaveType>?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Only detaches when a switch was started.
        presenter?.detachView()
    }

    companion object {
        /**
         * companyId defaults to 0 here, while initViews falls back to -1 when the extra is
         * missing.
         */
        fun start(
            context: Context,
            companyName: String = "",
            companyId: Int = 0,
            alreadySwitch: Boolean = false,
            isAdPassWord: Boolean = false
        ) {
            context.startActivity(Intent(context, CompanyCreaterSucceedActivity::class.java).apply {
                putExtra("companyName", companyName)
                putExtra("companyID", companyId)
                putExtra("already_switch", alreadySwitch)
                putExtra("isAdPassWord", isAdPassWord)
            })
        }
    }
}
