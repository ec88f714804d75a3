/*
 * Binds app search results: logo, name, and an add button whose look shows whether the app is
 * already among the user's common apps. Already-added apps get a white button with gray "added"
 * text. The others get a blue-bordered "add" button. Taps on the add button and on the row are
 * both reported through the adapter's child-click listener.
 */
package com.galrenex.system.portal.ui.allApps.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AppsSearchResult
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R

class AppSearchAdapter : BaseQuickAdapter<AppsSearchResult.DataBean, AppSearchAdapter.AppSearchViewHolder>(R.layout.item_all_app_fragment) {

    override fun convert(helper: AppSearchViewHolder, item: AppsSearchResult.DataBean) {
        GlideImageLoader().displayImage(mContext, item.logo, helper.icon, R.mipmap.funtion_ciron)
        helper.nameView.text = item.name ?: "";
        //已存在
        if (item.commonlyUsed) {
            helper.addButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            helper.addButton.text = mContext.getString(R.string.added)
            helper.addButton.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color_9b))
        }
        //不存在
        else {
            helper.addButton.setBackgroundResource(R.drawable.ractange_blue1e_14dp)
            helper.addButton.text = mContext.getString(R.string.add_app)
            helper.addButton.setTextColor(ContextCompat.getColor(mContext, R.color.blue_1e6))
        }
    }

    inner class AppSearchViewHolder(view: View) : BaseViewHolder(view) {
        val icon = itemView.findViewById<ImageView>(R.id.item_all_app_frag_icorn)
        val nameView = itemView.findViewById<TextView>(R.id.item_all_app_frag_name);
        val addButton = itemView.findViewById<TextView>(R.id.item_all_app_frag_add);

        /**
         * With both ids registered, the listener tells an add tap from a row tap by the view id it
         * receives.
         */
        init {
            addOnClickListener(R.id.item_all_app_frag_add)
            addOnClickListener(R.id.item_all_app_frag_parent)
        }
    }
}
