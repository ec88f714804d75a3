/*
 * Lists either notices or information items in one RecyclerView, chosen by the `isNotice` extra. A
 * SmartRefreshLayout drives both modes: refresh asks for the first page and load-more asks for the
 * next. Notices come from `NoticeListPresenter` through `showNotices`/`showNoticeError`.
 * Information items come from `WorkBenchPresenter` through `showInformation`/`showError`. Only the
 * presenter for the current mode is attached, and the same one is detached on destroy. Typing only
 * records a keyword; a search starts when the keyboard's search action triggers a refresh. Event
 * 2109101 from the detail screen causes a silent reload.
 */
package com.galrenex.system.portal.ui.notice

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import util.DateUtils
import utils.NetworkUtils
import titlebar.TitleBarHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.portal.binding.PortalNoticeListBinding
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.NoticeListBean
import com.cysator.riverchief.framework.bean.PortalBannerListBean
import com.cysator.riverchief.framework.bean.PortalInformationListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.portal.ui.main.workBench.PortalInformationAdapter
import com.galrenex.system.portal.ui.main.workBench.WorkBenchPresenter
import com.galrenex.system.portal.ui.main.workBench.WorkBenchView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import util.ClickUtils

/**
 * @Description 消息列表页面
 */
class NoticeListActivity : BaseActivity(), NoticeListView, WorkBenchView {

    /**
     * The adapter receives this same list through `setNewData`. The `show*` callbacks change it in
     * place and then call `notifyDataSetChanged`.
     */
    private val notices = arrayListOf<NoticeListBean.DataBean.RecordsBean>()
    private val presenter by lazy { NoticeListPresenter(mDataManager, mEventBus) }
    private val infromationView by lazy { WorkBenchPresenter(mDataManager, mEventBus) }
    private var _binding: PortalNoticeListBinding? = null
    /**
     * `keyword` follows the search field live, while `searchedKeyword` holds the keyword of the
     * last refresh. Load-more and the silent reload use `searchedKeyword`, so paging keeps its
     * filter. For example, after searching "a" and then typing "ab" without searching, load-more
     * still asks for "a".
     */
    private var keyword = ""
    private var searchedKeyword = ""
    private val binding
        get() = _binding!!

    /**
     * `position` indexes `notices`, the same list the adapter displays, so the two stay aligned.
     */
    private fun onNoticeItemClick(position: Int) {
        if (ClickUtils.isValidClick()) {
            val h5Url = notices[position].h5Url
            val title = getString(R.string.notice_detail)
            NoticeDetailActivity.launch(this@NoticeListActivity, h5Url, title)
        }
    }

    /**
     * With zero items, the empty view is chosen from network state and the live `keyword`. With no
     * network, it shows the `no_net` image and text whatever the keyword is. With network and
     * keyword "x", it shows `no_search_result`/`no_content_found`. With network and an empty
     * keyword, it shows `no_information`/`no_data`.
     */
    private fun updateEmptyView(dataCount: Int) {
        if (dataCount > 0) {
            binding.noticeList.visibility = View.VISIBLE
            binding.emptyView.pagerContainer.visibility = View.GONE
        } else {
            binding.noticeList.visibility = View.GONE
            binding.emptyView.pagerContainer.visibility = View.VISIBLE
            if (NetworkUtils.isNetworkAvailable(this@NoticeListActivity)) {
                binding.emptyView.pagerImage.setImageResource(if (keyword.isNotEmpty()) R.mipmap.no_search_result else R.mipmap.no_information)
                binding.emptyView.pagerText.text = getString(if (keyword.isNotEmpty()) R.string.no_content_found else R.string.no_data)
            } else {
                binding.emptyView.pagerImage.setImageResource(R.mipmap.no_net)
                binding.emptyView.pagerText.text = getString(R.string.network_wrong_empt)
            }
        }
    }

    private val noticeAdapter by lazy { NoticeListAdapter() }

    /**
     * Reads `isNotice`, so it must run after `initViews` has read the extra. The final
     * `autoRefresh()` fires `onRefresh`, which loads the first page.
     */
    private fun setupRecyclerView() {
        binding.noticeList.layoutManager = LinearLayoutManager(this)
        if (isNotice) {
            noticeAdapter.setNewData(notices)
            noticeAdapter.setOnItemChildClickListener { adapter, view, position ->
                onNoticeItemClick(position)
            }
            binding.noticeList.adapter = noticeAdapter
        } else {
            infomationAdapter.setNewData(informationRecords)
            infomationAdapter.setOnItemChildClickListener { adapter, view, position ->
                onInfomationItemClick(position)
            }
            binding.noticeList.adapter = infomationAdapter
        }

        binding.smartRefreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.smartRefreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        binding.smartRefreshLayout.autoRefresh()
    }

    /**
     * Copies the current keyword into `searchedKeyword` before requesting, so later pages and
     * reloads match this search. The second argument to `loadInformationList` is `true` here and
     * `false` in `onLoadMore`.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        searchedKeyword = keyword
        if (isNotice) {
            presenter.loadNotices(true, keyword = keyword)

        } else {
            infromationView.loadInformationList(false, true, keyword)
        }
    }
    /**
     * A null or empty `h5Url` on an information record opens nothing.
     */
    private fun onInfomationItemClick(position: Int) {
        if (ClickUtils.isValidClick()) {
            val h5Url = informationRecords[position].h5Url
            val stringExtra = h5Url ?: ""
            if (stringExtra.isNotEmpty()) {
                val title = getString(R.string.information_detail)
                NoticeDetailActivity.launch(this@NoticeListActivity, stringExtra, title)
            }
        }
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        if (isNotice) {
            presenter.loadNotices(false, keyword = searchedKeyword)
        } else {
            infromationView.loadInformationList(false, false, searchedKeyword)
        }
    }

