/*
 * Callbacks the presenter uses to give the activity the loaded detail and each request's outcome,
 * either success or an error message.
 */
package com.galrenex.system.portal.ui.company.companyManager.newEmployee.applyDetail

import com.cysator.riverchief.framework.bean.ApplyDetailBean
import app.core.BaseView

interface NewEmployeeDetailView : BaseView {

    fun showApplyDetail(data: ApplyDetailBean.DataBean)

    fun onDetailError(msg: String)

    fun onRejectSuccess()

    fun onRejectError(msg: String)

    fun onAgreeSuccess()

    fun onAgreeError(msg: String)
}
