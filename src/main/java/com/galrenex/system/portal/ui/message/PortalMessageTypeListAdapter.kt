/*
 * Binds message records into list rows built from the ite_portal_message_type_list layout. The
 * holder looks up each row view once when it is created and registers the row's parent layout for
 * child clicks, so row taps go to the adapter's item child click listener. convert fills in the
 * time, names, content and avatar, shows "-" for missing text, and sets the row background from
 * the record's showSelect flag.
 */
package com.galrenex.system.portal.ui.message

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.time.DateTextFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.PortalMainMessageListDetailBean
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import de.hdodenhof.circleimageview.CircleImageView
import android.view.View
import util.Logger

class PortalMessageTypeListAdapter : BaseQuickAdapter<PortalMainMessageListDetailBean.DataBean.RecordsBean, PortalMessageTypeListAdapter.PortalMessageTypeListViewHolder>(R.layout.ite_portal_message_type_list) {

    /**
     * The views are looked up once per holder, and convert reuses them for every record bound to
     * it.
     */
    inner class PortalMessageTypeListViewHolder(view: View) : BaseViewHolder(view) {
        var parentLayout: LinearLayout
        var timeText: TextView
        var avatarImage: CircleImageView
        var titleText: TextView
        var nameText: TextView
        var contentText: TextView
        var dataText: TextView

        init {
            // Because the parent layout is registered as a child view, a tap anywhere on the row
            // reaches the adapter's item child click listener rather than its item click listener.
            addOnClickListener(R.id.item_portal_message_detail_parent)
            parentLayout = view.findViewById(R.id.item_portal_message_detail_parent)
            timeText = view.findViewById(R.id.item_portal_message_detail_time)
            avatarImage = view.findViewById(R.id.item_portal_message_detail_img)
            titleText = view.findViewById(R.id.item_portal_message_detail_title)
            nameText = view.findViewById(R.id.item_portal_message_detail_name)
            contentText = view.findViewById(R.id.item_portal_message_detail_content)
            dataText = view.findViewById(R.id.item_portal_message_detail_data)
        }
    }

    override fun convert(helper: PortalMessageTypeListViewHolder, item: PortalMainMessageListDetailBean.DataBean.RecordsBean) {
        // A formatting failure is logged so the rest of the row still binds. The time text
        // starts as "-", since formatTime leaves the view unchanged for an empty time.
        helper.timeText.text = "-"
        try {
            // A null sendTime is passed as "-", and a failure here leaves the "-" set above.
            DateTextFormatter.getInstance().formatTime(item.sendTime ?: "-", helper.timeText)
        } catch (e: Exception) {
            Logger.error(e.message)
        }
        // fatherName goes in the title view, name in the name view, title in the content view and
        // data in the data view.
        helper.titleText.text = item.fatherName ?: "-"
        helper.nameText.text = item.name ?: "-"
        helper.contentText.text = item.title ?: "-"
        helper.dataText.text = item.data ?: "-"
        // A null avatar is passed as an empty string, along with the gray_fafafa resource.
        GlideImageLoader().displayImage(mContext, item.avatar ?: "", helper.avatarImage, R.mipmap.gray_fafafa)
        // The background is set on every bind because holders are recycled. Without this, a reused
        // row would keep the previous record's colour.
        val bgColor = if (item.showSelect) R.color.gray_EBEFFA else R.color.gray_f5f6fa
        helper.parentLayout.setBackgroundColor(ContextCompat.getColor(mContext, bgColor))
    }


}
