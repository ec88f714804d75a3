/*
 * Renders each approval group as a title over a nested four-column grid of its approvals. Each
 * bind builds a fresh AttendanceApplyFunctionAdapter and grid layout for that group. A tap inside
 * a grid is reported to the registered listener as the pair of group position and item position.
 */
package com.galrenex.system.attendance.apply

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.ApplyFunctionListBean
import com.galrenex.panwen.portal.prd.R

/**
 * 申请一级界面各种类型
 */
class AttendanceApplyFunctionTypeAdapter :
    BaseQuickAdapter<ApplyFunctionListBean.DataBean, AttendanceApplyFunctionTypeAdapter.AttendanceApplyFunctionTypeViewHolder>(
        R.layout.item_apply_function_list
    ) {

    override fun convert(
        helper: AttendanceApplyFunctionTypeViewHolder,
        item: ApplyFunctionListBean.DataBean
    ) {
        helper.title.text = item.name

        // When approvals is null or empty, the grid is set to GONE in both branches, because a
        // recycled holder may still be showing a previous group's grid.
        item.approvals?.apply {
            if (size > 0) {
                helper.sonList.visibility = View.VISIBLE
                // A new child adapter per bind keeps a recycled holder from showing the previous
                // group's items or keeping its click handler.
                val adapter = AttendanceApplyFunctionAdapter()
                adapter.setNewData(this)
                helper.sonList.layoutManager = GridLayoutManager(mContext, 4)
                // absoluteAdapterPosition is read at click time, not at bind time, so the reported
                // group position follows later inserts or moves.
                adapter.setOnItemChildClickListener { _, view, position ->
                    listener?.onSonItemClick(helper.absoluteAdapterPosition, position)
                }
                helper.sonList.adapter = adapter
            } else {
                helper.sonList.visibility = View.GONE
            }
        } ?: run {
            helper.sonList.visibility = View.GONE
        }

    }


    inner class AttendanceApplyFunctionTypeViewHolder(view: View) : BaseViewHolder(view) {
        var title: TextView = view.findViewById(R.id.item_apply_function_type)
        var sonList: RecyclerView = view.findViewById(R.id.item_apply_function_list)

    }

    interface OnSonItemClickListener {
        fun onSonItemClick(
            absoluteAdapterParentPosition: Int,
            absoluteAdapterSonPosition: Int
        )
    }

    /**
     * Stays null until setOnSonItemClickListener is called, and grid taps are ignored until then.
     */
    private var listener: OnSonItemClickListener? = null


    fun setOnSonItemClickListener(onSonItemClickListenter: OnSonItemClickListener) {
        this.listener = onSonItemClickListenter
    }
}
