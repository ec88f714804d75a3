/*
 * Callbacks through which the presenter delivers report rows or a failure message.
 */
package com.galrenex.system.attendance.attendanceDetail

import app.core.BaseView
import com.cysator.riverchief.framework.bean.ClockInStaffReportBean.DataBean

interface AttendanceDetailView : BaseView {

    fun onDataLoaded(datas: List<DataBean>)

    fun onDataLoadFailed(msg: String)

}
