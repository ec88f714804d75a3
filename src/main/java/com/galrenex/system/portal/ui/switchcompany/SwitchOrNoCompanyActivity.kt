/*
 * Shows either the user's tenants with a way to switch between them, or a no-company screen with
 * scan, create and apply-record actions, chosen by the haveCompany extra. initViews reads that
 * extra, attaches the switch presenter and builds the layout in setupPermissionViews, which
 * reveals each action only when its app permission check passes. In company mode the shared
 * tenantList is bound to the adapter and TenantListPresenter fills it. Tapping a row sends a
 * switch through SwitchTenantPresenter; on success the tenant is stored in UserManager and the
 * main screen restarts in a new task.
 */
package com.galrenex.system.portal.ui.switchcompany

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.PortalSwitchNoCompanyBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.TenantListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.apply.MyApplyListActivity
import com.galrenex.system.portal.ui.company.createrCompany.CreaterCompanyActivity
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.training.ui.capture.CaptureTrainingActivity
import titlebar.TitleBarHelper
import common.UserManager
import util.ClickUtils
import permission.PermissionChecker
import permission.PermissionHelper
import widget.LoadingDialog
import widget.ToastUtils

class SwitchOrNoCompanyActivity : BaseActivity(), View.OnClickListener, SwitchCompanyView, TenantListView {

    /**
     * Created on first access, so mDataManager and mEventBus are read then rather than when the
     * activity is constructed.
     */
    private val switchPresenterLazy: Lazy<SwitchTenantPresenter> = lazy {
        SwitchTenantPresenter(mDataManager, mEventBus)
    }
    private val tenantListPresenterLazy: Lazy<TenantListPresenter> = lazy {
        TenantListPresenter(mDataManager, mEventBus)
    }

    /**
     * onTenantListLoaded refills this list in place, and switchTenant indexes it by adapter
     * position, so it must hold the rows in the order the adapter shows them.
     */
    private val tenantList: MutableList<TenantListBean.DataBean> = mutableListOf()
    private val companyAdapter = SwitchCompanyAdapter()
    /**
     * The tenant currently in use; a tap on the row with this id is ignored instead of sent.
     */
    private var currentTenantId: Int = 0
    /**
     * Set from the intent extra and by event 2109102; it decides which of the two layouts
     * setupPermissionViews builds.
     */
    private var haveCompany: Boolean = false

    private val switchPresenter: SwitchTenantPresenter
        get() = switchPresenterLazy.value

    private val tenantListPresenter: TenantListPresenter
        get() = tenantListPresenterLazy.value
    private var _binding: PortalSwitchNoCompanyBinding? = null

    /**
     * Throws if read before createContentView has inflated the layout, so initViews must run after
     * it.
     */
    private val binding: PortalSwitchNoCompanyBinding
        get() = _binding!!
    override fun getLayoutId(): Int {
        return R.layout.activity_portal_swich_no_company
    }

    override fun initViews() {
        // Must come before setupPermissionViews, which branches on haveCompany.
        readIntentExtras()
        // Only the switch presenter is attached here; the list presenter is attached in
        // loadTenantList, right before its request.
        switchPresenter.attachView(this)

        TitleBarHelper.setup(binding.titleBar.barGuiderText, this)
        binding.titleBar.barBackImage.visibility = View.VISIBLE
        binding.titleBar.container.setBackgroundColor(ContextCompat.getColor(currentContext, R.color.gray_f5f6fa))

        binding.titleBar.barBackImage.setOnClickListener {
            if(ClickUtils.isValidClick()){
                finish()
            }
        }

        setupPermissionViews()
    }

