/*
 * Presenter callbacks delivering either a loaded employee detail or an error message to the
 * screen.
 */
package com.galrenex.system.portal.ui.org.personDetail

import com.cysator.riverchief.framework.bean.AddressEmployeeDetailBean
import app.core.BaseView

interface EmployeeAddressDetailView : BaseView {

    fun showEmployeeDetail(data: AddressEmployeeDetailBean.DataBean)

    fun showError(msg: String)

}
