/*
 * Binds message-conversation records into item_portal_main_message rows of a BaseQuickAdapter
 * list. The inner holder looks up its child views once. It also registers the row, set-top and
 * delete views as child-click targets, so taps on them reach the adapter's item-child click
 * listener rather than being handled here. convert then fills a holder from one record: name and
 * avatar, an unread badge, the last message's text and send time, and the pinned marker with the
 * matching action label. Missing fields fall back to defaults such as "-", an empty string or
 * zero.
 */
package com.galrenex.system.portal.ui.main.message

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.time.DateTextFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.PortalMainMessagerListBean
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import util.Logger

class PortalMessageDetailListAdapter : BaseQuickAdapter<PortalMainMessagerListBean.DataBean.RecordsBean, PortalMessageDetailListAdapter.PortalMessageViewHolder>(R.layout.item_portal_main_message) {

    inner class PortalMessageViewHolder(view: View) : BaseViewHolder(view) {
        var avatarView: ImageView
            private set
        var titleView: TextView
            private set
        var timeView: TextView
            private set
        var introView: TextView
            private set
        var unreadBadge: TextView
            private set
        var topIcon: ImageView
            private set
        var setTopView: TextView
            private set
        private var deleteView: TextView

        init {
            // Registration runs once per holder in init, so a recycled row keeps its click targets
            // without rebinding them in convert.
            addOnClickListener(R.id.item_portal_message_parent)
            addOnClickListener(R.id.item_portal_message_set_top)
            addOnClickListener(R.id.item_portal_message_delect)

            avatarView = view.findViewById(R.id.item_portal_message_img)
            titleView = view.findViewById(R.id.item_portal_message_title)
            timeView = view.findViewById(R.id.item_portal_message_time)
            introView = view.findViewById(R.id.item_portal_message_intruduct)

            unreadBadge = view.findViewById(R.id.item_portal_message_point)
            topIcon = view.findViewById(R.id.item_portal_message_top)
            setTopView = view.findViewById(R.id.item_portal_message_set_top)
            deleteView = view.findViewById(R.id.item_portal_message_delect)
        }
    }

    override fun convert(helper: PortalMessageViewHolder, item: PortalMainMessagerListBean.DataBean.RecordsBean) {
        helper.titleView.text = item.name ?: "-"
        // A new loader is created for every bound row; a null avatar is passed as an empty string,
        // with R.mipmap.gray_fafafa given alongside.
        val loader = GlideImageLoader()
        loader.displayImage(mContext, item.avatar ?: "", helper.avatarView, R.mipmap.gray_fafafa)

        // 设置未读消息数
        (item.unread ?: 0).also {
            // A null unread count is treated as 0 and hides the badge; large counts are capped in
            // the text, e.g. 150 shows "99+" while 99 shows "99".
            if (it > 0) {
                helper.unreadBadge.visibility = View.VISIBLE
                if (it > 99) {
                    helper.unreadBadge.text = "99+"
                } else {
                    helper.unreadBadge.text = it.toString()
                }
            } else {
                helper.unreadBadge.visibility = View.GONE
            }
        }
        item.appMsg?.also { lastMsg ->
            helper.introView.text = lastMsg.data ?: "-"
            // A null sendTime is passed as an empty string, and any formatting exception is only
            // logged, so one bad time does not stop the row from binding.
            try {
                DateTextFormatter.getInstance().formatTime(lastMsg.sendTime ?: "", helper.timeView)
            } catch (e: Exception) {
                Logger.error(e.message)
            }
        } ?: kotlin.run {
            // With no last message, both intro and time are cleared so a reused row does not show
            // the previous record's text.
            helper.introView.text = ""
            helper.timeView.text = ""
        }

        // 是否置顶
        if (TextUtils.equals("Y", item.top ?: "")) {
            // Only the exact string "Y" counts as pinned; null, "y" or any other value gives the
            // unpinned state. The label names the action a tap would take: unpin for a pinned row,
            // set_top otherwise.
            helper.topIcon.visibility = View.VISIBLE
            helper.setTopView.text = mContext.getString(R.string.unpin)
        } else {
            helper.topIcon.visibility = View.GONE
            helper.setTopView.text = mContext.getString(R.string.set_top)
        }
    }
}
