/*
 * Shows one month of the signed-in user's attendance. It has a paged calendar that switches
 * between week and month layouts, a month summary of late, early-leave and missed-card counts, and
 * a one-row list with the selected day's sign-in and sign-off records. Three presenters feed it:
 * month statistics, day detail and the per-day calendar marks, and each reports back through the
 * view callbacks below. A month change, from a swipe (onMonthChanged) or from an arrow (shiftMonth
 * then refreshCalendar), recomputes the month boundaries, reseeds the adapter and reloads all
 * three. A day tap reloads only the day detail. Event 21111601 sets flags that onResume consumes
 * once.
 */
package com.galrenex.system.attendance.main.statistics.myAttendance

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseLazyFragment
import com.cysator.riverchief.framework.bean.ClockCanlenderBean
import com.cysator.riverchief.framework.bean.ClockDayDetailBean
import com.cysator.riverchief.framework.bean.ClockMyMonthStatistic
import com.cysator.riverchief.framework.bean.ClockRecordBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.cysator.riverchief.framework.util.calendarView.CalendarDateFormatter
import com.cysator.riverchief.framework.util.calendarView.CalendarDayData
import com.cysator.riverchief.framework.util.calendarView.CalendarAdapter
import com.cysator.riverchief.framework.util.calendarView.MyCalendar
import com.cysator.riverchief.framework.util.calendarView.MyMonthPager
import com.cysator.riverchief.framework.util.view.AttendanceCustomDayView
import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.model.CalendarDate
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.apply.AttendanceApplyActivity
import com.galrenex.system.attendance.attendanceConfirmation.AttendanceConfirmListActivity
import com.galrenex.system.attendance.attendanceDetail.AttendanceDetailActivity
import com.galrenex.system.attendance.main.AttendanceMainActivity
import com.galrenex.system.attendance.personCanlender.PersonAttendanceCanlenderBean
import com.galrenex.system.attendance.personCanlender.PersonAttendanceCanlenderListAdapter
import com.galrenex.system.attendance.personCanlender.PersonAttendanceCanlenderPresenter
import com.galrenex.system.attendance.personCanlender.PersonAttendanceCanlenderView
import com.galrenex.system.attendance.personCanlender.PersonAttendanceDayDetailPresenter
import com.galrenex.system.attendance.personCanlender.PersonAttendanceDayDetailView
import com.galrenex.system.attendance.record.ClockInRecordActivity
import util.ClickUtils
import util.Logger
import app.portal.binding.AttendanceMyCalendarBinding
import kotlin.math.abs
import kotlin.math.sqrt
import listener.CalendarDateListener
import widget.ToastUtils
import util.DateUtils
import common.UserManager

/**
 * indexSelf is handed to the base class through setFragmentIndex and setSelectIndex in the init
 * block.
 */
