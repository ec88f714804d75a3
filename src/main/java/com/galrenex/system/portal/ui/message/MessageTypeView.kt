/*
 * Callbacks through which the message type presenter shows the loaded types or a load error.
 */
package com.galrenex.system.portal.ui.message

import app.core.BaseView
import com.cysator.riverchief.framework.bean.PortalMainMessagerTypeListBean

interface MessageTypeView : BaseView {

    fun showMessageType(datas:PortalMainMessagerTypeListBean.DataBean)

    fun showTypeError(msg: String)

}
