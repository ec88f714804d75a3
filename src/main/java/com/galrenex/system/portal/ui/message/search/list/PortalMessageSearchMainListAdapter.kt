/*
 * Binds each search result record to a row that shows an avatar, the parent name, the formatted
 * send time and the title with the search keyword highlighted. Taps on the row's parent view are
 * registered as child clicks, which the activity turns into opening that record. The divider line
 * is hidden on the last row only.
 */
package com.galrenex.system.portal.ui.message.search.list

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.PortalMainMessageListDetailBean
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import de.hdodenhof.circleimageview.CircleImageView
import permission.PermissionChecker
import app.time.DateTextFormatter
import util.Logger

/**
 * The keyword is fixed at construction and is used for highlighting on every bind.
 */
class PortalMessageSearchMainListAdapter(private var KeyWord: String = ("")) :
    BaseQuickAdapter<PortalMainMessageListDetailBean.DataBean.RecordsBean, PortalMessageSearchMainListAdapter.PortalMessageSearchMainListViewHolder>(R.layout.item_portal_message_search_list) {

    inner class PortalMessageSearchMainListViewHolder(view: View) : BaseViewHolder(view) {
        val image: CircleImageView = view.findViewById(R.id.item_portal_message_list_img)
        val title: TextView = view.findViewById(R.id.item_portal_message_list_title)
        val time: TextView = view.findViewById(R.id.item_portal_message_list_time)
        val content: TextView = view.findViewById(R.id.item_portal_message_list_content)
        val line: TextView = view.findViewById(R.id.item_portal_message_list_line)

        init {
            // Registering the parent view as a child-click target is what makes
            // setOnItemChildClickListener receive taps on whole rows.
            addOnClickListener(R.id.item_portal_message_list_parent)
        }
    }

    override fun convert(helper: PortalMessageSearchMainListViewHolder, item: PortalMainMessageListDetailBean.DataBean.RecordsBean) {
        val imageLoader = GlideImageLoader()
        // A null avatar is passed on as an empty string, and R.mipmap.gray_fafafa is given as the
        // image resource.
        imageLoader.displayImage(mContext, item.avatar ?: (""), helper.image, R.mipmap.gray_fafafa)
        helper.title.text = item.fatherName ?: ("")
        // A failure while formatting sendTime is only logged, so the rest of the row still binds.
        try {
            DateTextFormatter.getInstance().formatTime(item.sendTime ?: (""), helper.time)
        } catch (ex: Exception) {
            Logger.error(ex.message)
        }
        PermissionChecker.highlightKeyword(KeyWord, item.title ?: (""), helper.content, "#1E6EFA")
        // With 5 items, only position 4 hides its divider. notifyDataSetChanged rebinds every row
        // after a page is appended, so the former last row shows its divider again.
        if (helper.absoluteAdapterPosition == itemCount - 1) {
            helper.line.visibility = View.INVISIBLE
        } else {
            helper.line.visibility = View.VISIBLE
        }
    }
}
