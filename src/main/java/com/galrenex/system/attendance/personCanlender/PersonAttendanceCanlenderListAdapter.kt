/*
 * Binds each PersonAttendanceCanlenderBean into a list row that holds its own nested RecyclerView
 * of clock records. Only the row at position 0 shows the shift text and the arrow turned by
 * expanded, and it shows the bottom group only when haveRecord is true. Clicks inside a nested row
 * go out through OnSonItemClickListener with the outer and inner positions.
 */
package com.galrenex.system.attendance.personCanlender

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.record.ClockInRecordAdapter

/**
 * haveRecord is set once at construction and only decides whether the bottom group of the first
 * row is visible.
 */
class PersonAttendanceCanlenderListAdapter(private var haveRecord:Boolean =false) :
    BaseQuickAdapter<PersonAttendanceCanlenderBean, PersonAttendanceCanlenderListAdapter.PersonAttendanceCanlenderViewHolder>(R.layout.item_person_attendance_canlender_list) {

    /**
     * Passed to each nested ClockInRecordAdapter through setShowFormattedStatus; like expanded, a
     * change shows only once rows are bound again.
     */
    var showSonDetail =false
    private var sonItemClickListener:OnSonItemClickListener? =null
    /**
     * true leaves the arrow at 0 degrees and false turns it to 180, on the first row only.
     */
    var expanded =true

    inner class PersonAttendanceCanlenderViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * These ids are delivered to the adapter's item child click listener, so the owner tells
         * them apart by view id.
         */
        init {
            addOnClickListener(R.id.person_attendance_canlender_clock_record)
            addOnClickListener(R.id.person_attendance_canlender_clock_sure)
            addOnClickListener(R.id.item_clocck_in_type_arrow_group)
            addOnClickListener(R.id.item_clocck_in_work_type)
        }
        val bottomGroup:LinearLayout =view.findViewById(R.id.person_attendance_canlender_bottom_group)
        val arrowView:ImageView =view.findViewById(R.id.item_clocck_in_type_arrow)
        val workTypeView: TextView =view.findViewById(R.id.item_clocck_in_work_type)
        val recordList: RecyclerView =view.findViewById(R.id.person_attendance_canlender_list)
    }

    override fun convert(helper: PersonAttendanceCanlenderViewHolder, item: PersonAttendanceCanlenderBean){
        if (helper.absoluteAdapterPosition ==0){
            helper.workTypeView.text =item.shift
            if (expanded){
                helper.arrowView.rotation =0f
            }else{
                helper.arrowView.rotation =180f
            }
            if (haveRecord) {
                helper.bottomGroup.visibility = View.VISIBLE
            }else{
                helper.bottomGroup.visibility =View.GONE
            }
        }else{
            // Other rows always hide the bottom group, because recycled holders may still show it
            // from an earlier first row.
            helper.bottomGroup.visibility = View.GONE
        }
        // Each bind builds a new layout manager and a new child adapter, so no nested state is
        // carried over from a recycled holder.
        helper.recordList.layoutManager =LinearLayoutManager(mContext)
        val adapter =ClockInRecordAdapter()
        adapter.setShowFormattedStatus(showSonDetail)
        // The outer position is read when the click happens, not at bind time; isDetail is true
        // only for the item_clocck_in_todeal view.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            sonItemClickListener?.onSonItemClick(helper.absoluteAdapterPosition,position,view.id == R.id.item_clocck_in_todeal)
        }
        adapter.setNewData(item.recordList)
        helper.recordList.adapter =adapter
        // Turning off nested scrolling lets the outer list handle scrolling over the inner list.
        helper.recordList.isNestedScrollingEnabled =false
    }

    fun setOnSonItemClickListener(onSonItemClickListener: OnSonItemClickListener) {
        sonItemClickListener =onSonItemClickListener
    }

    interface OnSonItemClickListener{
        fun onSonItemClick(parentPosition:Int,sonPosition:Int,isDetail:Boolean)
    }
}
