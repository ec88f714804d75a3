/*
 * Binds portal information records to item_portal_information rows, whose layout holds two
 * alternative sub-layouts. The constructor flag listPager picks the sub-layout: the list-page one
 * when true, otherwise the workbench one. The other sub-layout is hidden and its views are left
 * untouched. In both modes a null title or publish time is shown as "-", and the cover image
 * appears only when coverUrl is non-empty.
 */
package com.galrenex.system.portal.ui.main.workBench

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.library.YLCircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.PortalInformationListBean
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R

/**
 * listPager is fixed for each adapter instance, so every row it binds uses the same mode.
 */
class PortalInformationAdapter(private val listPager: Boolean = false) :
    BaseQuickAdapter<PortalInformationListBean.DataBean.RecordsBean, PortalInformationAdapter.PortalInformationViewHolder>(R.layout.item_portal_information) {

    override fun convert(helper: PortalInformationViewHolder, item: PortalInformationListBean.DataBean.RecordsBean) {
        if (listPager) {
            helper.listPagerLayout.visibility = View.VISIBLE
            helper.workbenchLayout.visibility = View.GONE

            helper.listPagerName.text = item.title ?: "-"
            helper.listPagerTime.text = item.publishTime ?: "-"
            // orEmpty treats a null coverUrl as empty, so the image view is collapsed instead of
            // loading nothing.
            if (item.coverUrl.orEmpty().isNotEmpty()) {
                helper.listPagerImage.visibility = View.VISIBLE
                GlideImageLoader().displayImage(mContext, item.coverUrl, helper.listPagerImage, R.mipmap.moren_pic)
            } else {
                helper.listPagerImage.visibility = View.GONE
            }
            // The list-page mode never shows the divider line.
            helper.bottomLine.visibility = View.GONE
        } else {
            helper.listPagerLayout.visibility = View.GONE
            helper.workbenchLayout.visibility = View.VISIBLE

            helper.nameView.text = item.title ?: "-"
            helper.timeView.text = item.publishTime ?: "-"
            if (item.coverUrl.orEmpty().isNotEmpty()) {
                helper.imageView.visibility = View.VISIBLE
                GlideImageLoader().displayImage(mContext, item.coverUrl, helper.imageView, R.mipmap.moren_pic)
            } else {
                helper.imageView.visibility = View.GONE
            }
            // The divider shows under every row except the last. For example, with an itemCount of
            // 5, positions 0 to 3 show it and position 4 hides it. The check runs only at bind
            // time, so a bound row keeps its divider state until it is bound again.
            helper.bottomLine.visibility = if (helper.absoluteAdapterPosition != itemCount - 1) View.VISIBLE else View.GONE
        }
    }

    inner class PortalInformationViewHolder(view: View) : BaseViewHolder(view) {

        val workbenchLayout = itemView.findViewById<LinearLayout>(R.id.item_portal_information_workbench)
        val listPagerLayout = itemView.findViewById<LinearLayout>(R.id.item_portal_information_listpager)

        val imageView = itemView.findViewById<YLCircleImageView>(R.id.item_portal_information_img)
        val nameView = itemView.findViewById<TextView>(R.id.item_portal_information_name)
        val timeView = itemView.findViewById<TextView>(R.id.item_portal_information_time)

        val listPagerImage = itemView.findViewById<YLCircleImageView>(R.id.item_portal_information_img_listpager)
        val listPagerName = itemView.findViewById<TextView>(R.id.item_portal_information_name_listpager)
        val listPagerTime = itemView.findViewById<TextView>(R.id.item_portal_information_time_listpager)

        val bottomLine = itemView.findViewById<TextView>(R.id.item_portal_information_bottom_line)

        init {
            addOnClickListener(R.id.item_portal_information_parent)
        }
    }
}
