/*
 * Renders each app group as a title plus a nested list of its child apps, building a fresh
 * AllAppFragAdapter on every bind. Taps on a child's add control or its row come back through
 * onChildClick. They reach a single AppGroupItemClickListener as (isAdd, group position, child
 * position). Groups without children hide the nested list. Until setOnAppGroupItemClickListener is
 * called, taps are ignored.
 */
package com.galrenex.system.portal.ui.allApps.manager

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cysator.riverchief.framework.bean.AppsAllList
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.allApps.AllAppFragAdapter
import util.Logger

/**
 * @file 应用管理界面，组界面
 */
class AppManagerAppGroupAdapter : BaseQuickAdapter<AppsAllList.DataBean, AppManagerAppGroupAdapter.AppManagerAppGrouViewHolder>(R.layout.item_appmanager_group) {
    private var itemClickListener: AppGroupItemClickListener? = null // 条目点击监听
    /**
     * The add control reports isAdd true and the row reports false; other view ids do nothing.
     * parentIndex is read from the group holder when the tap happens, so it reflects the group's
     * current position.
     */
    private fun onChildClick(adapter: AppManagerAppGroupAdapter, helper: AppManagerAppGrouViewHolder, baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            R.id.item_all_app_frag_add -> {
                itemClickListener?.onItemAction(true, helper!!.getAbsoluteAdapterPosition(), i)
            }

            R.id.item_all_app_frag_parent -> {
                itemClickListener?.onItemAction(false, helper!!.getAbsoluteAdapterPosition(), i)
            }
        }
    }

    override fun convert(helper: AppManagerAppGrouViewHolder, item: AppsAllList.DataBean) {
        helper.titleView.text = item.name ?: ""
        try {
            // Null and empty children both take the GONE branch. This matters because recycled
            // holders would otherwise keep a previous group's visible list.
            if (item.children != null && item.children.size > 0) {
                helper!!.listView.visibility = View.VISIBLE
                helper!!.listView.layoutManager = LinearLayoutManager(mContext)
                // A new adapter is made on each bind, and its tap lambda captures this holder, so
                // taps report the group that was last bound here.
                var adapter = AllAppFragAdapter()
                adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
                    onChildClick(this, helper, baseQuickAdapter, view, i)
                }
                adapter.setNewData(item.children)
                helper!!.listView.adapter = adapter
            } else {
                helper!!.listView.visibility = View.GONE
            }

        } catch (e: Exception) {
            Logger.log(e.message);
        }
    }

    fun setOnAppGroupItemClickListener(appManagerAppGroupItemClickListener: AppGroupItemClickListener) {
        this.itemClickListener = appManagerAppGroupItemClickListener
    }

    /**
     * parentIndex is the group's adapter position; sonIndex is the child's index within that
     * group's children.
     */
    interface AppGroupItemClickListener {
        fun onItemAction(isAdd: Boolean, parentIndex: Int, sonIndex: Int)

    }

    inner class AppManagerAppGrouViewHolder(view: View) : BaseViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.item_appmanager_group_title);
        val listView: RecyclerView = itemView.findViewById(R.id.item_appmanager_group_list);
    }

}
