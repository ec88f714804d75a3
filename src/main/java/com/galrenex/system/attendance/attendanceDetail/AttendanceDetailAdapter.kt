/*
 * Binds attendance report rows, each with a name, a colored value and an optional nested list of
 * detail entries shown through AttendanceDetailTimeAdapter. A row with details gets an arrow and
 * an inner list that is visible only while the item's open flag is set. Clicks inside the inner
 * list are forwarded to the SonItemChildClickListener together with the outer row's position. The
 * fromMy flag decides whether inner rows show their handle control, and convert reads it each time
 * a row is bound.
 */
package com.galrenex.system.attendance.attendanceDetail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.ClockInStaffReportBean
import com.galrenex.panwen.portal.prd.R

class AttendanceDetailAdapter :
    BaseQuickAdapter<ClockInStaffReportBean.DataBean, AttendanceDetailAdapter.AttendanceDetailViewHolder>(
        R.layout.item_attendance_detail
    ) {
    private var fromMy = false
    private var onSonItemChildClickListener: SonItemChildClickListener? = null
    override fun convert(helper: AttendanceDetailViewHolder, item: ClockInStaffReportBean.DataBean) {
        // A missing name shows "-".
        helper.typeNameView.text = item.name ?: "-"
        helper.timesView.text = item.valueFormat
        // An unparsable color falls back to gray.
        try {
            helper.timesView.setTextColor(Color.parseColor(item.color))
        } catch (e: Exception) {
            helper.timesView.setTextColor(Color.parseColor("#9B9B9B"))
        }
        if (item.details != null && item.details.size > 0) {
            helper.arrowView.visibility = View.VISIBLE
            helper.parentLayout.isEnabled = true
            helper.listView.layoutManager = LinearLayoutManager(mContext)
            // A new inner adapter is built on every bind, so it always carries the current fromMy
            // value and the item's details.
            val adapter = AttendanceDetailTimeAdapter()
            adapter.setShowHandle(fromMy)
            // isTodeal is true only when the tapped view is the to-deal button; the two positions
            // are the outer row and the inner entry.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                onSonItemChildClickListener?.onSonItemChildClick(
                    view.id == R.id.item_attendance_detail_times_todeal,
                    helper.absoluteAdapterPosition, position
                )
            }
            val isCanClickMap = ArrayList<String>()
            for (i in 0 until helper.absoluteAdapterPosition) {
                isCanClickMap.add(i.toString())
            }
            adapter.setNewData(item.details)
            helper.listView.adapter = adapter
            // Open rows turn the arrow 180 degrees and show the list; closed rows hide the list
            // with GONE, so it takes no space.
            if (item.open) {
                helper.arrowView.rotation = 180f
                helper.listView.visibility = View.VISIBLE
            } else {
                helper.arrowView.rotation = 0f
                helper.listView.visibility = View.GONE
            }
        } else {
            // A row without details is disabled, and its arrow and list are hidden.
            helper.arrowView.visibility = View.GONE
            helper.listView.visibility = View.GONE
            helper.parentLayout.isEnabled = false
        }
    }

    /**
     * Takes effect for rows bound after the call, since convert reads it then.
     */
    fun setFromMy(fromMy: Boolean) {
        this.fromMy = fromMy
    }

    fun setOnSonItemChildClickListener(onSonItemChildClickListener: SonItemChildClickListener) {
        this.onSonItemChildClickListener = onSonItemChildClickListener
    }

    interface SonItemChildClickListener {
        fun onSonItemChildClick(isTodeal: Boolean, parentPosition: Int, sonItemPosition: Int)
    }

    inner class AttendanceDetailViewHolder(view: View) : BaseViewHolder(view) {
        val parentLayout: LinearLayout
        val typeNameView: TextView
        val timesView: TextView
        val arrowView: ImageView
        private val lineView: TextView
        val listView: RecyclerView

        init {
            // Registers the parent layout for the base adapter's item child click callback.
            addOnClickListener(R.id.item_attendance_detail_parent)
            parentLayout = view.findViewById(R.id.item_attendance_detail_parent)
            typeNameView = view.findViewById(R.id.item_attendance_detail_type_name)
            timesView = view.findViewById(R.id.item_attendance_detail_times)
            arrowView = view.findViewById(R.id.item_attendance_detail_arrow)
            lineView = view.findViewById(R.id.item_attendance_detail_line)
            listView = view.findViewById(R.id.item_attendance_detail_list)
        }
    }
}
