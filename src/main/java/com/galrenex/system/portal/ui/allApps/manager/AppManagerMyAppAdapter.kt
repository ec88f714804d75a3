/*
 * Shows the user's own apps as a list that can be reordered by dragging. It implements
 * ItemTouchCallback, so drag handling calls onItemMove while moving and onItemSelected /
 * onItemClear around a drag. Each move rewrites mData in place, notifies the RecyclerView, then
 * tells the ItemMoveListener, which can act on the new order. Rows bind the app name and logo.
 */
package com.galrenex.system.portal.ui.allApps.manager

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AppsMyCommon
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import drag.ItemTouchCallback

/**
 * @file 应用管理界面，我的应用展示
 */
class AppManagerMyAppAdapter : BaseQuickAdapter<AppsMyCommon.DataBean, AppManagerMyAppAdapter.AppManagerMyAppViewHolder>(R.layout.item_common_apps), ItemTouchCallback {

    /**
     * If this is null, moves still reorder the list but are not reported.
     */
    private var moveListener: ItemMoveListener? = null

    /**
     * Rebuilds the list with the item from fromPosition moved to targetPosition. Example: from 2
     * to 0 turns [A,B,C,D] into [C,A,B,D], from 2 to 3 into [A,B,D,C]. Out-of-range positions
     * leave the list unchanged.
     */
    override fun onItemMove(holder: RecyclerView.ViewHolder?, fromPosition: Int, targetPosition: Int) {
        if (fromPosition < mData.size && targetPosition < mData.size) {
            val newList = ArrayList<AppsMyCommon.DataBean>()
            val moveData = mData[fromPosition]
            val count = mData.size
            for (i in 0 until count) {
                // Trace from 1 to 3 on [A,B,C,D]: A is kept, B is skipped, C and D are kept, then
                // B is added after D at i=3, giving [A,C,D,B]. Moving up inserts before the item
                // at the target; moving down inserts after it, so the moved item ends at
                // targetPosition. When from equals target, the item is re-added at its own index
                // and the list is unchanged.
                if (i == targetPosition && targetPosition <= fromPosition) {
                    newList.add(moveData)
                }
                if (i != fromPosition) {
                    var item = mData[i]
                    newList.add(item)
                }
                if (i == targetPosition && targetPosition > fromPosition) newList.add(moveData)
            }
            // Refilling rather than reassigning keeps mData the same list object the base adapter
            // reads.
            mData.clear()
            mData.addAll(newList)
            // The notify comes after the data is reordered, so the RecyclerView animates the move
            // in line with the new contents.
            notifyItemMoved(fromPosition, targetPosition)
            moveListener?.onItemMoved()
        }
    }


    override fun onItemSelected(holder: RecyclerView.ViewHolder) {
        // Shrinking to 80% marks the row being dragged; onItemClear undoes it.
        holder.itemView.scaleX = 0.8f
        holder.itemView.scaleY = 0.8f
        // elevation exists only from Lollipop, so older devices get the scale change alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.elevation = 30f
        }
        holder.itemView.setBackgroundResource(0)
    }

    override fun onItemClear(holder: RecyclerView.ViewHolder) {
        // Restores full size and zero elevation, undoing onItemSelected when the drag ends.
        holder.itemView.scaleX = 1.0f
        holder.itemView.scaleY = 1.0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.elevation = 0f
        }
        holder.itemView.setBackgroundResource(0)
    }

    override fun convert(helper: AppManagerMyAppViewHolder, item: AppsMyCommon.DataBean) {
        helper.nameView.text = item.name ?: "";
        GlideImageLoader().displayImage(mContext, item.logo, helper.icon, R.mipmap.funtion_ciron)
    }

    fun setOnItemMoveListener(listener: ItemMoveListener) {
        this.moveListener = listener
    }

    interface ItemMoveListener {
        fun onItemMoved()
    }

    inner class AppManagerMyAppViewHolder(view: View) : BaseViewHolder(view) {
        val icon = itemView.findViewById<ImageView>(R.id.item_common_apps_icorn)
        val nameView = itemView.findViewById<TextView>(R.id.item_common_apps_name)

        private val parentView = itemView.findViewById<View>(R.id.common_app_parent) // 父条目

        /**
         * Registering the row as a clickable child makes whole-row taps reach the adapter's
         * item-child click listener.
         */
        init {
            addOnClickListener(R.id.common_app_parent)
        }
    }
}
