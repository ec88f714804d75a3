/*
 * Callbacks the presenter makes on the main thread: either an error message or the grouped
 * employees.
 */
package com.galrenex.system.portal.ui.main.addressbook.employee

import app.core.BaseView
import com.cysator.riverchief.framework.bean.OrgEmployeeListBean

interface AddressEmployeeView : BaseView {
    fun showError(msg: String)
    fun showEmployees(datas: List<OrgEmployeeListBean.DataBean>)
}
