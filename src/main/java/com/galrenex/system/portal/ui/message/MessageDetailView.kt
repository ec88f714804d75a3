/*
 * Callbacks the message detail presenter uses to deliver a page of records, load errors and the
 * read-all result.
 */
package com.galrenex.system.portal.ui.message

import app.core.BaseView
import com.cysator.riverchief.framework.bean.PortalMainMessageListDetailBean

interface MessageDetailView : BaseView {

    /**
     * currentPager is the server's current page and pagersCount its page count.
     */
    fun showMessageList(total: Int, currentPager: Int, pagersCount: Int, datas: List<PortalMainMessageListDetailBean.DataBean.RecordsBean>)

    fun showDetailError(msg: String)

    fun showReadAllError(msg: String)

    fun onReadAllSuccess()
}
