/*
 * Callbacks the join-company presenter uses to report a request's outcome to the screen.
 */
package com.galrenex.system.portal.ui.codeQR.applyJoinCompany

import app.core.BaseView

interface ApplyJoinCompanyView : BaseView {
  fun onApplySuccess()
  fun showError(msg: String)

}
