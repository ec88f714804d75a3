/*
 * Shows the user's apply records as a paged list with pull-to-refresh, backed by
 * MyApplyListPresenter. initViews creates and attaches the presenter, then initRecyclerView wires
 * the refresh and load-more gestures to loadData and starts a first refresh automatically. The
 * presenter answers through showApplyList or showError. Both finish whichever gesture is running
 * and switch between the list and the empty view. The results list is shared with the adapter, so
 * clearing or appending to it changes what the adapter shows once notifyDataSetChanged is called.
 */
package com.galrenex.system.portal.ui.apply

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import applylist.MyApplyListPresenter
import applylist.MyApplyListView
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.MyApplyCompanyListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import app.portal.binding.MyApplyListBinding
import titlebar.TitleBarHelper

class MyApplyListActivity : BaseActivity(), MyApplyListView {
    // <editor-fold defaultstate="collapsed" desc="Var">
    private var binding: MyApplyListBinding? = null
    private val results = mutableListOf<MyApplyCompanyListBean.DataBean.RecordsBean>()
    private val adapter: MyApplyAdapter by lazy { MyApplyAdapter() }

    private var presenter: MyApplyListPresenter? = null

    // </editor-fold>
    private fun getBinding(): MyApplyListBinding {
        // Throws if called before createContentView inflates the binding or after onDestroy clears
        // it.
        return binding!!
    }

    // <editor-fold defaultstate="collapsed" desc="Events">

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {
    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun createContentView(): View {
        binding = MyApplyListBinding.inflate(layoutInflater)
        return getBinding().root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portal_myapply_list
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Private">
    private fun initRecyclerView() {
        // The adapter keeps this same list, so later changes to results appear once the adapter is
        // notified.
        adapter.setNewData(results)
        val layoutManager = LinearLayoutManager(this)
        getBinding().myApplyList.layoutManager = layoutManager
        getBinding().myApplyList.adapter = adapter
        getBinding().smartLayout.setOnRefreshListener {
            loadData(true)
        }
        getBinding().smartLayout.setOnLoadMoreListener {
            loadData(false)
        }
        // Fires the refresh listener, so the first page loads through loadData(true).
        getBinding().smartLayout.autoRefresh()
    }


    // </editor-fold>
    /**
     * 刷新或加载下一页
     */
    private fun loadData(reload: Boolean) {
        // true asks the presenter for the first page again, false for the next page.
        presenter?.loadApplyList(reload)
    }

    override fun initViews() {
        TitleBarHelper.setup(getBinding().titleBar.barGuiderText, this)
        getBinding().titleBar.barBackImage.visibility = View.VISIBLE
        getBinding().titleBar.barBackImage.setOnClickListener { finish() }
        getBinding().titleBar.barText.text = getString(R.string.apply_list)
        presenter = MyApplyListPresenter(mDataManager, mEventBus)
        presenter?.attachView(this)
        initRecyclerView()
    }

    override fun showError(msg: String) {
        if (presenter == null) return
        // The refreshing flag tells which gesture is pending, so only that one is closed as
        // failed, and the items already shown stay.
        if (getBinding().smartLayout.isRefreshing()) {
            getBinding().smartLayout.finishRefresh(false)
        } else {
            getBinding().smartLayout.finishLoadMore(false)
        }
        updateEmptyState()
    }

    override fun showApplyList(applys: List<MyApplyCompanyListBean.DataBean.RecordsBean>, haveNextPager: Boolean) {
        if (presenter == null) return
        // A refresh replaces the list, while a load-more appends the new page to it.
        if (getBinding().smartLayout.isRefreshing()) {
            results.clear()
        }
        results.addAll(applys)
        adapter.notifyDataSetChanged()
        if (getBinding().smartLayout.isRefreshing()) {
            getBinding().smartLayout.finishRefresh(0, true)
            // When haveNextPager is false, load-more stays disabled until the next refresh.
            getBinding().smartLayout.setNoMoreData(!haveNextPager)
        } else {
            // Closes the load-more as successful with no delay, and marks no more data when there
            // is no next page.
            getBinding().smartLayout.finishLoadMore(0, true, !haveNextPager)
        }
        updateEmptyState()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        presenter?.detachView()
    }
    private fun updateEmptyState() {
        if (results.size > 0) {
            getBinding().myApplyList.visibility = View.VISIBLE
            getBinding().noDataLayout.visibility = View.GONE
        } else {
            getBinding().myApplyList.visibility = View.GONE
            getBinding().noDataLayout.visibility = View.VISIBLE
        }
    }

    companion object MyApplyListLauncher {
        fun start(context: Context) {
            val intent = Intent(context, MyApplyListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
