/*
 * Binds each search result row: avatar, conversation name, a count line with the keyword
 * highlighted, and a divider hidden on the last row. The keyword is wrapped in double quotes once
 * at construction and reused for every row. The activity hears row taps through the clickable
 * child that the view holder registers.
 */
package com.galrenex.system.portal.ui.message.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.PortalMessagerSearchMainListBean
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import permission.PermissionChecker

class PortalMessageSearchMainAdapter(searchKey: String = "")
    : BaseQuickAdapter<PortalMessagerSearchMainListBean.DataBean.AppMsgSearchResultsBean, PortalMessageSearchMainAdapter.PortalMessageSearchMainViewHolder>(R.layout.item_portal_message_search_main) {

    /**
     * Looks up the row views once per holder and registers the row parent as a clickable child so
     * the adapter's child-click listener fires.
     */
    inner class PortalMessageSearchMainViewHolder(view: View) : BaseViewHolder(view) {
        val imageView: ImageView
        val titleView: TextView
        val countView: TextView
        val lineView: TextView
        init {
            addOnClickListener(R.id.item_portal_message_search_main_parent)
            imageView = view.findViewById<ImageView>(R.id.item_portal_message_search_main_img)
            titleView = view.findViewById<TextView>(R.id.item_portal_message_search_main_title)
            countView = view.findViewById<TextView>(R.id.item_portal_message_search_main_count)
            lineView = view.findViewById<TextView>(R.id.item_portal_message_search_main_line)
        }
    }

    /**
     * Example: searchKey abc becomes "abc" with the quotes included; it is fixed for the adapter's
     * lifetime.
     */
    private var keyWord = "\"" + searchKey + "\""

    override fun convert(helper: PortalMessageSearchMainViewHolder, item: PortalMessagerSearchMainListBean.DataBean.AppMsgSearchResultsBean) {
        GlideImageLoader().displayImage(mContext, item.avatar?:"", helper.imageView, R.mipmap.gray_fafafa)

        helper.titleView.text = item.name?:""

        val string = mContext.getString(R.string.search_message_count)
        // Quotes are stripped from the template first so the ones around keyWord survive. "count"
        // is replaced before "keyword" is inserted, so keyword text containing "count" is not
        // rewritten.
        val msg = string.replace("\"", "").replace("count", item.total.toString()).replace("keyword", keyWord)
        // The same quoted keyword that was substituted is passed, so it matches the text in msg.
        PermissionChecker.highlightKeyword(keyWord, msg, helper.countView, "#1E6EFA")

        // Hide the divider on the last item
        if (helper.getAbsoluteAdapterPosition() == itemCount - 1) {
            helper.lineView.visibility = View.INVISIBLE
        } else {
            helper.lineView.visibility = View.VISIBLE
        }
    }

}
