/*
 * Receives the app list or an error message from AllAppPresenter on the main thread.
 */
package com.galrenex.system.portal.ui.allApps

import app.core.BaseView
import com.cysator.riverchief.framework.bean.AppsAllList

interface AllAppView : BaseView {
    fun showAllApps(allApps: List<AppsAllList.DataBean>)

    fun showError(msg: String)
}
