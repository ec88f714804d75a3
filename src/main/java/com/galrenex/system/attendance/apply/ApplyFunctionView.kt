/*
 * Callbacks the apply-function presenter calls on the main thread, with one success method and one
 * error method for each of its two requests.
 */
package com.galrenex.system.attendance.apply

import com.cysator.riverchief.framework.bean.ApplyFunctionListBean
import com.cysator.riverchief.framework.bean.PortalFuntionsNumberBean
import app.core.BaseView

interface ApplyFunctionView : BaseView {

    fun showFunctionList(datas: MutableList<ApplyFunctionListBean.DataBean>)

    fun showApplyNumber(data: PortalFuntionsNumberBean.DataBean)

    fun showListError(message: String)

    fun showNumberError(message: String)

}
