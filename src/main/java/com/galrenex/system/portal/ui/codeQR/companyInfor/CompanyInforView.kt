/*
 * Callbacks the company-info presenter uses to deliver invitation data or errors.
 */
package com.galrenex.system.portal.ui.codeQR.companyInfor

import app.core.BaseView
import com.cysator.riverchief.framework.bean.QRgetInforBean

interface CompanyInforView : BaseView {
    fun showQRInfor(qrInfor: QRgetInforBean.DataBean)
    fun showError(msg: String)
}
