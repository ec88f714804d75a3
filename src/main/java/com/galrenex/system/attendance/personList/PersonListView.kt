/*
 * Lets the presenter hand the screen one page of staff records or an error message.
 */
package com.galrenex.system.attendance.personList

import com.cysator.riverchief.framework.bean.ClockInStaffsListBean
import app.core.BaseView

interface PersonListView : BaseView {
    fun showStaffs(isEnd: Boolean, datas: MutableList<ClockInStaffsListBean.DataBean.RecordsBean>)

    fun showLoadError(msg: String)
}
