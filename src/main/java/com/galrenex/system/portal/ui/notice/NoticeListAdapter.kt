/*
 * Binds each notice record to one `item_notice_list` row: title, intro, time, pinned tag, unread
 * marker and an optional cover image. The view holder looks its views up once. It also registers
 * the row's parent view for child clicks, which is what `NoticeListActivity`'s item-child listener
 * receives.
 */
package com.galrenex.system.portal.ui.notice

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.library.YLCircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.NoticeListBean
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R

/**
 * @Description 消息列表适配器
 */
class NoticeListAdapter : BaseQuickAdapter<NoticeListBean.DataBean.RecordsBean, NoticeListAdapter.NoticeListViewHolder>(R.layout.item_notice_list) {
    /**
     * Every visibility is set in both branches because rows are recycled; a value left from a
     * previous record would otherwise persist. The pinned tag shows only for `topStatus` "Y", and
     * the unread marker only for `read` "N". Any other value, including null, hides them. A null
     * or empty `coverUrl` hides the image; otherwise it loads with `moren_pic` as the placeholder.
     */
    override fun convert(helper: NoticeListViewHolder, item: NoticeListBean.DataBean.RecordsBean) {
        helper.titleView.text = item.title
        if (TextUtils.equals(item.topStatus, "Y")) {
            helper.settopView.visibility = View.VISIBLE
        }else{
            helper.settopView.visibility = View.GONE
        }
        helper.unreadView.visibility = View.VISIBLE
        helper.introView.text = item.content
        helper.timeView.text = item.publishTime
        if (TextUtils.equals("N", item.read)){
            helper.unreadView.visibility=View.VISIBLE
        }else{
            helper.unreadView.visibility = View.GONE
        }
        val coverUrl = item.coverUrl ?: ""
        if (TextUtils.isEmpty(coverUrl)) {
            helper.imageView.visibility = View.GONE
        } else {
            helper.imageView.visibility = View.VISIBLE
            GlideImageLoader().displayImage(mContext, coverUrl, helper.imageView, R.mipmap.moren_pic)
        }
    }

    inner class NoticeListViewHolder(view: View) : BaseViewHolder(view) {
        init {
            addOnClickListener(R.id.item_nitice_list_parent)
        }
        val settopView: TextView = view.findViewById<TextView>(R.id.item_nitice_list_settop)
        val titleView: TextView = view.findViewById<TextView>(R.id.item_nitice_list_title)

        val introView: TextView = view.findViewById<TextView>(R.id.item_nitice_list_intruduce)
        val timeView: TextView = view.findViewById<TextView>(R.id.item_nitice_list_time)
        val imageView: YLCircleImageView = view.findViewById<YLCircleImageView>(R.id.item_nitice_list_img)
        val unreadView: TextView = view.findViewById<TextView>(R.id.item_nitice_list_unread)
    }
}
