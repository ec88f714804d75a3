/*
 * Callbacks through which the tenant-list presenter delivers the loaded list or an error message
 * to its screen.
 */
package com.galrenex.system.portal.ui.switchcompany

import app.core.BaseView
import com.cysator.riverchief.framework.bean.TenantListBean

interface TenantListView : BaseView {
    fun onTenantListLoaded(tenantListBean: TenantListBean)
    fun showError(msg: String)
}
