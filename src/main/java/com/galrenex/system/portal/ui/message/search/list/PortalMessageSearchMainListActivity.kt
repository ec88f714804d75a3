/*
 * Shows a paged, pull-to-refresh list of message search results for one keyword and opens the
 * conversation of a tapped result. The launcher puts the keyword, title, service id, conversation
 * id and top flag into the intent, and initViews reads them back, attaches the presenter and
 * starts the first load through autoRefresh. The presenter answers through showMessageList or
 * showDetailError. These use the refresh layout's refreshing state to choose between replacing and
 * appending the records list the adapter displays. The presenter is detached in onDestroy.
 */
package com.galrenex.system.portal.ui.message.search.list

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.PortalMainMessageListDetailBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.message.MessageDetailPresenter
import com.galrenex.system.portal.ui.message.MessageDetailView
import com.galrenex.system.portal.ui.message.PortalMessageTypeListActivity
import app.portal.binding2.SearchMessageListBinding
import titlebar.TitleBarHelper
import util.ClickUtils

class PortalMessageSearchMainListActivity : BaseActivity(), MessageDetailView {
    override fun getLayoutId() = R.layout.activity_portal_message_search_main_list
    override fun usesEventBus() = false

    companion object Launcher {
        /**
         * The extra keys written here must match the ones initViews reads back; a mismatch would
         * make those fields fall back to their defaults.
         */
        fun launch(context: Activity, keyWord: String, title: String, appserviceId: String, conversationId : String,  isTop : Boolean ) {
            Intent(context, PortalMessageSearchMainListActivity::class.java).run {
                putExtra("keyWord", keyWord)
                putExtra("title", title)
                putExtra("appserviceId", appserviceId)
                putExtra("conversationId", conversationId)
                putExtra("isTop", isTop)
                context.startActivity(this)
            }
        }
    }

    private val presenter by lazy { MessageDetailPresenter(mDataManager, mEventBus) }
    private lateinit var binding: SearchMessageListBinding

    private var keyWord: String = ""
    private var title : String = ""
    private var appserviceId : String = ""
    private var conversationId : String = ""
    private var isTop : Boolean = false

    /**
     * The adapter takes keyWord when it is first used, which is in initList after initViews has
     * set it, so rows highlight the launched keyword rather than the empty initial value.
     */
    private val adapter by lazy { PortalMessageSearchMainListAdapter(keyWord) }
    /**
     * initList hands this list to the adapter, and showMessageList changes it in place and then
     * notifies the adapter, so the adapter is never given a new list.
     */
    private val records by lazy { arrayListOf<PortalMainMessageListDetailBean.DataBean.RecordsBean>() }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>?) {
    }
    override fun onReload() {
    }
    override fun onReadAllSuccess() {
    }
    override fun onRefresh() {
    }
    override fun onSaveEvent(types: List<BusEvent.SaveType>?) {
    }
    override fun createContentView(): View {
        binding = SearchMessageListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
        TitleBarHelper.setup(binding.guiderText, this)

        // A missing string extra becomes an empty string and a missing isTop becomes false, so
        // later code never sees null.
        keyWord = intent?.getStringExtra("keyWord") ?: ("")
        title =  intent?.getStringExtra("title") ?: ("")
        appserviceId = intent?.getStringExtra("appserviceId") ?: ("")
        conversationId = intent?.getStringExtra("conversationId") ?: ("")
        isTop = intent.getBooleanExtra("isTop", false)

        binding.titleText.text = title

        // The view is attached before initList because autoRefresh there starts a presenter load
        // whose callbacks need an attached view.
        presenter.attachView(this)
        binding.backButton.setOnClickListener {
            if (ClickUtils.isValidClick())
                finish()
        }

        initList()
    }

    private fun updateEmptyView() {
        if (records.size > 0) {
            binding.recycleView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
        } else {
            binding.recycleView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        }
    }

    private fun initList() {
        binding.refreshLayout.setOnRefreshListener {
            // Both listeners search within appserviceId by keyWord; only the first argument
            // differs, true for a pull-down refresh and false for loading the next page.
            presenter.loadMessageDetails(true, appserviceId, searchText = keyWord)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            presenter.loadMessageDetails(false, appserviceId, searchText = keyWord)
        }

        adapter.setNewData(records)
        adapter.setOnItemChildClickListener { _, _, position ->
            openDetail(position)
        }
        binding.recycleView.layoutManager = LinearLayoutManager(this)
        binding.recycleView.adapter = adapter

        // autoRefresh runs the refresh listener, so the first page loads like a pull-down and
        // showMessageList sees isRefreshing as true and clears records first.
        binding.refreshLayout.autoRefresh()
    }

    private fun openDetail(position: Int) {
        if (!ClickUtils.isValidClick())
            return
        // Ignores a position past the end of records, for example after a refresh has replaced the
        // list since the row was drawn.
        if (records.size > position) {
            val item = records[position]
            PortalMessageTypeListActivity.start(this, conversationId, appserviceId, title, isTop, item.msgId ?: (""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun showMessageList(total: Int, currentPager: Int, pagersCount: Int, datas: List<PortalMainMessageListDetailBean.DataBean.RecordsBean>) {
        // When isRefreshing() reports true, the old records are dropped before this page is added.
        // Otherwise the page is appended to them.
        val isRefresh = binding.refreshLayout.isRefreshing()
        if (isRefresh) {
            records.clear()
            binding.refreshLayout.finishRefresh(true)
        } else {
            binding.refreshLayout.finishLoadMore(true)
        }
        records.addAll(datas)
        // Load-more stays enabled only while pages remain: page 2 of 3 keeps it on, and page 3 of
        // 3 turns it off.
        binding.refreshLayout.setEnableLoadMore(currentPager < pagersCount)
        // The literal placeholders count and keyword in the string resource are replaced in turn.
        // For total 12, count becomes 12. Because count is replaced first, a search word that
        // itself contains count is inserted unchanged.
        binding.recycleCount.text = getString(R.string.search_message_count).replace("count", total.toString()).replace("keyword", keyWord)
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    override fun showDetailError(msg: String) {
        // On failure the records that are already loaded are kept, and only the pending refresh or
        // load-more indicator is closed as failed. The empty view then reflects whatever records
        // remain.
        val isRefresh = binding.refreshLayout.isRefreshing()
        if (isRefresh) {
            binding.refreshLayout.finishRefresh(false)
        } else {
            binding.refreshLayout.finishLoadMore(false)
        }
        updateEmptyView()
    }

    override fun showReadAllError(msg: String) {
    }
}
