/*
 * Shows the company management menu: the current company name from UserManager and four entries
 * that open the member and department tree, the employee invitation screen or the new employee
 * list, or show a not-yet-available notice. createContentView creates the view binding, initViews
 * uses it to wire the title bar and click handlers, and onDestroy releases it. mBinding can only
 * be read between those two points, or it throws. The activity is itself the click listener for
 * the four entries and routes them by view id in onClick.
 */
package com.galrenex.system.portal.ui.company.companyManager

import titlebar.TitleBarHelper
import common.UserManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.cysator.riverchief.framework.base.BaseActivity
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.apply.inviteEmployees.InviteEmployeesActivity
import com.galrenex.system.portal.ui.company.companyManager.menberdepart.MenmbersDepartActivity
import com.galrenex.system.portal.ui.company.companyManager.newEmployee.NewEmployeeListActivity
import app.portal.binding.CompanyManagerBinding
import util.ClickUtils
import widget.ToastUtils

class CompanyMangerActivity : BaseActivity(), View.OnClickListener {

    private var binding: CompanyManagerBinding? = null
    /**
     * Non-null accessor over binding; the double-bang makes any access before createContentView or
     * after onDestroy fail with a NullPointerException.
     */
    private val mBinding: CompanyManagerBinding get() = binding!!

    override fun getLayoutId(): Int {
        return R.layout.activity_company_manager
    }

    override fun createContentView(): View {
        binding = CompanyManagerBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun initViews() {
        TitleBarHelper.setup(mBinding.titleBar.barGuiderText, this)
        mBinding.titleBar.barBackImage.visibility = View.VISIBLE
        mBinding.titleBar.barBackImage.setOnClickListener {
            // Each click handler here acts only when ClickUtils.isValidClick() returns true.
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        mBinding.titleBar.barText.text = getString(R.string.company_manager)
        mBinding.companyNameText.text = UserManager.getInstance().companyName
        // All four entries share this activity as their listener, so each needs a matching id case
        // in onClick to react.
        mBinding.membersDepartLayout.setOnClickListener(this)
        mBinding.inviteEmployeeLayout.setOnClickListener(this)
        mBinding.newMemberLayout.setOnClickListener(this)
        mBinding.workbenchManagerLayout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an id outside the four cases falls through without any action.
        when (v?.id) {
            R.id.company_manager_menmbers_depart -> {
                if (ClickUtils.isValidClick()) {
                    MenmbersDepartActivity.start(this)
                }
            }
            R.id.company_manager_invite_employee -> {
                if (ClickUtils.isValidClick()) {
                    InviteEmployeesActivity.start(this@CompanyMangerActivity)
                }
            }
            R.id.company_manager_new_member -> {
                if (ClickUtils.isValidClick()) {
                    NewEmployeeListActivity.start(this)
                }
            }
            R.id.company_manager_workbench_manager -> {
                if (ClickUtils.isValidClick()) {
                    // The workbench entry only shows a toast with the function_development text;
                    // no screen is opened.
                    ToastUtils.show(this, getString(R.string.function_development))
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed view hierarchy is not held; mBinding fails after this
        // point.
        binding = null
    }

    companion object Launcher {
        /**
         * Extra keys are case sensitive: the id goes under "companyID" and the name under
         * "companyName".
         */
        fun start(context: Context, companyName: String, companyId: Int) {
            val intent = Intent(context, CompanyMangerActivity::class.java)
            intent.putExtra("companyName", companyName)
            intent.putExtra("companyID", companyId)
            context.startActivity(intent)
        }
    }
}
