/*
 * Shows a fixed employee information screen: it inflates its view binding, wires the title bar
 * with a visible back arrow that closes the activity, and sets a fixed title text.
 */
package com.galrenex.system.portal.ui.company.companyManager.newEmployee.employeeInfor

import android.view.View
import com.cysator.riverchief.framework.base.BaseActivity
import com.galrenex.panwen.portal.prd.R
import titlebar.TitleBarHelper
import app.portal.binding.PortalEmployeeInforBinding
import util.ClickUtils

class EmloyeeInforActivity : BaseActivity() {

    private var binding: PortalEmployeeInforBinding? = null
    /**
     * Throws if read before createContentView has set binding.
     */
    private val b: PortalEmployeeInforBinding get() = binding!!

    override fun getLayoutId(): Int = R.layout.activity_portal_employee_infor

    override fun createContentView(): View {
        binding = PortalEmployeeInforBinding.inflate(layoutInflater)
        return b.root
    }

    override fun usesEventBus() = false

    override fun initViews() {
        TitleBarHelper.setup(b.employeeInforTitle.barGuiderText, this)
        b.employeeInforTitle.barBackImage.visibility = View.VISIBLE
        b.employeeInforTitle.barBackImage.setOnClickListener {
            // Closes only when ClickUtils.isValidClick() returns true for this tap.
            if (ClickUtils.isValidClick()) finish()
        }
        b.employeeInforTitle.barText.text = "员工信息"
    }

    companion object
}