class MyAttendanceFragment(indexSelf: Int = 0) : BaseLazyFragment(), MyMonthStatisticsView,
    PersonAttendanceCanlenderView, PersonAttendanceDayDetailView {

    //重新加载当月的数据eventcode=21111601
    private var needRefreshOnResume = false
    /**
     * Assigned only in initCalendar, so initCalendarPager, month changes and view-type switches
     * must not run before it.
     */
    private lateinit var calendarAdapter: CalendarAdapter
    //重新加载日期红点
    private var needReloadCalendar = false
    /**
     * Filled in createCustomView. The binding getter throws if the view is read before inflation.
     */
    private var _binding: AttendanceMyCalendarBinding? = null
    private val binding get() = _binding!!
    /**
     * A month offset produced by DateUtils.getMonthIndex. The left arrow increments it and the
     * right arrow decrements it before DateUtils.formatMonth turns it back into "yyyy.MM". Only a
     * value of 0 lets event 21111601 schedule a reload of the calendar marks.
     */
    private var monthIndex = 0
    /**
     * The cast requires the host activity to be AttendanceMainActivity, otherwise it throws. All
     * three presenters share its dataManager and exEventBus.
     */
    private val mainActivity by lazy {
        activity as AttendanceMainActivity
    }
    /**
     * Attached in initData. The two presenters below are attached on demand, right before their
     * first request.
     */
    private val attendancePresenter by lazy { MyMonthStatisticsPresenter(mainActivity.dataManager, mainActivity.exEventBus) }
    private val calendarPresenter by lazy { PersonAttendanceDayDetailPresenter(mainActivity.dataManager, mainActivity.exEventBus) }
    private val workCalendarPresenter by lazy { PersonAttendanceCanlenderPresenter(mainActivity.dataManager, mainActivity.exEventBus) }
    private val listAdapter by lazy { PersonAttendanceCanlenderListAdapter(true) }
    /**
     * The selected day as "yyyy.MM.dd". requestPersonCalendar converts it to epoch seconds, and
     * openDetail and openClockRecord pass it on unchanged.
     */
    private var currentDate = ""  //yyyy.MM.dd
    /**
     * Set once in initSelectedDate. Comparing selectedMonth with it decides whether a month change
     * selects today or the 1st of the month.
     */
    private var todayMonth = ""
    /**
     * The month boundaries are parsed later as "yyyy-MM-dd HH:mm:ss" and divided by 1000 to give
     * the second-based range for loadCanlender.
     */
    private var monthStartTime = ""
    private var monthEndTime = ""
    /**
     * Starts empty, so the first month reported to onMonthChanged never matches and always takes
     * the full-reload branch.
     */
    private var selectedMonth = ""

    /**
     * Replaced with calendarAdapter.pagers on every page selection before it is indexed.
     */
    private var currentCalendars = java.util.ArrayList<MyCalendar>()
    /**
     * Passed into the CalendarAdapter. A date tap converts the formatter's "yyyy-MM-dd" text to
     * "yyyy.MM.dd" and reloads only the day detail. Statistics and day marks stay as they are.
     */
    private val calendarListener: CalendarDateListener by lazy {
        object : CalendarDateListener {
            override fun onSelectDate(date: CalendarDate) {
                selectedCalendarDate = date
                val time = CalendarDateFormatter.format(date)
                currentDate = DateUtils.transTimeType(time, "yyyy-MM-dd", "yyyy.MM.dd")
                requestPersonCalendar()
                Logger.debug("月份切换 onPageSelected selectDay==$time")
            }

            override fun onSelectOtherMonth(offset: Int) {
                binding.calendarView.selectOtherMonth(offset)
                Logger.debug("月份切换 onPageSelected onSelectOtherMonth  offset==$offset")
            }
        }
    }
    /**
     * Holds at most one entry, because showDayDetail and showDayDetailError clear it before
     * adding. The adapter is given this same list in initList, so notifyDataSetChanged reflects
     * changes made here.
     */
    private val listItems: MutableList<PersonAttendanceCanlenderBean> = ArrayList()
    /**
     * Tracks the adapter's week/month mode. It is updated by the type-change listener and by
     * switchCalendarType, and it sets the list's expanded flag.
     */
    private var calendarType = CalendarAttr.CalendarType.WEEK
    private var selectedCalendarDate = CalendarDate()
    /**
     * Cleared by the first updateCalendarData, which is the only call that forces the calendar
     * into week view.
     */
    private var isFirstLoad = true

    init {
        setFragmentIndex(indexSelf)
        setSelectIndex(indexSelf)
    }

    /**
     * The page transformer sets alpha to sqrt(1 - |position|). For example, 0 gives 1, ±0.5 gives
     * about 0.71, and ±1 gives 0, so neighbouring pages fade out as they slide away.
     */
    @SuppressLint("SetTextI18n")
    private fun initCalendarPager() {
        binding.calendarView.adapter = calendarAdapter
        binding.calendarView.currentItem = MyMonthPager.CURRENT_DAY_INDEX
        //添加动画效果
        binding.calendarView.setPageTransformer(false) { page, position ->
            page.alpha = sqrt(1 - abs(position))
        }

        binding.calendarView.addOnPageChangeListener(object : MyMonthPager.OnMonthPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentCalendars = calendarAdapter.pagers
                // The position is taken modulo the number of pager views, so position 7 with 3
                // views reads view 1.
                val calendarDate = currentCalendars[position % currentCalendars.size].seedDate
                val calendarMonth = calendarDate.month
                // Months below 10 get a leading zero, so month 3 gives "YYYY.03" and month 11
                // gives "YYYY.11", matching the "yyyy.MM" form used by todayMonth and
                // selectedMonth.
                val time = "${calendarDate.year}.${if (calendarMonth > 9) "" else "0"}${calendarMonth}"
                if (calendarDate.year == selectedCalendarDate.year && calendarDate.month == selectedCalendarDate.month) {
                    //月视图滑动至选中日期所在月份时，重新选中该日期
                    if (calendarAdapter.calendarType == CalendarAttr.CalendarType.MONTH) {
                        currentCalendars[position % currentCalendars.size].selectDate(selectedCalendarDate)
                    }
                }
                // The boundaries are set before onMonthChanged because it reads them for the
                // calendar-mark request.
                monthStartTime = DateUtils.getMonthBoundary(true, calendarDate.year, calendarDate.month)
                monthEndTime = DateUtils.getMonthBoundary(false, calendarDate.year, calendarDate.month)
                onMonthChanged(time)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Reloads only when the month text differs from selectedMonth. A repeated month just
     * recomputes monthIndex. For the current month today is selected, and for any other month the
     * 1st is selected.
     */
    private fun onMonthChanged(time: String) {
        if (!TextUtils.equals(selectedMonth, time)) {
            selectedMonth = time
            monthIndex = DateUtils.getMonthIndex(time, "yyyy.MM")
            binding.time.text = selectedMonth
            Logger.debug("onPageSelected   lastMonthTimes==$monthIndex   time==$time")
            if (TextUtils.equals(selectedMonth, todayMonth)) {
                currentDate = DateUtils.getSysetemCurrentTime("yyyy.MM.dd")
                selectedCalendarDate = CalendarDate()
            } else {
                // Splits "yyyy.MM" into integers for a CalendarDate on day 1 of that month.
                val year = DateUtils.transTimeType(selectedMonth, "yyyy.MM", "yyyy").toInt()
                val month = DateUtils.transTimeType(selectedMonth, "yyyy.MM", "MM").toInt()
                currentDate = DateUtils.transTimeType(selectedMonth, "yyyy.MM", "yyyy.MM.01")
                selectedCalendarDate = CalendarDate(year, month, 1)
            }
            calendarAdapter.setSeedDate(selectedCalendarDate)
            requestPersonCalendar()
            //更新月份统计
            attendancePresenter.loadMonthStatistics(monthToSeconds(selectedMonth))
            //更新当月所有的日期下的圆点标识
            workCalendarPresenter.loadCanlender("",(DateUtils.toMillis(monthStartTime, "yyyy-MM-dd HH:mm:ss")/1000).toString(),(DateUtils.toMillis(monthEndTime, "yyyy-MM-dd HH:mm:ss")/1000).toString())
        } else{
            monthIndex = DateUtils.getMonthIndex(time, "yyyy.MM")
        }

    }


    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_attendance_my_canlender
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View? {
        // Inflated with attachToParent false. The returned root is the fragment's view.
        _binding = AttendanceMyCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only event 21111601 is handled, and any exception is logged and dropped. A refresh of the
     * day detail is queued only when the selected day is today. A reload of the day marks is
     * queued only while the current month is shown (monthIndex 0).
     */
    override fun onEventReceived(eventCenter: EventCenter) {
        super.onEventReceived(eventCenter)
        if (eventCenter.eventCode == 21111601){
            try {
                val currentMonthTime = DateUtils.getSysetemCurrentTime("yyyy.MM.dd")
                if(TextUtils.equals(currentDate,currentMonthTime)){
                    //重新加载当月的数据
                    needRefreshOnResume = true
                }
                if(monthIndex == 0){
                    needReloadCalendar = true
                }
            } catch (e: Exception) {
                Logger.debug(e.toString())
            }
        }


    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        currentDate = DateUtils.getSysetemCurrentTime("yyyy.MM.dd")
        binding.detailLayout.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                openDetail()
            }
        }
        initList()
        initSelectedDate()
        initCalendar()
        attendancePresenter.attachView(this)
        // The first statistics request uses todayMonth. Later ones use selectedMonth.
        attendancePresenter.loadMonthStatistics(monthToSeconds(todayMonth))
        loadWorkCalendar()

    }

    override fun needEventBus(): Boolean {
        return true
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {
    }

    private fun initCalendar() {
        // The 348dp height is the target used when switching to month view.
        binding.calendarView.viewHeight = DateUtils.dp2px(348f)
        // The same rule object is given to the day renderer and the adapter, and setDayData later
        // fills it with per-day marks.
        val rule = CalendarDayData()
        val customDayRenderer = AttendanceCustomDayView(context, R.layout.attendance_custom_day, rule)
        calendarAdapter = CalendarAdapter(context,
            calendarListener,
            calendarType,
            CalendarAttr.WeekArrayType.Sunday,
            customDayRenderer, rule)
        // Fires when the adapter changes mode. It scrolls the list to the top, stores the new type
        // and re-renders the list expanded for month or collapsed for week.
        calendarAdapter.setOnCalendarTypeChangeListener { type ->
            binding.clockList.scrollToPosition(0)
            calendarType = type
            listAdapter.expanded = calendarType == CalendarAttr.CalendarType.MONTH
            listAdapter.notifyDataSetChanged()
        }
        // The adapter is seeded before the pager is wired and before the first notifyDataChanged.
        calendarAdapter.setSeedDate(selectedCalendarDate)
        initCalendarPager()
        calendarAdapter.notifyDataChanged()

    }

    private fun initSelectedDate() {
        // Cuts "yyyy.MM.dd" down to "yyyy.MM". currentDate must already be set.
        todayMonth = DateUtils.transTimeType(currentDate, "yyyy.MM.dd", "yyyy.MM")
        binding.time.text = todayMonth
        binding.timeLeft.setOnClickListener {
            shiftMonth(true)
        }
        binding.timeRight.setOnClickListener {
            shiftMonth(false)
        }


        // Splits today into year, month and day to build the boundaries and the initial selected
        // date.
        val year = DateUtils.transTimeType(currentDate, "yyyy.MM.dd", "yyyy")
        val month = DateUtils.transTimeType(currentDate, "yyyy.MM.dd", "MM")
        monthStartTime = DateUtils.getMonthBoundary(true, year.toInt(), month.toInt())
        monthEndTime = DateUtils.getMonthBoundary(false, year.toInt(), month.toInt())
        val day = DateUtils.transTimeType(currentDate, "yyyy.MM.dd", "dd")
        selectedCalendarDate = CalendarDate(year.toInt(), month.toInt(), day.toInt())
    }

    /**
     * monthIndex has no bounds here. The new month is rebuilt from the offset, and refreshCalendar
     * reseeds the adapter rather than swiping the pager.
     */
    private fun shiftMonth(isLeft: Boolean) {
        if (isLeft) {
            monthIndex++
        } else {
            monthIndex--
        }
        selectedMonth = DateUtils.formatMonth(monthIndex, "yyyy.MM")
        refreshCalendar()
    }

    private fun initList() {
        // Each branch is guarded by ClickUtils.isValidClick.
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.person_attendance_canlender_clock_record -> {
                    //打卡记录
                    if (ClickUtils.isValidClick()) {
                        openClockRecord()
                    }
                }
                R.id.item_clocck_in_type_arrow_group -> {
                    //切换月周视图
                    if (ClickUtils.isValidClick()) {
                        // Passes the localized "month" string when the calendar is in week view
                        // and "week" otherwise. switchCalendarType compares against the same
                        // resources.
                        switchCalendarType(getString(if (calendarType == CalendarAttr.CalendarType.WEEK) R.string.month
                        else R.string.week))
                    }
                }
                R.id.item_clocck_in_work_type -> {
                    //切换月周视图
                    if (ClickUtils.isValidClick()) {
                        switchCalendarType(getString(if (calendarType == CalendarAttr.CalendarType.WEEK) R.string.month
                        else R.string.week))
                    }
                }
                R.id.person_attendance_canlender_clock_sure -> {
                    //确认异常
                    if (ClickUtils.isValidClick()) {
                        openConfirmList()
                    }
                }
            }
        }
        // Only clicks flagged isDetail that pass the click guard respond.
        listAdapter.setOnSonItemClickListener(object : PersonAttendanceCanlenderListAdapter.OnSonItemClickListener {
            override fun onSonItemClick(parentPosition: Int, sonPosition: Int, isDetail: Boolean) {
                if (isDetail && ClickUtils.isValidClick()) {
                    // The resources are a comma-separated list. Only an exact
                    // "GALRENEX_APP_WORKBENCH_APPROVAL" entry opens the apply screen. An empty list
                    // or no match shows the toast instead.
                    val strPermissionResources = UserManager.getInstance().galrenexAppPermissionResourse
                    if (strPermissionResources.isNotEmpty()){
                        val permissionResource = strPermissionResources.split(",")
                        for(item in permissionResource){
                            if(TextUtils.equals("GALRENEX_APP_WORKBENCH_APPROVAL",item)){
                                AttendanceApplyActivity.start(context)
                                return
                            }
                        }
                    }
                    ToastUtils.show(context, context.getString(R.string.function_development))
                }
            }
        })
        // Hands over listItems itself, so later clear/add calls plus notifyDataSetChanged update
        // the list.
        listAdapter.setNewData(listItems)
        binding.clockList.layoutManager = LinearLayoutManager(mainActivity)
        binding.clockList.adapter = listAdapter
    }

    /**
     * Replaces the list with one placeholder entry that has an empty shift and no records, instead
     * of leaving it empty.
     */
    override fun showDayDetailError(msg: String) {
        listItems.clear()
        listItems.add(PersonAttendanceCanlenderBean("", calendarType == CalendarAttr.CalendarType.MONTH, ArrayList()))
        listAdapter.notifyDataSetChanged()
    }

    override fun showCalendarError(msg: String) {
        Logger.debug(msg)
    }

    override fun showMessage(msg: String) {
        Logger.debug(msg)
    }

    /**
     * Requires a non-null shift. The records list is empty when neither sign-in nor sign-off
     * qualifies.
     */
    override fun showDayDetail(data: ClockDayDetailBean.DataBean) {
        listItems.clear()
        //显示签到签退
        val realWorkTime = data.realWorkTime ?: ""
        val realOffWorkTime = data.realOffWorkTime ?: ""
        val sons: ArrayList<ClockRecordBean.DataBean> = ArrayList()
        val showData = PersonAttendanceCanlenderBean(data.shift!!, calendarType == CalendarAttr.CalendarType.MONTH, sons)
        val workStatus = data.realWorkStatus ?: ""
        val offWorkStatus = data.realOffWorkStatus ?: ""
        // A record row is added when the status is "6" or a time is present. With status "6" and
        // no time, the row has an empty signTime.
        if (TextUtils.equals("6", workStatus) || realWorkTime.isNotEmpty()) {
            val signData = ClockRecordBean.DataBean()
            signData.signTime = realWorkTime
            signData.content = data.realWorkContent ?: ""
            // The source falls back to "0" when missing. Other text fields fall back to "".
            signData.source = data.realWorkSource ?: "0"
            signData.haveDeal = true
            signData.work = true
            signData.status = workStatus
            signData.statusFormat = data.realWorkStatusFormat ?: ""
            sons.add(signData)
        }
        if (TextUtils.equals("6", offWorkStatus) || realOffWorkTime.isNotEmpty()) {
            val signData = ClockRecordBean.DataBean()
            signData.signTime = realOffWorkTime
            signData.content = data.realOffWorkContent ?: ""
            signData.source = data.realOffWorkSource ?: "0"
            signData.haveDeal = true
            signData.work = false
            signData.status = offWorkStatus
            signData.statusFormat = data.realOffWorkStatusFormat ?: ""
            sons.add(signData)
        }
        listItems.add(showData)
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Any failure while building the day marks, such as a null shiftDay, is caught and only
     * logged.
     */
    override fun showCanlender(data: List<ClockCanlenderBean.DataBean>) {
        try {
            updateCalendarData(data)
        } catch (e: Exception) {
            Logger.debug("getRedPoint   ${e.message}")
        }
    }

    /**
     * Missing counts are shown as 0.
     */
    override fun showMonthStatistic(data: ClockMyMonthStatistic.DataBean) {
        binding.lateTimes.text = (data.lateCount ?: 0).toString()
        binding.leaveTimes.text = (data.leaveEarlyCount ?: 0).toString()
        binding.miscardTimes.text = (data.missingCardCount ?: 0).toString()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * All three presenters are detached. onResume and the request helpers re-attach the two
     * calendar presenters if needed.
     */
    override fun onDestroy() {
        super.onDestroy()
        calendarPresenter.detachView()
        workCalendarPresenter.detachView()
        attendancePresenter.detachView()
    }

    /**
     * Each flag is cleared before its reload, so one event produces at most one reload per flag.
     */
    override fun onResume() {
        super.onResume()
        if(needRefreshOnResume){
            needRefreshOnResume = false
            requestPersonCalendar()
        }
        if(needReloadCalendar){
            needReloadCalendar = false
            if (!workCalendarPresenter.isViewAttached) {
                workCalendarPresenter.attachView(this)
            }
            workCalendarPresenter.loadCanlender("",(DateUtils.toMillis(monthStartTime, "yyyy-MM-dd HH:mm:ss")/1000).toString(),(DateUtils.toMillis(monthEndTime, "yyyy-MM-dd HH:mm:ss")/1000).toString())
        }
    }

    /**
     * 转时间戳（yyyy.MM）
     */
    private fun monthToSeconds(monthTime : String) : String{
        var rlt = ""
        try {
            rlt = (DateUtils.toMillis(monthTime, "yyyy.MM")/1000).toString()
        } catch (e: Exception) {
            Logger.error(e.message)
        }
        return rlt
    }

    /**
     * 更新日历数据
     */
    private fun updateCalendarData(data: List<ClockCanlenderBean.DataBean>) {
        val taskMap = HashMap<String, CalendarDayData.DayItem>()
        for (item in data) {
            val dayItemKey = formatShiftDay(item.shiftDay!!)
            taskMap[dayItemKey] = CalendarDayData.DayItem(dayItemKey, item.unixTime, item.shiftName, item.shift, item.status.toString())
        }
        calendarAdapter.setDayData(taskMap)
        if (isFirstLoad) {//首次处理
            isFirstLoad = false
            calendarAdapter.notifyDataChanged()
            switchCalendarType(getString(R.string.week))
        }else{
            calendarAdapter.notifyDataChanged()
        }
    }

    /**
     * 生成 yyyy-M-d 格式的日期键，月和日不补0
     */
    private fun formatShiftDay(startTime: String): String {
        val dayItemKey = StringBuilder()
        try {
            dayItemKey.append("${DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy")}")
            dayItemKey.append("-")
            dayItemKey.append("${DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "MM").toInt()}")
            dayItemKey.append("-")
            dayItemKey.append("${DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "dd").toInt()}")
        } catch (e: Exception) {
            Logger.debug(e.message)
        }
        return dayItemKey.toString()
    }


    /**
     * Compares against localized strings and acts only when the adapter is in the other mode.
     * Month view animates the content to viewHeight, and week view animates it to cellHeight and
     * keeps rowIndex's row, both with the value 200. Any other string is logged.
     */
    private fun switchCalendarType(timeType: String) {
        if (TextUtils.equals(timeType, getString(R.string.month))) {
            if (calendarAdapter.calendarType == CalendarAttr.CalendarType.WEEK) {
                calendarAdapter.scrollHelper.scrollTo(binding.calendarContent, binding.clockList, binding.calendarView.viewHeight, 200)
                calendarAdapter.switchToMonth() //周视图转换成月视图
                calendarType = CalendarAttr.CalendarType.MONTH
            }
        } else if (TextUtils.equals(timeType, getString(R.string.week))) {
            if (calendarAdapter.calendarType == CalendarAttr.CalendarType.MONTH) {
                calendarAdapter.scrollHelper.scrollTo(binding.calendarContent, binding.clockList, binding.calendarView.cellHeight, 200)
                calendarAdapter.switchToWeek(binding.calendarView.rowIndex)//月视图转换成周视图
                calendarType = CalendarAttr.CalendarType.WEEK
            }
        } else {
            Logger.debug("HomePlanCanlenderFragment timeType=$timeType")
        }
    }

    /**
     * 整个月份变化了
     * 需要重新刷新日历，更新选中日期为本月第一天，更新月份统计信息,更新日程列表
     * 更新所有日期的圆点标识
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun refreshCalendar() {
        try {
            Logger.debug("onPageSelected  freshAllData  lastMonthTimes==$monthIndex")
            if (TextUtils.equals(selectedMonth, todayMonth)) {
                currentDate = DateUtils.getSysetemCurrentTime("yyyy.MM.dd")
                selectedCalendarDate = CalendarDate()
            } else {
                val year = DateUtils.transTimeType(selectedMonth, "yyyy.MM", "yyyy").toInt()
                val month = DateUtils.transTimeType(selectedMonth, "yyyy.MM", "MM").toInt()
                currentDate = DateUtils.transTimeType(selectedMonth, "yyyy.MM", "yyyy.MM.01")
                selectedCalendarDate = CalendarDate(year, month, 1)
            }
            val year = DateUtils.transTimeType(currentDate, "yyyy.MM.dd", "yyyy")
            val month = DateUtils.transTimeType(currentDate, "yyyy.MM.dd", "MM")
            monthStartTime = DateUtils.getMonthBoundary(true, year.toInt(), month.toInt())
            monthEndTime = DateUtils.getMonthBoundary(false, year.toInt(), month.toInt())
            calendarAdapter.setSeedDate(selectedCalendarDate)
            calendarAdapter.setSelectedDate(selectedCalendarDate)
            binding.time.text = selectedMonth
            //更新月份统计
            attendancePresenter.loadMonthStatistics(monthToSeconds(selectedMonth))
            //更新当月所有的日期下的圆点标识
            workCalendarPresenter.loadCanlender("",(DateUtils.toMillis(monthStartTime, "yyyy-MM-dd HH:mm:ss")/1000).toString(),(DateUtils.toMillis(monthEndTime, "yyyy-MM-dd HH:mm:ss")/1000).toString())
            //更新日程信息
            requestPersonCalendar()

        } catch (e: Exception) {
            Logger.debug(e.message)
        }
    }

    /**
     * Attaches the day-detail presenter lazily and sends currentDate as epoch seconds.
     */
    private fun requestPersonCalendar() {
        if (!calendarPresenter.isViewAttached) {
            calendarPresenter.attachView(this)
        }
        calendarPresenter.loadDayDetail("", (DateUtils.toMillis(currentDate, "yyyy.MM.dd")/1000).toString())
    }

    /**
     * The day-detail request runs outside the try block, so only failures in the month-range part
     * are caught.
     */
    private fun loadWorkCalendar() {
        if (!workCalendarPresenter.isViewAttached) {
            workCalendarPresenter.attachView(this)
        }
        requestPersonCalendar()
        //月份的
        try {
            val startTime = DateUtils.toMillis(monthStartTime, "yyyy-MM-dd HH:mm:ss")/1000
            val endTime = DateUtils.toMillis(monthEndTime, "yyyy-MM-dd HH:mm:ss")/1000
            workCalendarPresenter.loadCanlender("",startTime.toString(),endTime.toString())
        } catch (e: Exception) {
            Logger.debug("getWorkCanlender ${e.message}")
        }


    }

    private fun openConfirmList() {
        //打开确认列表
        AttendanceConfirmListActivity.start(mainActivity)
    }

    private fun openDetail() {
        // The selected day is passed as selectDay. All other arguments are fixed.
        AttendanceDetailActivity.start(mainActivity, true,0,"0","","",0,"","", selectDay = currentDate)
    }

    private fun openClockRecord() {
        ClockInRecordActivity.start(mainActivity, recordTime = currentDate)
    }


}
