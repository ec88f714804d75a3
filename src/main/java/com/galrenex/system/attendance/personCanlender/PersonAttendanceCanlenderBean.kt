/*
 * Holds one calendar list row: its shift label, a month-or-day mode flag and that row's clock
 * records.
 */
package com.galrenex.system.attendance.personCanlender

import com.cysator.riverchief.framework.bean.ClockRecordBean

 data class PersonAttendanceCanlenderBean constructor(var shift:String,
                                                      var canlenderTypeIsMonth:Boolean,
                                                      var recordList:List<ClockRecordBean.DataBean>)
