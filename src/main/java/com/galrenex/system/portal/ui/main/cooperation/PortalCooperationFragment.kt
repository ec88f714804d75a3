/*
 * Shows either the company area or a no-company panel, chosen on each lazy refresh from
 * UserManager's company count. initData calls refresh, which hands off to onLazyRefresh. In the
 * no-company branch, onLazyRefresh shows and wires the scan, create and application-record
 * entries, each only when PermissionChecker.checkAppPermission passes for its code. Taps come back
 * to onClick, which routes by view id to the host PortalMainActivity's capture request or starts
 * the create-company or my-application screen. The binding exists from createCustomView until
 * onDestroy, and mBinding may only be read in that span.
 */
package com.galrenex.system.portal.ui.main.cooperation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.BaseLazyFragment
import app.portal.binding.PortalCooperationBinding
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.apply.MyApplyListActivity
import com.galrenex.system.portal.ui.company.createrCompany.CreaterCompanyActivity
import com.galrenex.system.portal.ui.main.PortalMainActivity
import common.UserManager
import util.ClickUtils
import permission.PermissionChecker

class PortalCooperationFragment : BaseLazyFragment(), View.OnClickListener {

    private var binding: PortalCooperationBinding? = null
    /**
     * Cast on first access and then cached, so the fragment must be hosted by PortalMainActivity
     * or the first click throws ClassCastException.
     */
    private val portalActivity by lazy { activity as PortalMainActivity }

    /**
     * Non-null accessor that throws NullPointerException if read before createCustomView or after
     * onDestroy clears binding.
     */
    private val mBinding get() = binding!!

    private fun refresh() {
        onLazyRefresh()
    }

    override fun onLazyRefresh() {
        super.onLazyRefresh()
        // Any count above zero, e.g. 1, shows the company layout; zero falls to the no-company
        // branch.
        if (UserManager.getInstance().companyCount > 0) {
            mBinding.haveCompanyLayout.visibility = View.VISIBLE
            mBinding.noCompany.portalNocompanyLayout.visibility = View.GONE
        } else {
            mBinding.haveCompanyLayout.visibility = View.GONE
            mBinding.noCompany.portalNocompanyLayout.visibility = View.VISIBLE
            val scanPer = "GALRENEX_APP_WORKBENCH_SCAN_TO_JOIN_TENANT"
            // Each entry is only switched to visible here and never hidden, so without the
            // permission it keeps the visibility set in the layout.
            if (PermissionChecker.checkAppPermission(scanPer)) {
                mBinding.noCompany.portalNocompanyScan.visibility = View.VISIBLE
                mBinding.noCompany.portalNocompanyScan.setOnClickListener(this)
            }
            val createPer = "GALRENEX_APP_WORKBENCH_CREATE_TENANT"
            if (PermissionChecker.checkAppPermission(createPer)) {
                mBinding.noCompany.portalNocompanyCreater.setOnClickListener(this)
                mBinding.noCompany.portalNocompanyCreater.visibility = View.VISIBLE
            }

            val myApply = "GALRENEX_APP_WORKBENCH_MY_APPLICATION_RECORD"
            if (PermissionChecker.checkAppPermission(myApply)) {
                mBinding.noCompany.portalNocompanyMyapplylist.setOnClickListener(this)
                mBinding.noCompany.portalNocompanyMyapplylist.visibility = View.VISIBLE
            }
            mBinding.noCompany.portalNocompanyMyapplylist.setOnClickListener(this)
        }
    }

    override fun initData() {
        super.initData()
        refresh()
    }

    override fun needEventBus(): Boolean {
        return false
    }

    /**
     * v may be null; a null id matches no branch, so the click is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.portal_nocompany_scan -> {
                // The action runs only when ClickUtils.isValidClick() returns true.
                if (ClickUtils.isValidClick()) {
                    portalActivity.requestCapture()
                }
            }

            R.id.portal_nocompany_creater -> {
                if (ClickUtils.isValidClick()) {
                    CreaterCompanyActivity.start(portalActivity)
                }
            }

            R.id.portal_nocompany_myapplylist -> {
                if (ClickUtils.isValidClick()) {
                    MyApplyListActivity.start(portalActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, any later onLazyRefresh would throw through mBinding.
        binding = null
    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_portal_cooperation
    }

    /**
     * Inflates with attachToParent false, so container only supplies layout parameters and the
     * returned root is added by the caller.
     */
    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = PortalCooperationBinding.inflate(inflater, container, false)
        return mBinding.root
    }
}
