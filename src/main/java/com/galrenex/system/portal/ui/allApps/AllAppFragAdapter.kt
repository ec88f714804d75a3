/*
 * Binds one app entry per row: the logo through GlideImageLoader, the name, and an add button
 * whose look reflects item.commonlyUsed. Taps on the whole row and on the add button are
 * registered as child clicks, so a caller receives them through the adapter's item-child click
 * listener.
 */
package com.galrenex.system.portal.ui.allApps

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AppsAllList
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R

class AllAppFragAdapter : BaseQuickAdapter<AppsAllList.DataBean.ChildrenBean, AllAppFragAdapter. AllAppFragViewHolder>
        (R.layout.item_all_app_fragment) {


    override fun convert(helper: AllAppFragViewHolder, item: AppsAllList.DataBean.ChildrenBean) {
       GlideImageLoader().displayImage(mContext, item.logo, helper.iconView, R.mipmap.funtion_ciron)
        // A null name is shown as empty text.
        helper.nameView.text = item.name ?: ""
        // Both branches set background, text and text color, since recycled holders would
        // otherwise keep the previous item's look.
        if (item.commonlyUsed){
          helper.addView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            helper.addView.setText(mContext.getString(R.string.added))
            helper.addView.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color_9b))
        }else{
            helper.addView.setBackgroundResource(R.drawable.ractange_blue1e_14dp)
            helper.addView.setText(mContext.getString(R.string.add_app))
            helper.addView.setTextColor(ContextCompat.getColor(mContext, R.color.blue_1e6))

        }

    }


    inner class AllAppFragViewHolder(view: View) : BaseViewHolder(view) {
        val iconView: ImageView
        val nameView: TextView
        val addView: TextView
        /**
         * The findViewById lookups run once per holder, so convert reuses the cached views.
         */
        init {
            iconView = view.findViewById(R.id.item_all_app_frag_icorn)
            nameView = view.findViewById(R.id.item_all_app_frag_name)
            addView = view.findViewById(R.id.item_all_app_frag_add)
            addOnClickListener(R.id.item_all_app_frag_parent)
            addOnClickListener(R.id.item_all_app_frag_add)

        }
    }

}
