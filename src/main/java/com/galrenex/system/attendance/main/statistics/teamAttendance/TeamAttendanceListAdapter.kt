/*
 * Binds team attendance report rows, each holding a title and a count of people, into rows built
 * from item_team_attendance_statics. convert fills each holder's cached views per row. Rows with a
 * positive count show the count with a people suffix and stay enabled. Zero or negative counts
 * hide the number and disable the row's parent layout. The holder registers that parent for child
 * clicks, so taps go to whatever listens on the adapter.
 */
package com.galrenex.system.attendance.main.statistics.teamAttendance

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.ClockInTeamReportListBean
import com.galrenex.panwen.portal.prd.R

/**
 * 团队考勤数据
 */
class TeamAttendanceListAdapter :
    BaseQuickAdapter<ClockInTeamReportListBean.DataBean.ReportDataBean, TeamAttendanceListAdapter.TeamAttendanceListViewHolder>(
        R.layout.item_team_attendance_statics
    ) {

    override fun convert(
        helper: TeamAttendanceListViewHolder,
        item: ClockInTeamReportListBean.DataBean.ReportDataBean
    ) {

        helper.typeNameView.text = item.title
        // Example: value 5 shows "5" followed by the people string, while value 0 hides the number
        // and disables the row so it no longer fires clicks.
        if (item.value > 0) {
            helper.parentLayout.isEnabled = true
            val number = item.value.toString() + mContext.getString(R.string.people)
            helper.peopleNumberView.text = number
            helper.peopleNumberView.visibility = View.VISIBLE
        } else {
            helper.parentLayout.isEnabled = false
            helper.peopleNumberView.visibility = View.GONE
        }
    }

    /**
     * Looks up the three views once per holder, so convert does not search the layout on every
     * bind.
     */
    inner class TeamAttendanceListViewHolder(view: View) : BaseViewHolder(view) {
        val typeNameView : TextView
        val peopleNumberView : TextView
        val parentLayout : LinearLayout

        init {
            addOnClickListener(R.id.item_team_attendance_parent)
            typeNameView = view.findViewById(R.id.item_team_attendance_type_name)
            peopleNumberView = view.findViewById(R.id.item_team_attendance_people_number)
            parentLayout = view.findViewById(R.id.item_team_attendance_parent)
        }
    }

}
