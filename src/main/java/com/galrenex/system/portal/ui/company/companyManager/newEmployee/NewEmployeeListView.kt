/*
 * The presenter calls back through this contract: showEmployees delivers a loaded page and whether
 * it is the last, and showError delivers the failure message.
 */
package com.galrenex.system.portal.ui.company.companyManager.newEmployee

import app.core.BaseView
import com.cysator.riverchief.framework.bean.NewEmployeeListbaen

interface NewEmployeeListView : BaseView {
    /*获取成员列表*/
    fun showEmployees(employees: List<NewEmployeeListbaen.DataBean.RecordsBean>, isEnd: Boolean)

    fun showError(msg: String)
}
