/*
 * Shows a team attendance report for one department and date range: a headline staff count, a
 * tappable count of staff with no attendance, and a list of report rows whose taps open a person
 * list. Filter values come from the constructor or updateFilter and go to the presenter through
 * loadReport. The presenter answers through onReportLoaded or onReportError, which refill
 * reportList and redraw the adapter. The host must be AttendanceMainActivity, whose data manager
 * and event bus build the presenter lazily, and staff codes reach the next screen through Storage
 * under "staffs" before PersonListActivity starts.
 */
package com.galrenex.system.attendance.main.statistics.teamAttendance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseLazyFragment
import app.portal.binding.TeamAttendanceListBinding
import com.cysator.riverchief.framework.bean.ClockInTeamReportListBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.main.AttendanceMainActivity
import com.galrenex.system.attendance.personList.PersonListActivity
import util.ClickUtils
import cache.Storage
import widget.LoadingDialog

class TeamAttendanceListFragment(
    startDate: String = "",
    endDate: String = "",
    showtime: String = "",
    departid: String = ""
) : BaseLazyFragment(), TeamAttendanceView {
    private var _binding: TeamAttendanceListBinding? = null
    /**
     * Throws if read before createCustomView has set _binding.
     */
    private val binding get() = _binding!!
    /**
     * Set from outside through setNeedFresh, and consumed by the next onResume.
     */
    private var needFresh = false
    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private val mainActivity by lazy { activity as AttendanceMainActivity }
    private val presenter by lazy { TeamAttendancePresenter(mainActivity.dataManager, mainActivity.exEventBus) }
    /**
     * The adapter is given this same list instance in initData, so clearing and refilling it in
     * place and then notifying the adapter is what changes the rows.
     */
    private val reportList = mutableListOf<ClockInTeamReportListBean.DataBean.ReportDataBean>()
    private val adapter: TeamAttendanceListAdapter by lazy { TeamAttendanceListAdapter() }
    private var startDate: String = startDate
    private var endDate: String = endDate
    private var departId: String = departid
    private var showTime: String = showtime
    /**
     * Filled only by onReportLoaded and read when the no-attendance count is tapped.
     */
    private val noAttendanceStaffs = arrayListOf<String>()

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        _binding = TeamAttendanceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getBodyLayoutId() = R.layout.fragment_team_attendance_list

    override fun initData() {
        super.initData()
        binding.unattendanceNumber.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                // The staff list is stored before the activity starts so the next screen can read
                // it, and "-1" is passed as the code with the no-attendance title.
                Storage.getInstance()
                    .put("staffs", joinStaffs(noAttendanceStaffs))
                PersonListActivity.start(mainActivity, index, startDate, endDate, showTime, departId, "-1", "${getString(R.string.no_attendance_people)}")
            }
        }
        binding.sonList.layoutManager = LinearLayoutManager(mainActivity)
        adapter.setNewData(reportList)
        // The position indexes reportList, and openReportDetail bounds-checks it.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick())
                return@setOnItemChildClickListener
            openReportDetail(position)
        }
        binding.sonList.adapter = adapter
        // The first load runs only after the adapter is attached, so a reply always has a list to
        // fill.
        loadReport()
    }

    override fun needEventBus() = false

    override fun onReload() {

    }

    private fun openReportDetail(position: Int) {
        // Ignores a tap on a position that a reload has since removed from the list.
        if (reportList.size > position) {
            val item = reportList[position]
            Storage.getInstance()
                .put("staffs", joinStaffs(item.staffs))
            PersonListActivity.start(mainActivity, index, startDate, endDate, showTime, departId, item.code, item.title)
        }
    }

    /**
     * Joins codes with commas and no trailing comma, so ["a","b"] gives "a,b" and an empty list
     * gives an empty string.
     */
    private fun joinStaffs(staffs: MutableList<String>): String {
        val sb = StringBuffer()
        staffs.forEach {
            if (sb.toString().isNotEmpty())
                sb.append(",")
            sb.append(it)
        }
        return sb.toString()
    }

    override fun onRefresh() {

    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>?) {

    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>?) {

    }

    override fun onReportLoaded(data: ClockInTeamReportListBean.DataBean) {
        LoadingDialog.dismiss()
        val reportData = data.reportData
        val unAttendanceStaffs = data.noAttendanceStaffs
        // Cleared before refilling so staff from the previous report do not linger, and a null or
        // empty list leaves it empty.
        noAttendanceStaffs.clear()
        unAttendanceStaffs?.let {
            if (it.isNotEmpty())
                noAttendanceStaffs.addAll(it)
        }
        // The "0" in the resource text is replaced by the staff count
        binding.attendanceNumber.text = getString(R.string.number_of_attendance).replace("0", "${data.staffs}")
        reportList.clear()
        reportList.addAll(reportData)
        adapter.notifyDataSetChanged()
    }

    /**
     * The rows are emptied, but the headline count and noAttendanceStaffs keep their previous
     * values, and msg is not shown.
     */
    override fun onReportError(msg: String) {
        LoadingDialog.dismiss()
        reportList.clear()
        adapter.notifyDataSetChanged()
    }

    fun updateFilter(
        isAllFresh: Boolean,
        startDate: String,
        endDate: String,
        showtime: String,
        deparid: String
    ) {
        // This reduces to !isAllFresh || index == 0. A single refresh always shows the dialog,
        // while a refresh of all pages shows it only from the fragment at index 0, so only one
        // dialog appears.
        if (!isAllFresh || isAllFresh && index == 0)
            LoadingDialog.show(mainActivity)
        this.departId = deparid
        this.startDate = startDate
        this.endDate = endDate
        this.showTime = showtime
        loadReport()
    }

    fun setNeedFresh(need: Boolean){
        this.needFresh = need
    }

    private fun loadReport() {
        // The view is attached lazily because fetchTeamReport returns at once when no view is
        // attached.
        if (!presenter.isViewAttached)
            presenter.attachView(this)
        presenter.fetchTeamReport(departId, startDate, endDate)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's detachView also cancels any request still pending.
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        if(needFresh){
            // The flag is cleared first so that later resumes do not reload again.
            needFresh = false
            loadReport()
        }
    }
}
