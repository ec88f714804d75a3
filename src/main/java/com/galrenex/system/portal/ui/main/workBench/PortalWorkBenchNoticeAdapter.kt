/*
 * Binds notice records to item_workbench_notice rows, each showing a title, a pinned marker and a
 * status dot. The holder registers the row's parent view for click callbacks, so taps reach the
 * host through the adapter's listeners.
 */
package com.galrenex.system.portal.ui.main.workBench

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.NoticeListBean
import com.galrenex.panwen.portal.prd.R

class PortalWorkBenchNoticeAdapter : BaseQuickAdapter<NoticeListBean.DataBean.RecordsBean, PortalWorkBenchNoticeAdapter.PortalWorkBenchNoticeViewHolder>(R.layout.item_workbench_notice) {

    override fun convert(helper: PortalWorkBenchNoticeViewHolder, item: NoticeListBean.DataBean.RecordsBean) {
        helper.titleView.text = item.title
        // Only a topStatus of exactly "Y" shows the pinned marker. Null or any other value hides
        // it.
        if (TextUtils.equals(item.topStatus, "Y")) {
            helper.setTopView.visibility = View.VISIBLE
        } else {
            helper.setTopView.visibility = View.GONE
        }
        // A read value of exactly "N" gets the blue dot. Anything else, including null, gets the
        // gray one.
        if (TextUtils.equals("N", item.read)) {
            helper.redPointView.setImageResource(R.drawable.point_blue_5dp)
        } else {
            helper.redPointView.setImageResource(R.drawable.point_gray_5dp)
        }
    }

    inner class PortalWorkBenchNoticeViewHolder(view: View) : BaseViewHolder(view) {
        val titleView = itemView.findViewById<TextView>(R.id.item_workbench_notice_title)
        val redPointView = itemView.findViewById<ImageView>(R.id.item_workbench_notice_redpoint)
        val setTopView = itemView.findViewById<TextView>(R.id.item_workbench_notice_settop)
        init {
            addOnClickListener(R.id.item_workbench_notice_parent)
        }
    }
}
