/*
 * Shows a paged, searchable list of staff attendance records for one date range and department,
 * and opens a per-person screen when a row is tapped. Launch extras and a comma-separated id list
 * from Storage are read first. The refresh layout then drives PersonListPresenter, which calls
 * back showStaffs or showLoadError. Those callbacks rebuild the records list, switch load-more on
 * or off and pick which empty view to show. A code of "-1" puts the screen into a reduced mode
 * with no time range, no row content and no detail navigation.
 */
package com.galrenex.system.attendance.personList

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cache.Storage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.ClockInStaffsListBean
import com.cysator.riverchief.framework.data.BusEvent.SaveType
import com.cysator.riverchief.framework.data.BusEvent.UpdateType
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.attendanceDetail.AttendanceDetailActivity
import com.galrenex.system.attendance.personCanlender.PersonAttendanceCanlenderActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import app.portal.binding.PersonStatisticsListBinding
import util.DateUtils
import titlebar.TitleBarHelper
import kotlin.random.Random
import util.ClickUtils
import util.Logger

class PersonListActivity : BaseActivity(), PersonListView {
    /**
     * 0 opens the calendar screen on tap; any other value is passed on to the detail screen.
     */
    private var attendanceType = 0
    private var binding: PersonStatisticsListBinding? = null
    /**
     * Holds the rows currently shown. openPersonDetail indexes it with adapter positions, so it
     * must stay in step with what the adapter displays.
     */
    private val records: MutableList<ClockInStaffsListBean.DataBean.RecordsBean> = mutableListOf()
    private val adapter by lazy {
        PersonListAttendanceStatisticsAdapter()
    }
    private val presenter: PersonListPresenter by lazy {
        PersonListPresenter(mDataManager, mEventBus)
    }
    private var startDate: String = ""
    private var endDate: String = ""
    private var showTime: String = ""
    private var deptId: String = ""
    private var code: String = ""
    /**
     * Holds the trimmed search text. It is sent with every load and, when non-empty, selects the
     * search-specific empty hint.
     */
    private var keyword: String = ""
    private var title: String = ""
    private var staffs: String = ""
    /**
     * Parsed from staffs. Its size is the head count shown in the header, and it is sent with
     * every page request.
     */
    private val userIds = mutableListOf<String>()

    override fun onUpdateEvent(types: MutableList<UpdateType>) {
    }

    override fun showLoading() {
    }

    override fun onSaveEvent(types: MutableList<SaveType>) {
    }

    override fun createContentView(): View {
        // binding must be set here before any getBinding call, since getBinding throws while it is
        // null.
        binding = PersonStatisticsListBinding.inflate(layoutInflater)
        return getBinding().rootView
    }

    override fun getLayoutId() = R.layout.activity_person_statistics_list

