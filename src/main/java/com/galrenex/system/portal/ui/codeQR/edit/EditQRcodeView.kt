/*
 * Callbacks reporting the outcome of saving an edited QR code.
 */
package com.galrenex.system.portal.ui.codeQR.edit

import app.core.BaseView

interface EditQRcodeView : BaseView {
    fun showSaveSuccess()
    fun showError(msg: String)
}
