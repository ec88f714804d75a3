/*
 * Callbacks through which the presenter hands the screen either a team report or an error message.
 */
package com.galrenex.system.attendance.main.statistics.teamAttendance

import app.core.BaseView
import com.cysator.riverchief.framework.bean.ClockInTeamReportListBean

interface TeamAttendanceView: BaseView {

    fun onReportLoaded(data: ClockInTeamReportListBean.DataBean)

    fun onReportError(msg:String)

}
