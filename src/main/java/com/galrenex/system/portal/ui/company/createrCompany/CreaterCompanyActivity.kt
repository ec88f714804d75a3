/*
 * Collects a new company's name, industry, region and optional address, then asks
 * CreateCompanyPresenter to create it and opens CompanyCreaterSucceedActivity. Text watchers keep
 * one flag per required field, and updateCommitState enables the commit button only when the name,
 * industry and region are all non-empty. The industry and the map address come back from child
 * activities through onActivityResult, and the region can also come from
 * ProvinceCityDistrictPopup. After creation, a user who has no current tenant is first switched
 * into the new company through SwitchTenantPresenter. The loading dialog stays up until navigation
 * or an error dismisses it.
 */
package com.galrenex.system.portal.ui.company.createrCompany

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import org.greenrobot.eventbus.EventBus
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.company.createrCompany.industry.IndustryActivity
import com.galrenex.system.portal.ui.seachAmap.SearchAmapActivity
import com.galrenex.system.portal.ui.switchcompany.SwitchCompanyView
import com.galrenex.system.portal.ui.switchcompany.SwitchTenantPresenter
import com.galrenex.system.training.util.courseTypePopuWindow.ProvinceCityDistrict.ProvinceCityDistrictPopup
import common.UserManager
import app.portal.binding.PortalCreaterCompanyBinding
import statusbar.StatusBarHelper
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils

