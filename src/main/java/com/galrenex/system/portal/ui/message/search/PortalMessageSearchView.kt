/*
 * These are the callbacks the presenter uses for a search outcome: a result list on success, a
 * message on failure.
 */
package com.galrenex.system.portal.ui.message.search

import com.cysator.riverchief.framework.bean.PortalMessagerSearchMainListBean
import app.core.BaseView

interface PortalMessageSearchView : BaseView {

    fun showSearchResults(datas: MutableList<PortalMessagerSearchMainListBean.DataBean.AppMsgSearchResultsBean>)

    fun showError(msg: String)
}
