/*
 * Callbacks the presenter uses to hand back a day's records or an error message.
 */
package com.galrenex.system.attendance.record

import com.cysator.riverchief.framework.bean.ClockRecordBean
import app.core.BaseView

interface ClockInRecordView: BaseView {
    fun showError(msg: String)
    fun showRecords(datas: List<ClockRecordBean.DataBean>)
}
