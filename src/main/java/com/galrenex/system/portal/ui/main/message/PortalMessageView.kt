package com.galrenex.system.portal.ui.main.message

import app.core.BaseView
import com.cysator.riverchief.framework.bean.PortalMainMessagerListBean

/**
 * Callbacks the message tab implements for list load results, failures and error messages.
 */
interface PortalMessageView : BaseView {

    /**
     * 刷新完成
     */
    fun onRefreshFinished()

    /**
     * 加载失败
     *
     * @param msg
     */
    fun onLoadFailed(msg: String)

    /**
     * 显示错误信息
     *
     * @param msg
     */
    fun showErrorDialog(msg: String)

    /**
     * 消息列表加载完成
     *
     * @param isEnd
     * @param datas
     */
    fun onMessagesLoaded(isEnd: Boolean, datas: List<PortalMainMessagerListBean.DataBean.RecordsBean>)
}
