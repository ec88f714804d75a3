/*
 * Callbacks a presenter uses to deliver a page of notices, whether it is the last, and load errors
 * to the screen.
 */
package com.galrenex.system.portal.ui.notice

import app.core.BaseView
import com.cysator.riverchief.framework.bean.NoticeListBean

/**
 * @Description 消息列表视图
 */
interface NoticeListView : BaseView {

    fun showNotices(notices: List<NoticeListBean.DataBean.RecordsBean>, isEnd: Boolean, isSilentRefresh: Boolean)

    fun showNoticeError(msg: String)
}
