/*
 * Binds one approval entry into a grid cell: its name, a background color taken from iconColor,
 * and one of seven bundled images picked by the icon key. The cell's root view is registered as a
 * child-click target, so whichever adapter owns this one receives the taps through its item-child
 * click listener.
 */
package com.galrenex.system.attendance.apply

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.ApplyFunctionListBean
import com.galrenex.panwen.portal.prd.R
import util.Logger

/**
 * 	申请二级界面各个功能
 */
class AttendanceApplyFunctionAdapter :
    BaseQuickAdapter<ApplyFunctionListBean.DataBean.ApprovalsBean, AttendanceApplyFunctionAdapter.AttendanceApplyViewHolder>(R.layout.item_attendance_apply_function) {

    override fun convert(
        helper: AttendanceApplyViewHolder,
        value: ApplyFunctionListBean.DataBean.ApprovalsBean
    ) {
        helper.name.text = value.name

        try {
            // If Color.parseColor throws for any reason, such as a malformed or missing color
            // string, the catch sets the fallback color blue_08a and logs the message, so one bad
            // color never breaks binding.
            helper.icon.setBackgroundColor(Color.parseColor(value.iconColor))
        } catch (e: Exception) {
            helper.icon.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.blue_08a
                )
            )
            Logger.error(e.message)
        }

        // A null icon is treated as the empty string, and any key other than the six listed ones,
        // including the empty string, shows apply_function_7.
        when (value.icon ?: "") {
            "bpm-icon-1" -> helper.icon.setImageResource(R.mipmap.apply_function_1)

            "bpm-icon-2" -> helper.icon.setImageResource(R.mipmap.apply_function_2)

            "bpm-icon-3" -> helper.icon.setImageResource(R.mipmap.apply_function_3)

            "bpm-icon-4" -> helper.icon.setImageResource(R.mipmap.apply_function_4)

            "bpm-icon-5" -> helper.icon.setImageResource(R.mipmap.apply_function_5)

            "bpm-icon-6" -> helper.icon.setImageResource(R.mipmap.apply_function_6)

            else -> helper.icon.setImageResource(R.mipmap.apply_function_7)

        }

    }


    inner class AttendanceApplyViewHolder(view: View) : BaseViewHolder(view) {
        var icon: ImageView = view.findViewById(R.id.item_attendance_apply_function_img)
        var name: TextView = view.findViewById(R.id.item_attendance_apply_function_name)

        init {
            // The whole cell is made a child-click target so that the listener set in the type
            // adapter fires for taps anywhere on it.
            addOnClickListener(R.id.item_attendance_apply_function_parent)
        }
    }
}