    override fun createContentView(): View {
        _binding = PortalNoticeListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int = R.layout.activity_portal_notice_list

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Returns `false` in both branches, so the action is never reported as consumed.
     */
    private fun onSearchAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch()
            false
        } else {
            false
        }
    }

    /**
     * `autoRefresh()` goes through `onRefresh`, which picks up whatever `keyword` holds at this
     * moment.
     */
    private fun performSearch() {
        binding.smartRefreshLayout.autoRefresh()
        DateUtils.hideKeyboard(this@NoticeListActivity)
    }

    /**
     * Stays `true` until `initViews` overwrites it from the Intent; it is not changed afterwards.
     */
    private var isNotice = true

    override fun initViews() {
        isNotice = intent.getBooleanExtra("isNotice", true)
        TitleBarHelper.setup(binding.titleBarGuider, this@NoticeListActivity)
        binding.titleBarBack.setOnClickListener { onBackClick(it) }
        binding.titleBarText.text = getString(if (isNotice) R.string.notice_list else R.string.galrenex_information)

        // `onDestroy` relies on `isNotice` being unchanged to detach the same presenter attached
        // here.
        if (isNotice) presenter.attachView(this) else infromationView.attachView(this)
        setupRecyclerView()
        binding.searchInput.setOnEditorActionListener { view, actionId, event ->
            onSearchAction(view, actionId, event)
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Only stores the trimmed text. Leading and trailing spaces never count as a keyword
            // change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString().trim()
                if (!TextUtils.equals(keyword, text)) {
                    keyword = text
                    // 不自动执行搜索，只有用户点击查询按钮时才执行搜索
                }
            }

        })
    }

    override fun usesEventBus(): Boolean = true

    override fun onEventReceived(eventCenter: EventCenter) {
        super.onEventReceived(eventCenter)
        // Sent from NoticeDetailActivity.finish. This reloads the first page of notices with the
        // last searched keyword as a silent refresh.
        if (eventCenter.eventCode == 2109101) {
            presenter.loadNotices(true, keyword = searchedKeyword, isSilentRefresh = true)
        }
    }

    override fun showLoading() = Unit

    override fun hideLoading() = Unit

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        if (isNotice) presenter.detachView() else infromationView.detachView()
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {

    }

    /**
     * Returns early if the view is already destroyed. A pull or auto refresh clears the list and
     * resets the no-more-data state from `isEnd`. Otherwise this is treated as a finished
     * load-more. A silent reload does not start the layout's refresh, so it takes the load-more
     * branch and is then cleared at the `isSilentRefresh` check. For example, if 30 items are
     * shown and the silent reload returns 10, the list becomes those 10.
     */
    override fun showNotices(notices: List<NoticeListBean.DataBean.RecordsBean>, isEnd: Boolean, isSilentRefresh: Boolean) {
        if (_binding == null)
            return
        if (binding.smartRefreshLayout.isRefreshing()) {
            this.notices.clear()
            binding.smartRefreshLayout.finishRefresh(0, true)
            binding.smartRefreshLayout.setNoMoreData(isEnd)
        } else {
            binding.smartRefreshLayout.finishLoadMore(0, true, isEnd)
        }
        if (isSilentRefresh) {
            this.notices.clear()
        }
        this.notices.addAll(notices)
        noticeAdapter.notifyDataSetChanged()
        updateEmptyView(this.notices.size)
    }

    /**
     * Keeps the items already loaded and only ends the running refresh or load-more as failed. The
     * empty view appears only if nothing was loaded before.
     */
    override fun showNoticeError(msg: String) {
        if (_binding == null)
            return
        if (binding.smartRefreshLayout.isRefreshing()) {
            binding.smartRefreshLayout.finishRefresh(false)
        } else {
            binding.smartRefreshLayout.finishLoadMore(false)
        }
        updateEmptyView(notices.size)
    }

    override fun showBanners(datas: MutableList<PortalBannerListBean.DataBean>) {

    }

    /**
     * The information-mode counterpart of `showNoticeError`, judged on `informationRecords`.
     */
    override fun showError(msg: String) {
        if (_binding == null)
            return
        if (binding.smartRefreshLayout.isRefreshing()) {
            binding.smartRefreshLayout.finishRefresh(false)
        } else {
            binding.smartRefreshLayout.finishLoadMore(false)
        }
        updateEmptyView(informationRecords.size)
    }

    /**
     * Same refresh and load-more handling as `showNotices`, but there is no silent-reload path.
     */
    override fun showInformation(isEnd: Boolean, datas: MutableList<PortalInformationListBean.DataBean.RecordsBean>) {
        if (_binding == null)
            return
        if (binding.smartRefreshLayout.isRefreshing()) {
            informationRecords.clear()
            binding.smartRefreshLayout.finishRefresh(0, true)
            binding.smartRefreshLayout.setNoMoreData(isEnd)
        } else {
            binding.smartRefreshLayout.finishLoadMore(0, true, isEnd)
        }

        informationRecords.addAll(datas)
        infomationAdapter.notifyDataSetChanged()
        updateEmptyView(informationRecords.size)

    }

    override fun showMessage(msg: String) {

    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {

    }

    private val infomationAdapter by lazy { PortalInformationAdapter(true) }
    /**
     * Passed to `infomationAdapter` in `setupRecyclerView` and mutated in place by
     * `showInformation`.
     */
    private val informationRecords by lazy{ arrayListOf< PortalInformationListBean.DataBean.RecordsBean>()}

    companion object {
        fun launch(context: Context, isNotice: Boolean = true) {
            val intent = Intent(context, NoticeListActivity::class.java)
            intent.putExtra("isNotice", isNotice)
            context.startActivity(intent)
        }
    }
}
