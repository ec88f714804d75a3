/*
 * Shows banner pages that each hold a four-column grid of function entries. Every page's list of
 * FunctionBean is bound into a new list adapter inside a RecyclerView that is built in code to
 * fill its parent. Tapping an entry passes its app code, header and screenshot flags and the
 * shared health-check presenter to AppLauncher.openApp.
 */
package com.galrenex.system.portal.ui.main.workBench

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrenex.system.health.pass.HealthCheckPresenter
import com.galrenex.system.portal.ui.allApps.AppLauncher
import com.youth.banner.adapter.BannerAdapter

class FunctionBannerAdapter(private var context: Context, datas: List<List<FunctionBean>>, private var healthRecordPresenter: HealthCheckPresenter) : BannerAdapter<List<FunctionBean>, FunctionBannerAdapter.BannerViewHolder>(datas){
    inner class BannerViewHolder(var recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)
    private fun openFunction(data : FunctionBean){
        val appCode = data.appCode
        AppLauncher.openApp(context,appCode,data.useNativeHeader,data.allowScreenshot,healthRecordPresenter)
    }
    override fun onBindView(holder: BannerViewHolder, data: List<FunctionBean>, position: Int, size: Int) {
        // A new layout manager and adapter are set on every bind, so a recycled page shows only
        // the list of the page it is now bound to.
        holder.recyclerView.layoutManager = GridLayoutManager(context,4)
        val adapter = FuctionListAdapter()
        adapter.setNewData(data)
        // Inside the lambda, position is the tapped row, not the banner page. It indexes the same
        // list that was given to setNewData, so data[position] is the tapped bean.
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            openFunction(data[position])
        })
        holder.recyclerView.adapter = adapter
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val recyclerView = RecyclerView(parent.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(recyclerView)
    }

}
