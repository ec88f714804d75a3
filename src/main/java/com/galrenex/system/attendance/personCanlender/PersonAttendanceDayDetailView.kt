/*
 * Receives one day's result: the detail data on success, otherwise a message for
 * showDayDetailError.
 */
package com.galrenex.system.attendance.personCanlender

import app.core.BaseView
import com.cysator.riverchief.framework.bean.ClockDayDetailBean

interface PersonAttendanceDayDetailView : BaseView {

    fun showDayDetailError(msg: String)

    fun showDayDetail(data: ClockDayDetailBean.DataBean)
}
