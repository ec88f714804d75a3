/*
 * Binds each detail row to an item layout, showing the row's name beside its value.
 */
package com.galrenex.system.attendance.attendanceConfirmation.detail

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AttendanceDetailBean
import com.galrenex.panwen.portal.prd.R

class AttendanceConfirmDetailAdapter :
    BaseQuickAdapter<AttendanceDetailBean.DataBean.DataSonBean, AttendanceConfirmDetailAdapter.AttendanceConfirmDetailViewHolder>(
        R.layout.item_attendance_confirm_detail
    ) {


    /**
     * Looks up both text views once when the holder is created, so convert only has to set text.
     */
    inner class AttendanceConfirmDetailViewHolder(view: View) : BaseViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_attendance_confirm_detail_name)
        val content: TextView = view.findViewById(R.id.item_attendance_confirm_detail_context)
    }

    override fun convert(
        helper: AttendanceConfirmDetailViewHolder,
        item: AttendanceDetailBean.DataBean.DataSonBean
    ) {
        // A null name or value is shown as empty text rather than leaving stale text from a
        // recycled row.
        helper.name.text = item.name ?: ""
        helper.content.text = item.value ?: ""
    }

}
