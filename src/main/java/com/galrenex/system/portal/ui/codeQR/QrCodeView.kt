/*
 * Callbacks a QR-code presenter uses to report an error or QR data.
 */
package com.galrenex.system.portal.ui.codeQR

import app.core.BaseView
import com.cysator.riverchief.framework.bean.QRcreatInforBean

interface QrCodeView:BaseView {
    fun showError(msg:String)
    fun showQrInfo(qrinfor:QRcreatInforBean.DataBean)
}
