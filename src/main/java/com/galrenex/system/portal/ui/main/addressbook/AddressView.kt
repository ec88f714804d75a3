/*
 * Receives the permission code list or an error text from the presenter.
 */
package com.galrenex.system.portal.ui.main.addressbook

import app.core.BaseView

interface AddressView : BaseView {
    fun showPermissionCodes(permissionCodeList: MutableList<String>)
    fun showError(msg: String)
}
