/*
 * Shows a paged list of join applications in a pull-to-refresh layout and opens a detail page for
 * a tapped row. The presenter and adapter are created lazily. The activity attaches itself as the
 * presenter's view in initViews and detaches in onDestroy. Refresh and load-more gestures call
 * fetchEmployees with true or false. The presenter answers through showEmployees or showError, and
 * each closes the gesture in progress. Returning from the detail page with RESULT_OK triggers a
 * fresh reload.
 */
package com.galrenex.system.portal.ui.company.companyManager.newEmployee

import titlebar.TitleBarHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.NewEmployeeListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.NewEmployeeListbaen
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.company.companyManager.newEmployee.applyDetail.NewEmployeeDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import util.ClickUtils

/**
 * Desc  新员工列表==展示员工的加入申请
 */
class NewEmployeeListActivity : BaseActivity(), NewEmployeeListView {

    /**
     * Set in createContentView. Later methods dereference it with !!, so they assume that method
     * has already run.
     */
    private var binding: NewEmployeeListBinding? = null
    private val adapterLazy = lazy { NewEmployeeAdapter() }
    private val adapter: NewEmployeeAdapter by adapterLazy
    private val presenterLazy =
        lazy { NewEmployeeListPresenter(mDataManager, mEventBus) }
    private val presenter:NewEmployeeListPresenter by presenterLazy
    /**
     * Given to the adapter in setupRecyclerView and changed in place, never reassigned.
     * onItemClick indexes it by row position, so it must stay in the same order as the rows shown.
     */
    private val employees = ArrayList<NewEmployeeListbaen.DataBean.RecordsBean>()

    companion object {
        fun start(context: Context) =
            context.startActivity(Intent(context, NewEmployeeListActivity::class.java))
    }

    /**
     * A failure closes the active gesture with a failed flag. The list is left as it was, so
     * earlier rows stay visible.
     */
    override fun showError(msg: String) {
        binding?.let {
            // The same isRefreshing() check in showEmployees decides whether a page replaces or
            // extends the list.
            if (it.newEmployeeListSmartlayout.isRefreshing()) {
                it.newEmployeeListSmartlayout.finishRefresh(false)
            } else {
                it.newEmployeeListSmartlayout.finishLoadMore(false)
            }
            updateEmptyView()
        }
    }

    override fun usesEventBus(): Boolean = false

    override fun onRefresh() {}

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>) {}

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>) {}

    override fun showEmployees(employees: List<NewEmployeeListbaen.DataBean.RecordsBean>, isEnd: Boolean) {
        binding?.let {
            if (it.newEmployeeListSmartlayout.isRefreshing()) {
                // When isRefreshing() holds, earlier rows are dropped, so the new page replaces
                // them. Otherwise the page is appended.
                this.employees.clear()
                it.newEmployeeListSmartlayout.finishRefresh(0, true)
                // For example, if the first page reports current 1 of 1 page, isEnd is true and
                // load-more is switched off until a later refresh turns it back on.
                it.newEmployeeListSmartlayout.setNoMoreData(isEnd)
            } else {
                // Closes load-more with no delay, marks it successful, and marks no more data when
                // isEnd holds.
                it.newEmployeeListSmartlayout.finishLoadMore(0, true, isEnd)
            }
            // Backgrounds are drawn only for the incoming page, so rows already shown keep their
            // colors.
            this.employees.addAll(assignRandomBackgrounds(employees))
            adapter.notifyDataSetChanged()
            updateEmptyView()
        }
    }

    override fun onReload() {

    }

    override fun createContentView(): View {
        binding = NewEmployeeListBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun getLayoutId(): Int = R.layout.activity_portal_newemployee_list

    override fun initViews() {
        presenter.attachView(this)
        TitleBarHelper.setup(binding!!.newEmployeeListTitle.barGuiderText, this)
        binding!!.newEmployeeListTitle.barBackImage.visibility = View.VISIBLE
        binding!!.newEmployeeListTitle.barBackImage.setOnClickListener(::onBackClick)
        binding!!.newEmployeeListTitle.barText.text = getString(R.string.new_member)
        setupRecyclerView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 219201: request code used when opening the apply detail page
        if (requestCode == 219201 && resultCode == Activity.RESULT_OK) {
            // autoRefresh runs the refresh listener, so the list reloads from page 1 and shows the
            // changed status.
            binding?.let {
                it.newEmployeeListSmartlayout.autoRefresh()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The layout parameter is unused. It is there only so the method reference fits the listener
     * type.
     */
    private fun onRefresh(layout: RefreshLayout) = presenter.fetchEmployees(true)

    private fun onLoadMore(layout: RefreshLayout) = presenter.fetchEmployees(false)

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Taps are ignored whenever ClickUtils.isValidClick returns false.
        if (ClickUtils.isValidClick()) {
            val bean = employees[i]
            // A null id is sent as an empty string. bgIndex is passed so the detail page receives
            // the same background index as the row.
            val intent = NewEmployeeDetailActivity.createIntent(this,bean.id ?: "",bean.bgIndex)
            startActivityForResult(intent, 219201)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * 给每个item 随机分配一个背景
     */
    private fun assignRandomBackgrounds(employees: List<NewEmployeeListbaen.DataBean.RecordsBean>): List<NewEmployeeListbaen.DataBean.RecordsBean> {
        // The range 0..4 matches the five avatarBackgrounds entries. The records are changed in
        // place, and the same list is returned.
        employees.forEach {
            it.bgIndex = (0..4).random()
        }
        return employees
    }

    /**
     * Decided only by the activity's own list. The no-data view therefore appears after a failed
     * first load and disappears as soon as any row exists.
     */
    private fun updateEmptyView() {
        if (employees.size > 0) {
            binding!!.newEmployeeList.visibility = View.VISIBLE
            binding!!.newEmployeeListNodata.visibility = View.GONE
        } else {
            binding!!.newEmployeeList.visibility = View.GONE
            binding!!.newEmployeeListNodata.visibility = View.VISIBLE
        }
    }

    /**
     * Both listeners and the adapter are set before autoRefresh, which starts the first page load
     * when the screen opens.
     */
    private fun setupRecyclerView() {
        binding!!.apply {
            newEmployeeListSmartlayout.setOnRefreshListener(::onRefresh)
            newEmployeeListSmartlayout.setOnLoadMoreListener(::onLoadMore)
            newEmployeeList.layoutManager = LinearLayoutManager(this@NewEmployeeListActivity)
            adapter.setNewData(employees)
            adapter.setOnItemClickListener(::onItemClick)
            newEmployeeList.adapter = adapter
            newEmployeeListSmartlayout.autoRefresh()
        }
    }



}
