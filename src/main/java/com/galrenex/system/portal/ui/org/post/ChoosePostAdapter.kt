/*
 * Binds each post record to a row that shows its name and an icon when the record's select flag is
 * set. The view holder looks up its views once and registers the row group as a clickable child,
 * so a tap reaches the activity's item-child click listener.
 */
package com.galrenex.system.portal.ui.org.post

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.PostListBean.DataBean.RecordsBean
import com.galrenex.panwen.portal.prd.R

class ChoosePostAdapter : BaseQuickAdapter<RecordsBean, ChoosePostAdapter.ChoosePostViewHolder>(
    R.layout.item_chose_post
) {
    override fun convert(helper: ChoosePostViewHolder, item: RecordsBean) {
        helper.getNameView().text = item.name
        // The icon is hidden as well as shown here, because recycled rows may still show the state
        // of the previous record.
        val selected = item.select
        if (selected) {
            helper.getSelectView().visibility = View.VISIBLE
        } else {
            helper.getSelectView().visibility = View.GONE
        }
    }

    inner class ChoosePostViewHolder(itemView: View) :
        BaseViewHolder(itemView) {
        private val selectView: ImageView = itemView.findViewById(R.id.item_choose_post_select)
        private val lineView: TextView = itemView.findViewById(R.id.item_choose_post_line)
        private val nameView: TextView = itemView.findViewById(R.id.item_choose_post_name)

        init {
            // Registering the group makes the whole row deliver item-child clicks instead of plain
            // item clicks.
            addOnClickListener(R.id.item_choose_post_group)
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getSelectView(): ImageView {
            return selectView
        }
    }
}
