/*
 * Callbacks CreaterCompanyActivity receives for the outcome of creating a company.
 */
package com.galrenex.system.portal.ui.company.createrCompany

import app.core.BaseView

interface CreaterCompanyView : BaseView {
    fun onCompanyCreated(tenantId: Int)
    fun showError(msg: String)
}