class CreaterCompanyActivity : BaseActivity(), View.OnClickListener,
    CreaterCompanyView, SwitchCompanyView {

    private var binding: PortalCreaterCompanyBinding? = null
    /**
     * Throws once onDestroy has cleared binding, so no view access may come after destruction.
     */
    private val b: PortalCreaterCompanyBinding get() = binding!!

    override fun getLayoutId(): Int = R.layout.activity_portal_creater_company

    override fun createContentView(): View {
        binding = PortalCreaterCompanyBinding.inflate(layoutInflater)
        return b.root
    }

    override fun usesEventBus() = false

    private var presenter: CreateCompanyPresenter? = null
    /**
     * Built on first use, and onDestroy calls detachView on it, which builds it at that point if
     * no switch ever happened.
     */
    private val switchPresenter by lazy {
        SwitchTenantPresenter(mDataManager, mEventBus)
    }
    private var districtPopup: ProvinceCityDistrictPopup? = null

    private var companyName = ""; private var industryName = ""
    /**
     * industryId starts as "0" and is replaced only by the industry picker result.
     */
    private var industryId = "0"; private var regionName = ""; private var address = ""
    /**
     * There is one flag per required field; address has none, so it never blocks commit.
     */
    private var hasCompanyName = false; private var hasIndustry = false; private var hasRegion = false

    override fun initViews() {
        StatusBarHelper.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        b.titleBar.barBackImage.visibility = View.VISIBLE
        b.titleBar.barBackImage.setOnClickListener { if (ClickUtils.isValidClick()) finish() }
        b.industryGroup.setOnClickListener(this)
        b.industryInput.setOnClickListener(this)
        b.selectGroup.setOnClickListener(this)
        b.selectPcaInput.setOnClickListener(this)
        b.selectMapText.setOnClickListener(this)
        b.commitText.setOnClickListener(this)
        presenter = CreateCompanyPresenter(mDataManager, mEventBus)
        presenter?.attachView(this)
        addTextWatchers()
    }

    private fun addTextWatchers() {
        b.companyNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                companyName = s.toString()
                // The toast fires only when the length is exactly 100, and it reuses the
                // input_max200 text with its "number" token replaced.
                if (companyName.length == 100) {
                    var msg = getString(R.string.input_max200); msg = msg.replace("number", "100")
                    ToastUtils.show(this@CreaterCompanyActivity, msg)
                }
                // The name is not trimmed, so a name of only spaces counts as present, unlike
                // industry and region, which are trimmed first.
                hasCompanyName = !TextUtils.isEmpty(companyName); updateCommitState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        b.industryInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This also fires on setText from onActivityResult, which is how a picked industry
                // enables commit.
                industryName = s.toString().trim()
                hasIndustry = !TextUtils.isEmpty(industryName); updateCommitState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        b.selectPcaInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both the district popup and the map result fill this field through setText, so
                // either source sets hasRegion.
                regionName = s.toString().trim()
                hasRegion = !TextUtils.isEmpty(regionName); updateCommitState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        b.addressInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                address = s.toString()
                // Same warning at exactly 200 characters; address changes never touch the commit
                // state.
                if (address.length == 200) {
                    var msg = getString(R.string.input_max200); msg = msg.replace("number", "200")
                    ToastUtils.show(this@CreaterCompanyActivity, msg)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * For example, name "A", industry "IT" and an empty region leave it disabled, and filling the
     * region enables it.
     */
    private fun updateCommitState() { b.commitText.isEnabled = hasCompanyName && hasIndustry && hasRegion }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_creater_industry_group, R.id.portal_creater_industry -> if (ClickUtils.isValidClick()) {
                // Request code 1 pairs with the industry branch of onActivityResult.
                val intent = Intent(this, IndustryActivity::class.java); startActivityForResult(intent, 1)
            }
            R.id.portal_creater_select_group, R.id.portal_creater_select_pca -> if (ClickUtils.isValidClick()) showDistrictPicker()
            R.id.portal_creater_select_map -> if (ClickUtils.isValidClick()) {
                // Request code 2 pairs with the map branch of onActivityResult, which fills both
                // region and address.
                val intent = Intent(this, SearchAmapActivity::class.java); startActivityForResult(intent, 2)
            }
            R.id.portal_creater_commit -> if (ClickUtils.isValidClick()) {
                // The loading dialog shown here is dismissed by showError, showSwitchError or
                // navigateToSucceed.
                presenter?.let { LoadingDialog.show(this); it.createCompany(companyName, industryId, regionName, address) }
            }
        }
    }

    private fun showDistrictPicker() {
        // The popup is built once and reused, so its listener is set only once, and later clicks
        // toggle it between shown and hidden.
        if (districtPopup == null) {
            districtPopup = ProvinceCityDistrictPopup(this, false)
            districtPopup?.setOnDistrictClickListener { province, city, county, district ->
                val locationMap = province + city + district
                // For example, province "P", city "P" and district "D" give "PD" instead of "PPD";
                // city equal to district gives the same short form, and otherwise all three are
                // joined.
                val showText = when { TextUtils.equals(province, city) -> province + district; TextUtils.equals(city, district) -> province + district; else -> locationMap }
                b.selectPcaInput.setText(showText)
            }
        }
        districtPopup?.let { if (it.isShowing) it.dismiss() else it.showPopup(b.companyLayout) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both branches need resultCode 3 and non-null data, so any other result code leaves the
        // fields unchanged.
        if (requestCode == 1 && resultCode == 3 && data != null) {
            val name = data.getStringExtra("industryName") ?: ""
            // A result without industryId sets it to an empty string, not back to "0".
            industryId = data.getStringExtra("industryId") ?: ""
            b.industryInput.setText(name)
        } else if (requestCode == 2 && resultCode == 3 && data != null) {
            b.selectPcaInput.setText(data.getStringExtra("ProvinceCityAd") ?: "")
            b.addressInput.setText(data.getStringExtra("district") ?: "")
        }
    }

    override fun onCompanyCreated(tenantId: Int) {
        if (presenter == null) return
        // A tenant id of 0 or less means the user has no current tenant, so the user is switched
        // into the new company first. Otherwise the result screen gets alreadySwitch false and
        // offers the switch itself.
        if (UserManager.getInstance().getTenantId() <= 0) {
            switchPresenter.attachView(this)
            // The loading dialog from commit stays visible through the switch.
            switchPresenter.switchTenant(tenantId, companyName)
        } else {
            navigateToSucceed(tenantId, false)
        }
    }

    override fun onSwitchSuccess(tenantId: Int, company: String) {
        // Passing alreadySwitch true makes the result screen's button only close it.
        if (presenter == null) return
        EventBus.getDefault().post(EventCenter(218311))
        navigateToSucceed(tenantId, true)
    }

    override fun showSwitchError(msg: String) {
        if (presenter == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun showError(msg: String) {
        if (presenter == null) return
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    override fun onReload() {}

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>?) {}

    override fun onRefresh() {}

    override fun onSaveEvent(types: List<BusEvent.SaveType>?) {}

    private fun navigateToSucceed(tenantId: Int, alreadySwitch: Boolean) {
        // finish only schedules the close, so this activity is still a usable Context for the
        // start call that follows.
        LoadingDialog.dismiss(); finish()
        CompanyCreaterSucceedActivity.start(this, companyName, tenantId, alreadySwitch)
    }

    override fun onDestroy() {
        // binding is cleared here, so the b getter must not run in any callback that arrives
        // later.
        super.onDestroy(); binding = null; presenter?.detachView(); switchPresenter.detachView()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CreaterCompanyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
