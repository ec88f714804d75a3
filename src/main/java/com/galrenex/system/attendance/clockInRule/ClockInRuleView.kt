/*
 * Callbacks the presenter uses to hand the screen either the rule or an error message.
 */
package com.galrenex.system.attendance.clockInRule

import app.core.BaseView
import com.cysator.riverchief.framework.bean.ClockInRuleBean

interface ClockInRuleView : BaseView {
    fun showClockInRule(data: ClockInRuleBean.DataBean)
    fun showError(msg: String)
}
