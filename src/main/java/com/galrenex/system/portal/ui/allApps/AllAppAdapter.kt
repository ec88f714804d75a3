/*
 * Shows one row per app category. Each row holds a nested four-column grid of FunctionBean items,
 * fed by a fresh FuctionListAdapter on every bind. A tap inside a grid is reported to the
 * registered OnChildItemClickListener as the outer row position plus the tapped item's position
 * within that row.
 */
package com.galrenex.system.portal.ui.allApps

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.workBench.FuctionListAdapter

class AllAppAdapter : BaseQuickAdapter<AppListBean, AllAppAdapter.AllAppViewHolder>
    (R.layout.item_all_app) {
    interface OnChildItemClickListener {
        /**
         * parentPosition indexes the category list, and sonPosition indexes the item inside that
         * category's grid.
         */
        fun onChildItemClick(parentPosition: Int, sonPosition: Int)
    }

    override fun convert(helper: AllAppViewHolder, item: AppListBean) {
       helper.typeNameView.text = item.typeName
        helper.listView.layoutManager = GridLayoutManager(mContext, 4)
        val adapter = FuctionListAdapter()
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            dispatchChildItemClick(
                helper,adapter1, view, position
            )
        }
        adapter.setNewData(item.mutableList)
        helper.listView.adapter = adapter
    }

    /**
     * helper.adapterPosition is read at tap time, so it reflects the row's current position. If no
     * listener is set, the tap is dropped.
     */
    private fun dispatchChildItemClick(  helper: AllAppViewHolder,adapter: BaseQuickAdapter<*, *>,view: View , position: Int ){
        onChildItemClickListener?.onChildItemClick(helper.adapterPosition,position)
    }

    fun setOnChildItemClickListener(onChildItemClickListener: OnChildItemClickListener) {
        this.onChildItemClickListener = onChildItemClickListener
    }

    private var onChildItemClickListener: OnChildItemClickListener? = null

    inner class AllAppViewHolder (view: View) : BaseViewHolder(view) {
    val typeNameView: TextView
    val listView: RecyclerView

    init {
        typeNameView=  view.findViewById(R.id.item_all_app_type_name)
        listView = view.findViewById(R.id.item_all_app_list)
    }

}

}
