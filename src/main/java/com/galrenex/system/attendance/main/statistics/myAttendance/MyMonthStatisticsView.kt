/*
 * Callbacks through which the presenter hands a month's statistics or a message to the screen.
 */
package com.galrenex.system.attendance.main.statistics.myAttendance

import app.core.BaseView
import com.cysator.riverchief.framework.bean.ClockMyMonthStatistic

interface MyMonthStatisticsView : BaseView{
    fun showMonthStatistic(data : ClockMyMonthStatistic.DataBean)
    fun showMessage(msg : String)
}
