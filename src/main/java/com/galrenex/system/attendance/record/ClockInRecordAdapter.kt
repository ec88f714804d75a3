/*
 * Binds each clock-in record to a timeline row whose look depends on its position, its status and
 * how it was recorded. convert picks one of two status styles: the formatted status text when the
 * record has haveDeal set or showFormattedStatus is on, otherwise a plain valid or invalid label
 * decided by status "1". The first and last rows get the highlighted icon and, in the formatted
 * style, a card-type label, and the last row hides its connecting line. Every branch sets
 * visibility explicitly because row views are recycled.
 */
package com.galrenex.system.attendance.record

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.ClockRecordBean
import com.galrenex.panwen.portal.prd.R
import util.DateUtils

class  ClockInRecordAdapter: BaseQuickAdapter<ClockRecordBean.DataBean, ClockInRecordAdapter.ClockInRecordViewHolder>(R.layout.item_clock_in_record) {

    override fun convert(helper: ClockInRecordViewHolder, item: ClockRecordBean.DataBean) {
        // With itemCount 3, position 2 hides its line; a single row is both first and last.
        if (helper.absoluteAdapterPosition == itemCount -1) {
            helper.grayLine.visibility = View.INVISIBLE
        } else {
            helper.grayLine.visibility = View.VISIBLE
        }

        if (item.haveDeal || showFormattedStatus){
            val data = item.statusFormat ?: ""
            helper.statusText.text = data
            helper.statusText.visibility = if (data.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Statuses 3 to 6 get the yellow style, and the to-deal button appears only when
            // haveDeal is set, not when this branch was entered through showFormattedStatus alone.
            when(item.status) {
                "3", "4", "5", "6" -> {
                    helper.statusText.setBackgroundResource(R.drawable.ractange_yellowf8_2dp_stroke_1dp)
                    helper.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_begun))
                    if (item.haveDeal) {
                        helper.toDealText.visibility = View.VISIBLE
                    } else {
                        helper.toDealText.visibility = View.GONE
                    }
                }
                else -> {
                    helper.statusText.setBackgroundResource(R.drawable.ractange_blue1a1e_2dp_stroke_1dp)
                    helper.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_00adbc))
                    helper.toDealText.visibility = View.GONE
                }
            }
            // Only the first and last rows are labelled, with push_card when work is true and
            // leave_card otherwise.
            if (helper.absoluteAdapterPosition == 0 || helper.absoluteAdapterPosition == itemCount -1) {
                helper.cardTypeText.text = if (item.work) {
                    mContext.getString(R.string.push_card)
                } else {
                    mContext.getString(R.string.leave_card)
                }
                helper.cardTypeText.visibility = View.VISIBLE
            } else {
                helper.cardTypeText.visibility = View.GONE
            }
        } else {
            helper.statusText.visibility = View.VISIBLE
            helper.toDealText.visibility = View.GONE
            helper.cardTypeText.visibility = View.GONE

            // Status "1" is the only value shown as valid; any other or null status falls to the
            // gray invalid label.
            if (TextUtils.equals(item.status, "1")) {
                helper.statusText.text = mContext.getString(R.string.valid_card)
                helper.statusText.setBackgroundResource(R.drawable.ractange_blue1a1e_2dp_stroke_1dp)
                helper.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.blue_00adbc))
            } else {
                helper.statusText.text = mContext.getString(R.string.invalid_card)
                helper.statusText.setBackgroundResource(R.drawable.ractange_gray_f5f6fa_2dp)
                helper.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_bf))
            }
        }

        if (helper.absoluteAdapterPosition == 0 || helper.absoluteAdapterPosition == itemCount -1) {
            helper.startImage.setImageResource(R.mipmap.attendence_ok_no_ring)
        } else {
            helper.startImage.setImageResource(R.mipmap.attendence_ok_no_ring_gray)
        }

        // signTime is in seconds, so it is scaled to milliseconds before formatting; a non-numeric
        // value leaves the time blank instead of throwing.
        helper.timeText.text = try {
            DateUtils.formatTime(item.signTime.toLong()*1000,"HH:mm")
        } catch (e: Exception) {
            ""
        }

        helper.addressText.text = item.content
        // Source 1, sources 4 and 5, and source 6 each get their own address icon; every other
        // source, including 2 and 3, hides the address row.
        when(item.source) {
            "1" -> {
                helper.addressImage.setImageResource(R.mipmap.clock_in_record_mation)
                helper.addressGroup.visibility = View.VISIBLE
            }
            "4", "5" -> {
                helper.addressImage.setImageResource(R.mipmap.clock_in_record_location)
                helper.addressGroup.visibility = View.VISIBLE
            }
            "6" -> {
                helper.addressImage.setImageResource(R.mipmap.clock_in_record_wifi)
                helper.addressGroup.visibility = View.VISIBLE
            }
            "2", "3" -> helper.addressGroup.visibility = View.GONE
            else -> helper.addressGroup.visibility = View.GONE
        }

    }

    inner class ClockInRecordViewHolder(view: View): BaseViewHolder(view){
        init {
            // Registers the to-deal view so taps reach the adapter's child-click listener rather
            // than the whole row.
            addOnClickListener(R.id.item_clocck_in_todeal);
        }
        val startImage: ImageView = view.findViewById(R.id.item_clocck_in_start_img)
        val cardTypeText: TextView = view.findViewById(R.id.item_clocck_in_card_type)
        val timeText: TextView = view.findViewById(R.id.item_clocck_in_time)
        val statusText: TextView = view.findViewById(R.id.item_clocck_in_status)
        val grayLine: TextView = view.findViewById(R.id.item_clocck_in_gray_line)
        val addressImage: ImageView = view.findViewById(R.id.item_clocck_in_address_img)
        val addressGroup: LinearLayout = view.findViewById(R.id.item_clocck_in_address_group)
        val addressText: TextView = view.findViewById(R.id.item_clocck_in_address)
        val toDealText: TextView = view.findViewById(R.id.item_clocck_in_todeal)
    }

    /**
     * Off by default, so rows use the valid or invalid labels unless a record has haveDeal set; a
     * change only affects rows bound afterwards.
     */
    private var showFormattedStatus = false

    fun setShowFormattedStatus(showFormattedStatus: Boolean) {
        this.showFormattedStatus = showFormattedStatus
    }

}
