/*
 * Binds FunctionBean items to rows of the item_workbench_apps layout. Each row shows the function
 * name and an icon, plus a checkbox that mirrors isChecked while the bean is in edit mode. The
 * holder looks up its views once and registers the row for click callbacks, so the host handles
 * taps through the adapter's listeners.
 */
package com.galrenex.system.portal.ui.main.workBench

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R

class FuctionListAdapter : BaseQuickAdapter<FunctionBean, FuctionListAdapter.FuctionListViewHolder>(R.layout.item_workbench_apps) {

    override fun convert(helper: FuctionListViewHolder, item: FunctionBean) {
        helper.nameView.text = item.functionName
        // Only an appCode of exactly "AddApp" gets the local add icon instead of a loaded image.
        // TextUtils.equals also accepts null.
        if (TextUtils.equals("AddApp", item.appCode)) {
            helper.iconView.setImageResource(R.mipmap.add_app) //设置展示图标为添加应用
        } else {
            // Every other entry loads icornUrl through GlideImageLoader, passing funtion_ciron as
            // the default image resource.
            GlideImageLoader().displayImage(mContext, item.icornUrl, helper.iconView, R.mipmap.funtion_ciron)
        }
        if (item.isEdit) { //编辑的状态
            helper.checkBox.visibility = View.VISIBLE
            helper.checkBox.isChecked = item.isChecked
        } else {
            // Rows are recycled, so the checkbox must be hidden here explicitly. Otherwise a row
            // reused from edit mode would keep showing it.
            helper.checkBox.visibility = View.GONE
        }
    }

    inner class FuctionListViewHolder(view: View) : BaseViewHolder(view) {

        private val parentLayout = itemView.findViewById<RelativeLayout>(R.id.item_workbench_parent)
        val iconView = itemView.findViewById<ImageView>(R.id.item_workbench_img)
        val nameView = itemView.findViewById<TextView>(R.id.item_workbench_name)
        val checkBox = itemView.findViewById<CheckBox>(R.id.item_workbench_check)

        init {
            // This id is the row view itself: an item-click listener, set on the row after the
            // holder is made, takes its taps over.
            addOnClickListener(R.id.item_workbench_parent)
        }
    }
}
