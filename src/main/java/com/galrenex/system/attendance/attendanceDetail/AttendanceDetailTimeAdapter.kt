/*
 * Binds nested attendance entries, each showing its title, an optional time text and an optional
 * to-deal label. The holder registers the row and the to-deal label as child clicks, so the owning
 * adapter's child click listener receives both. The label is visible only when setShowHandle has
 * enabled it and the entry's handle flag is true.
 */
package com.galrenex.system.attendance.attendanceDetail

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.ClockInStaffReportBean.DataBean
import com.galrenex.panwen.portal.prd.R

class AttendanceDetailTimeAdapter : BaseQuickAdapter<DataBean.DetailBean, AttendanceDetailTimeAdapter.AttendanceDetailTimeViewHolder>(R.layout.item_attendance_detail_times) {
    /**
     * Defaults to false, which hides every to-deal label until setShowHandle(true) is called.
     */
    private var showHandle: Boolean = false

    override fun convert(helper: AttendanceDetailTimeViewHolder, item: DataBean.DetailBean) {
        // A null title shows "-".
        helper.dateView.text = if (item.title == null) "-" else item.title

        val times = if (item.content == null) "" else item.content
        // When there is no content, the time line is removed instead of being left blank.
        if (times.isNotEmpty()) {
            helper.latestTimeView.visibility = View.VISIBLE
            helper.latestTimeView.text = times
        } else {
            helper.latestTimeView.visibility = View.GONE
        }
        val todeal = if (item.handle == null) false else item.handle
        // todeal cannot be null here, because a null handle was mapped to false above.
        if (showHandle && todeal!!) {
            helper.todealView.visibility = View.VISIBLE
        } else {
            helper.todealView.visibility = View.GONE
        }
    }

    fun setShowHandle(fromMy: Boolean) {
        this.showHandle = fromMy
    }

    inner class AttendanceDetailTimeViewHolder(view: View) : BaseViewHolder(view) {

        private val parentView: LinearLayout
        val latestTimeView: TextView
        val dateView: TextView
        val todealView: TextView

        init {
            addOnClickListener(R.id.item_attendance_detail_times_parent)
            addOnClickListener(R.id.item_attendance_detail_times_todeal)
            parentView = view.findViewById(R.id.item_attendance_detail_times_parent)
            dateView = view.findViewById(R.id.item_attendance_detail_time_date)
            latestTimeView = view.findViewById(R.id.item_attendance_detail_latartime)
            todealView = view.findViewById(R.id.item_attendance_detail_times_todeal)
        }
    }


}