    override fun createContentView(): View {
        _binding = PortalSwitchNoCompanyBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(eventCenter: EventCenter) {
        super.onEventReceived(eventCenter)
        // Only event code 2109102 is handled, and only when UserManager reports a tenant id above
        // 0; the screen then rebuilds itself in company mode and reloads the list.
        if (eventCenter.eventCode == 2109102) {
            val tenantId = UserManager.getInstance().tenantId
            if (tenantId > 0) {
                haveCompany = true
                companyAdapter.setSelectedTenantId(tenantId)
                setupPermissionViews()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching cancels any pending request so no result reaches this finished activity;
        // reading tenantListPresenter here creates it if it was never used.
        switchPresenter.detachView()
        tenantListPresenter.detachView()
    }

    /**
     * Builds one of the two layouts from haveCompany and can run more than once, re-registering
     * listeners and reloading the list each time. Views are only made visible here, never hidden,
     * so an action whose permission check fails keeps the visibility the layout gives it.
     */
    private fun setupPermissionViews() {
        if (haveCompany) {
            binding.titleBar.barText.text = getString(R.string.swith_company)
            val createTenantPermission = PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_CREATE_TENANT")
            if (createTenantPermission) {
                binding.titleBar.rightText.visibility = View.VISIBLE
                binding.titleBar.rightText.text = getString(R.string.create_company)
                binding.titleBar.rightText.setOnClickListener {
                    if(ClickUtils.isValidClick()){
                        CreaterCompanyActivity.start(this@SwitchOrNoCompanyActivity)
                    }
                }
            }

            val myApplyRecordPermission = PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_MY_APPLICATION_RECORD")
            if (myApplyRecordPermission) {
                binding.myApplyListView.setOnClickListener(this)
                binding.myApplyListView.visibility = View.VISIBLE
            }

            // The tenant group is shown and the no-company panel is hidden, so the two modes never
            // appear together after this branch.
            binding.groupLayout.visibility = View.VISIBLE
            binding.noCompanyView.portalNocompanyLayout.visibility = View.GONE
            binding.myApplyListView.setOnClickListener(this)

            // The adapter is bound before the load, so the list stays empty until
            // onTenantListLoaded fills tenantList.
            setupTenantList()
            loadTenantList()
        } else {
            binding.titleBar.barText.text = getString(R.string.now_no_company)
            val scanPermission = PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_SCAN_TO_JOIN_TENANT")
            if (scanPermission) {
                binding.noCompanyView.portalNocompanyScan.visibility = View.VISIBLE
                binding.noCompanyView.portalNocompanyScan.setOnClickListener(this)
            }

            val createTenantPermission = PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_CREATE_TENANT")
            if (createTenantPermission) {
                binding.noCompanyView.portalNocompanyCreater.setOnClickListener(this)
                binding.noCompanyView.portalNocompanyCreater.visibility = View.VISIBLE
            }

            val myApplyRecordPermission = PermissionChecker.checkAppPermission("GALRENEX_APP_WORKBENCH_MY_APPLICATION_RECORD")
            if (myApplyRecordPermission) {
                binding.noCompanyView.portalNocompanyMyapplylist.setOnClickListener(this)
                binding.noCompanyView.portalNocompanyMyapplylist.visibility = View.VISIBLE
            }
            binding.noCompanyView.portalNocompanyMyapplylist.setOnClickListener(this)
        }
    }

    /**
     * Reads the current tenant from UserManager so the check mark and the skip test in
     * switchTenant use the same id.
     */
    private fun setupTenantList() {
        currentTenantId = UserManager.getInstance().tenantId
        companyAdapter.setSelectedTenantId(currentTenantId)
        // Fires for the row parent registered in the view holder; position indexes tenantList.
        companyAdapter.setOnItemChildClickListener { _, _, position ->
            switchTenant(position)
        }
        companyAdapter.setNewData(tenantList)
        binding.companyList.layoutManager = LinearLayoutManager(this)
        binding.companyList.adapter = companyAdapter
    }

    /**
     * The presenter must be attached before loadTenantList, or it returns without a request and
     * the dialog would never close; onTenantListLoaded or showError closes it.
     */
    private fun loadTenantList() {
        tenantListPresenter.attachView(this)
        LoadingDialog.show(this)
        tenantListPresenter.loadTenantList()
    }

    /**
     * For example, with currentTenantId 5, tapping tenant 5 returns at once; tapping tenant 7
     * shows the loading dialog and sends a switch for 7, which onSwitchSuccess or showSwitchError
     * then closes.
     */
    private fun switchTenant(position: Int) {
        val tenant = tenantList[position]
        val selectTenantId = tenant.id
        val name = tenant.name
        if (currentTenantId == selectTenantId) {
            return
        }
        LoadingDialog.show(this)
        switchPresenter.switchTenant(selectTenantId, name)
    }

    /**
     * Handles taps on the views that registered this activity as listener, each gated by
     * ClickUtils.isValidClick. Two ids open the apply list: one from the no-company layout and one
     * from the company layout.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_nocompany_scan -> {
                if(ClickUtils.isValidClick()){
                    requestCaptureTraining()
                }
            }
            R.id.portal_nocompany_creater -> {
                if(ClickUtils.isValidClick()){
                    CreaterCompanyActivity.start(this)
                }
            }
            R.id.portal_nocompany_myapplylist,
            R.id.portal_switch_company_list_myapplylist -> {
                if(ClickUtils.isValidClick()){
                    MyApplyListActivity.start(this)
                }
            }
        }
    }

    /**
     * Opens the capture screen only when the permission request reports granted; a refusal does
     * nothing.
     */
    private fun requestCaptureTraining() {
        PermissionHelper.requestPermission(this, false) { granted: Boolean ->
            if (granted) {
                val intent = Intent(this@SwitchOrNoCompanyActivity, CaptureTrainingActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The new tenant is saved in UserManager before the main screen starts, so it reads the
     * switched tenant. The flags clear the task so the main screen starts fresh with extras
     * marking a company switch, and RESULT_OK goes to any caller.
     */
    override fun onSwitchSuccess(tenantId: Int, name: String) {
        LoadingDialog.dismiss()
        currentTenantId = tenantId
        UserManager.getInstance().tenantId = currentTenantId
        UserManager.getInstance().setTenantName(name)
        companyAdapter.notifyDataSetChanged()
        val intent = Intent(this, PortalMainActivity::class.java)
        intent.putExtra("fromMyPager", true)
        intent.putExtra("isSwitchCompany", true)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
        setResult(RESULT_OK)
        finish()
    }

    override fun showSwitchError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    /**
     * A null data field leaves the previous list unchanged, though the dialog still closes.
     */
    override fun onTenantListLoaded(tenantListBean: TenantListBean) {
        LoadingDialog.dismiss()
        val data = tenantListBean.data
        if (data != null) {
            tenantList.clear()
            tenantList.addAll(data)
            companyAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Reports list-loading failures; like showSwitchError it closes the dialog before showing the
     * message.
     */
    override fun showError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    /**
     * Loading is shown through the LoadingDialog calls above, so these BaseView hooks and the bus
     * hooks below are left empty.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {
    }

    /**
     * Defaults to false, so an intent without the extra opens the no-company mode.
     */
    private fun readIntentExtras() {
        haveCompany = intent.getBooleanExtra(INTENT_EXTRA_HAVE_COMPANY, false)
    }

    companion object {
        private const val INTENT_EXTRA_HAVE_COMPANY: String = "haveCompany"

        /**
         * The haveCompany flag chooses which mode the screen opens in.
         */
        fun createIntent(context: Context, haveCompany: Boolean): Intent {
            return Intent(context, SwitchOrNoCompanyActivity::class.java).apply {
                putExtra(INTENT_EXTRA_HAVE_COMPANY, haveCompany)
            }
        }
    }
}
