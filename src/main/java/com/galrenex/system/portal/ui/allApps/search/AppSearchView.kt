/*
 * Callbacks the search presenter uses to deliver results or messages.
 */
package com.galrenex.system.portal.ui.allApps.search

import com.cysator.riverchief.framework.bean.AppsSearchResult
import app.core.BaseView

interface AppSearchView : BaseView {
    fun showAppList(apps: List<AppsSearchResult.DataBean>)
    fun showMessage(msg: String)
}
