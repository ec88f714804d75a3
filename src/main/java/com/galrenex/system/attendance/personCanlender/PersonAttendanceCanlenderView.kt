/*
 * Receives the calendar result: the day entries on success, otherwise a message for
 * showCalendarError.
 */
package com.galrenex.system.attendance.personCanlender

import app.core.BaseView
import com.cysator.riverchief.framework.bean.ClockCanlenderBean

interface PersonAttendanceCanlenderView : BaseView {

    fun showCalendarError(msg: String)

    fun showCanlender(datas: List<ClockCanlenderBean.DataBean>)
}
