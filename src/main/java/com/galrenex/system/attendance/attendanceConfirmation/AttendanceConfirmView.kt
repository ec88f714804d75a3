/*
 * Callbacks through which the presenter reports a failed load, or a page of records together with
 * whether more pages remain.
 */
package com.galrenex.system.attendance.attendanceConfirmation

import com.cysator.riverchief.framework.bean.AttendanceConfirmationListBean
import app.core.BaseView

interface AttendanceConfirmView : BaseView {
    fun onLoadFailed(message: String)

    fun onRecordsLoaded(isEnd: Boolean, records: MutableList<AttendanceConfirmationListBean.DataBean.RecordsBean>)

}
