/*
 * Callbacks the clock-in presenter uses to push base info and clock-in success or error messages
 * to the screen.
 */
package com.galrenex.system.attendance.main.clockin

import app.core.BaseView
import com.cysator.riverchief.framework.bean.ClockInBaseInforBean

interface ClockInView : BaseView{
    fun showClockInSuccess(signTime: String)
    fun showClockInError(message: String)
    fun showBaseInfoError(message: String)
    fun showBaseInfo(clockinBaseInforData: ClockInBaseInforBean.DataBean)
}
