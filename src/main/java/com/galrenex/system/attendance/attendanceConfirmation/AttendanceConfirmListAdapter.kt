/*
 * Binds one confirmation record per row, showing its name, date and formatted status text, with
 * null values shown as empty text. The status text is colored by the numeric status, and the row's
 * root view is registered as a child-click target so the activity's item-child listener receives
 * the taps.
 */
package com.galrenex.system.attendance.attendanceConfirmation

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AttendanceConfirmationListBean
import com.galrenex.panwen.portal.prd.R

/**
 * 考勤确认主界面列表
 */
class AttendanceConfirmListAdapter :
    BaseQuickAdapter<AttendanceConfirmationListBean.DataBean.RecordsBean, AttendanceConfirmListAdapter.AttendanceConfirmListViewHolder>(R.layout.item_attendance_confirm_list) {


    override fun convert(
        helper: AttendanceConfirmListViewHolder,
        value: AttendanceConfirmationListBean.DataBean.RecordsBean
    ) {
        helper.titleView.text = value.confirmationName ?: ""
        helper.dateView.text = value.date ?: ""
        helper.statusView.text = value.statusFormat ?: ""

        // Only a status equal to 1 gets the yellow_begun color; every other value, including null,
        // gets the gray color. Both branches set a color because recycled rows may still hold the
        // other one.
        if (value.status == 1) {
            helper.statusView.setTextColor(
                ContextCompat.getColor(mContext, R.color.yellow_begun)
            )
        } else
            helper.statusView.setTextColor(
                ContextCompat.getColor(mContext, R.color.gray_color_9b)
            )
    }

    inner class AttendanceConfirmListViewHolder(view: View) : BaseViewHolder(view) {
        var statusView: TextView = view.findViewById(R.id.item_attendance_confirm_list_status)
        var dateView: TextView = view.findViewById(R.id.item_attendance_confirm_list_time)
        var titleView: TextView = view.findViewById(R.id.item_attendance_confirm_list_title)

        init {
            // The whole row is made a child-click target so that the activity's
            // setOnItemChildClickListener fires for taps anywhere on it.
            addOnClickListener(R.id.item_attendance_confirm_list_parent)
        }

    }
}