    override fun initViews() {
        // Extras must be read first, because the title, head count and time-range visibility below
        // all depend on them.
        readIntentExtras()
        TitleBarHelper.setup(getBinding().titleBar.barGuiderText, this)
        getBinding().titleBar.barBackImage.setVisibility(View.VISIBLE)
        getBinding().titleBar.barText.text = title
        getBinding().titleBar.container.setBackgroundColor(
            ContextCompat.getColor(
                currentContext,
                R.color.gray_f5f6fa
            )
        )
        getBinding().titleBar.barBackImage.setOnClickListener {
            onBackClick(it)
        }
        getBinding().peopleTitleText.setText(title)
        getBinding().peopleNumberText.setText(userIds.size.toString())
        // The view is attached before the autoRefresh at the end, because loadStaffs returns
        // without requesting anything while no view is attached.
        presenter.attachView(this)
        if (TextUtils.equals("-1", code)) {
            getBinding().timeRangeText.setVisibility(View.GONE)
        } else {
            getBinding().timeRangeText.setVisibility(View.VISIBLE)
            getBinding().timeRangeText.setText(showTime)
        }
        setupList()

        // Only the IME search action starts a search; returning false leaves the action
        // unconsumed.
        getBinding().searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch()
            }
            false
        }
        // Starts the first load: autoRefresh fires the refresh listener set in setupList, which
        // requests page 1.
        getBinding().refreshLayout.autoRefresh()
    }

    override fun usesEventBus() = false

    private fun getBinding() = binding!!

    /**
     * Asks for page 1. showStaffs will replace records because the layout is still in its
     * refreshing state.
     */
    private fun onRefresh(refreshLayout : RefreshLayout) {
        presenter.loadStaffs(
            true,
            startDate,
            endDate,
            deptId,
            code,
            keyword,
            userIds
        )
    }

    /**
     * Asks for the page after the last one that loaded; the results are appended to records.
     */
    private fun onLoadMore(refreshLayout : RefreshLayout) {
        presenter.loadStaffs(
            false,
            startDate,
            endDate,
            deptId,
            code,
            keyword,
            userIds
        )
    }

    override fun showStaffs(
        isEnd: Boolean,
        datas: MutableList<ClockInStaffsListBean.DataBean.RecordsBean>
    ) {
        // The refreshing state tells a refresh result from a load-more result. Only a refresh
        // clears the old rows first.
        if (getBinding().refreshLayout.isRefreshing()) {
            getBinding().refreshLayout.finishRefresh(true)
            records.clear()
        } else {
            getBinding().refreshLayout.finishLoadMore(true)
        }
        // Load more stays possible until the presenter reports the last page, e.g. current 3 of 3
        // pages.
        getBinding().refreshLayout.setEnableLoadMore(!isEnd)
        records.addAll(datas)
        // Every row, including rows from earlier pages, gets a new random color index on each
        // load.
        randomizeBgIndex()
        adapter.notifyDataSetChanged()
        updateEmptyViews()
    }

    override fun hideLoading() {
    }

    override fun showLoadError(msg: String) {
        // A failed refresh empties the list. A failed load-more keeps the rows already shown and
        // leaves the load-more setting as it was.
        if (getBinding().refreshLayout.isRefreshing()) {
            getBinding().refreshLayout.finishRefresh(false)
            records.clear()
        } else {
            getBinding().refreshLayout.finishLoadMore(false)
        }

        adapter.notifyDataSetChanged()
        updateEmptyViews()
    }

    /**
     * With rows, only the list is visible. Without rows, the generic empty layout shows when there
     * is no keyword, and the search hint shows otherwise.
     */
    private fun updateEmptyViews() {
        if (records.size > 0) {
            getBinding().list.setVisibility(View.VISIBLE)
            getBinding().noDataLayout.setVisibility(View.GONE)
            getBinding().searchNoDataText.setVisibility(View.GONE)
        } else {
            getBinding().list.setVisibility(View.GONE)
            if (TextUtils.isEmpty(keyword)) {
                getBinding().noDataLayout.setVisibility(View.VISIBLE)
                getBinding().searchNoDataText.setVisibility(View.GONE)
            } else {
                getBinding().noDataLayout.setVisibility(View.GONE)
                showSearchEmptyHint()
                getBinding().searchNoDataText.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun setupList() {
        getBinding().refreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }
        getBinding().refreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }
        getBinding().list.setLayoutManager(LinearLayoutManager(this))
        // Must be set before rows bind, since the adapter reads the flag each time it binds a row.
        if (TextUtils.equals("-1", code)) {
            adapter.setHideContent(true)
        }
        // Child clicks come from the row's parent layout, which the view holder registers;
        // position indexes records.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        adapter.setNewData(records)
        getBinding().list.setAdapter(adapter)
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        if (ClickUtils.isValidClick()) {
            openPersonDetail(position)
        }
    }

    private fun onBackClick(view: View?) {
        if (ClickUtils.isValidClick()) {
            finish()
        }
    }

    private fun openPersonDetail(position: Int) {
        // Positions at or beyond records.size are ignored.
        if (records.size > position) {
            val record = records[position]
            // Rows in the "-1" mode only log and open nothing.
            if (TextUtils.equals("-1", code)) {
                Logger.debug("无需考勤人员")
            } else if (attendanceType == 0) {
                PersonAttendanceCanlenderActivity.start(
                    this,
                    record.username ?: "",
                    record.userId ?: "",
                    formatStartDate()
                )
            } else {
                // The detail screen gets the same color index the row avatar was drawn with, plus
                // the start date formatted as yyyy.MM.dd.
                AttendanceDetailActivity.Launcher.start(
                    this,
                    false,
                    attendanceType,
                    record.userId ?: "",
                    record.username ?: "",
                    record.picture ?: "",
                    record.bgIndex,
                    record.deptName ?: "",
                    record.postName ?: "",
                    formatStartDate()
                )
            }
        }
    }

    private fun showSearchEmptyHint() {
        // Any "searcher" placeholder in the string resource is replaced with the keyword. The
        // first occurrence of the keyword in the result is then colored.
        val emptyTip = getString(R.string.search_people_search_key_nodata).replace("searcher", keyword)
        val start = emptyTip.indexOf(keyword, 0)
        val spannableString = SpannableString(emptyTip)
        spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_1e6)),
                start,
                start + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        getBinding().searchNoDataText.setMovementMethod(LinkMovementMethod.getInstance())
        getBinding().searchNoDataText.setText(spannableString)
    }

    private fun onSearch() {
        val textValue = getBinding().searchInput.text.toString()
        // Trim leading and trailing whitespace from the search text
        var head = 0
        var tail = textValue.length - 1
        var headFlag = false
        // The loop first moves head past leading whitespace, then moves tail back over trailing
        // whitespace. For example, "  ab " ends with head 2 and tail 3, giving "ab". Input made
        // only of spaces leaves head past tail, so the keyword becomes empty.
        while (head <= tail) {
            val value = if (!headFlag) textValue[head] else textValue[tail]
            // Any char at or below ' ' counts as whitespace, so control characters are trimmed
            // too.
            val isSpace = value <= ' '
            if (!headFlag) {
                if (!isSpace) {
                    headFlag = true
                } else {
                    head++
                }
            } else {
                if (!isSpace) {
                    break
                }
                tail--
            }
        }
        keyword = textValue.subSequence(head, tail + 1).toString()
        DateUtils.hideKeyboard(this)
        // The refresh reloads from page 1 with the new keyword, and an empty keyword returns to
        // the unfiltered list.
        getBinding().refreshLayout.autoRefresh()
    }

    private fun readIntentExtras() {
        // The keys match those written by Navigator.start.
        attendanceType = intent.getIntExtra("type", 0)
        title = intent.getStringExtra("title") ?: ""
        startDate = intent.getStringExtra("startDate") ?: ""
        endDate = intent.getStringExtra("endDate") ?: ""
        showTime = intent.getStringExtra("showTime") ?: ""
        deptId = intent.getStringExtra("deptId") ?: ""
        code = intent.getStringExtra("code") ?: ""
        // Comma-separated user ids kept in storage under "staffs"
        staffs = try {
            val specialStorage = Storage.getInstance().get("staffs") as String
            Logger.debug("mStaffs  ===$specialStorage")
            specialStorage
        } catch (e: Exception) {
            Logger.debug("mStaffs  Exception===" + e.message)
            ""
        }
        // Cleared first so a repeated read never appends to old ids. The length check keeps an
        // empty staffs from producing a list holding one empty id.
        userIds.clear()
        try {
            if (staffs.length > 0) {
                userIds.addAll(
                    staffs.split(",")
                )
            }
        } catch (e: Exception) {
            Logger.debug(e.message)
        }
    }

    /**
     * Each record gets an index in 0..4 inclusive, which the adapter passes to the avatar loader.
     */
    private fun randomizeBgIndex() {
        var index = 0
        val count = records.size
        while (index < count) {
            records[index].setBgIndex((0..4).random(Random))
            ++index
        }
    }

    private fun formatStartDate(): String {
        return try {
            // startDate is given in seconds
            val millis = startDate.toLong() * 1000L
            DateUtils.formatTime(millis, "yyyy.MM.dd")
        } catch (e: Exception) {
            val fallback = e.message
            Logger.error("transTime==$fallback")
            DateUtils.getSysetemCurrentTime("yyyy.MM.dd")
        }
    }

    companion object Navigator {
        /**
         * Starts the screen with every extra that readIntentExtras reads except the staff ids.
         * Those ids come from Storage under "staffs", so they must be stored there before the
         * screen's initViews runs.
         */
        fun start(
            context: Context,
            type: Int,
            startDate: String,
            endDate: String,
            showtime: String,
            deptId: String,
            code: String,
            title: String
        ) {
            val intent = Intent(context, PersonListActivity::class.java).apply {
                putExtra("type", type)
                putExtra("startDate", startDate)
                putExtra("endDate", endDate)
                putExtra("showTime", showtime)
                putExtra("deptId", deptId)
                putExtra("code", code)
                putExtra("title", title)
            }
            context.startActivity(intent)
        }
    }
}
