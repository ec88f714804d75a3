/*
 * Callbacks the detail presenter uses for a loaded detail, load errors, confirm errors and confirm
 * success.
 */
package com.galrenex.system.attendance.attendanceConfirmation.detail

import app.core.BaseView
import com.cysator.riverchief.framework.bean.AttendanceDetailBean

interface AttendanceConfirmDetailView : BaseView {
    fun showDetail(data: AttendanceDetailBean.DataBean)
    fun showDetailError(msg:String)
    fun showConfirmError(msg: String)
    fun onConfirmSuccess()
}
