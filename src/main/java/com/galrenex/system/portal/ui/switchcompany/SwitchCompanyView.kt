/*
 * Callbacks the tenant-switch presenter uses to report either a successful switch or an error
 * message.
 */
package com.galrenex.system.portal.ui.switchcompany

import app.core.BaseView

interface SwitchCompanyView : BaseView {
    fun onSwitchSuccess(tenantId: Int, name: String)
    fun showSwitchError(msg: String)
}
