/*
 * Shows one employee's attendance for a month as a calendar, with a list under it holding the
 * clock records of the selected day. initViews reads the intent extras, sets up the title bar and
 * list, then calls initDates before initCalendar. Two presenters feed the screen: the calendar
 * presenter returns the month's schedule to showCanlender, and the day presenter returns one day's
 * detail to showDayDetail. Month changes from the arrow buttons (changeMonth → freshAllData) and
 * from pager swipes (onPageSelected → changeSelectTime) update the same shared fields: selectTime,
 * selectMonth, mSelectDate, lastMonthTimes and the request range. Both paths then reload the
 * calendar and the day detail.
 */
package com.galrenex.system.attendance.personCanlender

import util.DateUtils
import titlebar.TitleBarHelper
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.portal.binding.PersonAttendanceCalendarBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.ClockCanlenderBean
import com.cysator.riverchief.framework.bean.ClockDayDetailBean
import com.cysator.riverchief.framework.bean.ClockRecordBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.util.calendarView.CalendarAdapter
import com.cysator.riverchief.framework.util.calendarView.CalendarDateFormatter
import com.cysator.riverchief.framework.util.calendarView.CalendarDayData
import com.cysator.riverchief.framework.util.calendarView.MyCalendar
import com.cysator.riverchief.framework.util.calendarView.MyMonthPager
import com.cysator.riverchief.framework.util.view.AttendanceCustomDayView
import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.model.CalendarDate
import com.galrenex.panwen.portal.prd.R
import util.ClickUtils
import util.Logger
import listener.CalendarDateListener
import kotlin.math.sqrt

class PersonAttendanceCanlenderActivity:BaseActivity(),
    PersonAttendanceCanlenderView, PersonAttendanceDayDetailView {

    private var _binding: PersonAttendanceCalendarBinding? = null
    /**
     * Non-null view of _binding; it is valid only after createContentView has inflated the layout.
     */
    private val binding get() = _binding!!
    /**
     * Month offset returned by DateUtils.getMonthIndex. changeMonth and changeSelectTime keep it
     * in step with the month on screen.
     */
    private var lastMonthTimes = 0
    private lateinit var adapter: CalendarAdapter

    /**
     * Created on first use. It is attached in getWorkCanlender before its first request and
     * detached in onDestroy.
     */
    private val presenter: PersonAttendanceCanlenderPresenter by lazy {
        PersonAttendanceCanlenderPresenter(mDataManager, mEventBus)
    }

    /**
     * Created on first use. freshDayData attaches it on every call if it is not attached yet.
     */
    private val dayPresenter: PersonAttendanceDayDetailPresenter by lazy {
        PersonAttendanceDayDetailPresenter(mDataManager, mEventBus)
    }


    private var employeeName = ""
    private var employeeId = ""
    private var selectTime = ""      //格式，yyyy.MM.dd
    private var currentMonth = ""      //格式，yyyy.MM
    private var currentTime = ""    //格式，yyyy.MM.dd
    /**
     * Converted with toMillis and divided by 1000, so the presenter receives the range as unix
     * seconds in string form.
     */
    private var calendarStartTime = ""    //请求开始时间，格式yyyy-MM-dd HH:mm:ss
    private var calendarEndTime = ""    //请求结束时间，格式yyyy-MM-dd HH:mm:ss
    private var selectMonth = ""      //格式，yyyy.MM

    /**
     * Refilled from adapter.pagers on each page selection. The pager position is reduced modulo
     * its size to pick the page.
     */
    private var currentCalendars = java.util.ArrayList<MyCalendar>()

    private val mAdapter by lazy {
        PersonAttendanceCanlenderListAdapter()
    }

    /**
     * 列表数据源
     */
    private val itemDatas = ArrayList<PersonAttendanceCanlenderBean>()

    /**
     * Tracks the adapter's calendar type. It decides whether the list item is built expanded
     * (month) or collapsed (week).
     */
    private var mCalenderType = CalendarAttr.CalendarType.MONTH

    /**
     * Holds an empty CalendarDate until initDates replaces it with the date parsed from
     * selectTime.
     */
    private var mSelectDate = CalendarDate()

    /**
     * Calendar callbacks. A tapped day is formatted as yyyy-MM-dd, stored in selectTime as
     * yyyy.MM.dd, and its clock records are reloaded.
     */
    private val mCalenderListener:CalendarDateListener by lazy {
        object : CalendarDateListener {
            override fun onSelectDate(date: CalendarDate) {
                mSelectDate = date
                val selectDay = CalendarDateFormatter.format(date)
                selectTime = DateUtils.transTimeType(selectDay, "yyyy-MM-dd", "yyyy.MM.dd")
                freshDayData()
                Logger.log("月份切换 selectDay==$selectDay")
            }
            override fun onSelectOtherMonth(offset: Int) {
                binding.calendarView.selectOtherMonth(offset)
                Logger.log("月份切换 onSelectOtherMonth  offset==$offset")
            }
        }
    }

    /**
     * Only the first calendar response seeds the selection and switches to week view. Later
     * responses just redraw the calendar.
     */
    private var firstLoad = true

    companion object {
        /**
         * The extra keys must match the ones read in initViews. selectTime must be yyyy.MM.dd,
         * because initDates parses it with that pattern.
         */
        fun start(context: Context,employeeName:String,employeeId: String,selectTime: String) {
            val intent = Intent(context, PersonAttendanceCanlenderActivity::class.java)
            intent.putExtra("employeeName",employeeName)
            intent.putExtra("employeeId",employeeId)
            intent.putExtra("selectTime",selectTime)
            context.startActivity(intent)
        }
    }

    override fun createContentView(): View {
        _binding=  PersonAttendanceCalendarBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId()= R.layout.activity_person_attendance_calender

    override fun onReload() {

    }

    override fun usesEventBus() = false

    override fun initViews() {
        // If no date is passed, today's date is used in the same yyyy.MM.dd pattern.
        selectTime = intent.getStringExtra("selectTime")?:DateUtils.getSysetemCurrentTime("yyyy.MM.dd")
        employeeName = intent.getStringExtra("employeeName")?:""
        employeeId = intent.getStringExtra("employeeId")?:""
        Logger.log("initViewsAndEvents  selectTime==$selectTime  ")

        setupTitleBar()

        initList()
        //初始化数据
        initDates()
        // Must run after initDates, because the adapter is seeded with the mSelectDate that
        // initDates builds.
        initCalendar()

        // Uses the calendarStartTime and calendarEndTime that initDates computed.
        getWorkCanlender()
    }

    override fun onUpdateEvent(types: List<BusEvent.UpdateType>) {

    }

    override fun onSaveEvent(types: List<BusEvent.SaveType>) {

    }

    override fun onRefresh() {

    }



    override fun onDestroy() {
        super.onDestroy()
        // Unlinks this view from both presenters, which attachView linked in freshDayData and
        // getWorkCanlender.
        dayPresenter.detachView()
        presenter.detachView()

    }

    override fun showCanlender(customPlans: List<ClockCanlenderBean.DataBean>) {
            // Any exception thrown while building or applying the day map is logged here instead
            // of propagating.
            try {
                showCalendarData(customPlans)
            } catch (e: Exception) {
                Logger.log("getRedPoint   " + e.message)
            }

        }

    override fun showCalendarError(msg: String) {
        Logger.log(msg)
    }
    /**
     * Replaces the list with a single item that has an empty shift and no records, so the previous
     * day's records do not stay on screen.
     */
    override fun showDayDetailError(msg: String) {
        itemDatas.clear()
        val subData = ArrayList<ClockRecordBean.DataBean>()
        val mData = PersonAttendanceCanlenderBean(
            "",
            mCalenderType == CalendarAttr.CalendarType.MONTH,
            subData,
        )

        itemDatas.add(mData)
        mAdapter.notifyDataSetChanged()
    }

    private fun setupTitleBar() {
        TitleBarHelper.setup(binding.titleBinding.barGuiderText, this)
        binding.titleBinding.barBackImage.visibility = View.VISIBLE
        binding.titleBinding.barBackImage.setOnClickListener {
            // ClickUtils.isValidClick gates the back action before finish.
            if (ClickUtils.isValidClick()) {
                finish()
            }
        }
        // Puts employeeName in place of the placeholder name inside the string resource.
        binding.titleBinding.barText.text = getString(R.string.attendance_atatistics_of_his)
            .replace("Zhang San",employeeName)
    }

    private fun initList(){
        mAdapter.showSonDetail = true
        // A tap on the arrow group or the type label toggles the view: from week it asks for
        // month, from anything else it asks for week.
        mAdapter.setOnItemChildClickListener{ _: BaseQuickAdapter<*, *>?, view: View?, _: Int ->
            if (view!!.id == R.id.item_clocck_in_type_arrow_group  ||
                view.id == R.id.item_clocck_in_work_type){
                if (ClickUtils.isValidClick()) {
                    changeCalendarType(if (mCalenderType == CalendarAttr.CalendarType.WEEK) getString(R.string.month) else getString(R.string.week))
                }
            }

        }
        //添加数据
        mAdapter.setNewData(itemDatas)
        // showDayDetail and showDayDetailError change itemDatas in place and then call
        // notifyDataSetChanged. This works because setNewData gave the adapter this same list.
        binding.clockList.layoutManager=   LinearLayoutManager(this)
        //设置适配器
        binding.clockList.adapter = mAdapter

    }


    private fun initCalendar() {
        // The 348 dp height, in pixels, is also the scroll distance that changeCalendarType uses
        // when switching to month view.
        binding.calendarView.viewHeight = DateUtils.dp2px( 348f  )
        val mCalendarDayData = CalendarDayData()
        // The same CalendarDayData instance is handed to both the day view and the adapter.
        val combineView = AttendanceCustomDayView(this, R.layout.attendance_custom_day, mCalendarDayData)
        adapter = CalendarAdapter(this, mCalenderListener, mCalenderType,
            CalendarAttr.WeekArrayType.Sunday, combineView, mCalendarDayData)
        // When the adapter changes type, the list returns to the top and the list item's expanded
        // flag follows the new type.
        adapter.setOnCalendarTypeChangeListener { calendarType ->
            binding.clockList.scrollToPosition(0)
            mCalenderType = calendarType
            mAdapter!!.expanded = mCalenderType == CalendarAttr.CalendarType.MONTH
            mAdapter!!.notifyDataSetChanged()
        }
        // The seed date is set before initPager attaches the adapter to the pager and before
        // notifyDataChanged redraws.
        adapter.setSeedDate(mSelectDate)
        initPager()
        adapter.notifyDataChanged()

    }

    /**
     * 初始化数据
     */
    private fun initDates() {
        //当前月份
        currentTime = selectTime
        // currentMonth keeps the launch month. freshAllData and changeSelectTime compare against
        // it to restore the launch day when the user comes back to that month.
        currentMonth = DateUtils.transTimeType(currentTime, "yyyy.MM.dd", "yyyy.MM")
        lastMonthTimes = DateUtils.getMonthIndex(currentMonth, "yyyy.MM")

        binding.timeText.text = currentMonth
        binding.timeLeft.setOnClickListener { v: View? -> changeMonth(true) }
        binding.timeRight.setOnClickListener { v: View? -> changeMonth(false) }

        //接口请求范围开始时间与结束时间
        val currentTimeYear = DateUtils.transTimeType(selectTime, "yyyy.MM.dd", "yyyy")
        val currentTimeMonth = DateUtils.transTimeType(selectTime, "yyyy.MM.dd", "MM")
        // true asks for the first moment of the month and false for the last. Both come back as
        // yyyy-MM-dd HH:mm:ss strings, which toMillis parses later.
        calendarStartTime = DateUtils.getMonthBoundary(true, currentTimeYear.toInt(),
            currentTimeMonth.toInt())
        calendarEndTime = DateUtils.getMonthBoundary(false, currentTimeYear.toInt(),
            currentTimeMonth.toInt())

        //日历初始默认选择时间
        val currentTimeDay = DateUtils.transTimeType(selectTime, "yyyy.MM.dd", "dd")
        // Each part goes through toInt, so a month "03" becomes 3 in the CalendarDate.
        mSelectDate = CalendarDate(currentTimeYear.toInt(), currentTimeMonth.toInt(),
            currentTimeDay.toInt())

    }

    /**
     * After the step, formatMonth turns the offset back into a yyyy.MM string, and freshAllData
     * reloads everything for that month.
     */
    private fun changeMonth(isLeft: Boolean) {
        if (isLeft) { //向左滑动
            // lastMonthTimes counts months before the current one, so left (the month before)
            // adds one and right subtracts one before the value is passed to formatMonth.
            lastMonthTimes += 1
        } else {
            lastMonthTimes -= 1
        }

        selectMonth = DateUtils.formatMonth(lastMonthTimes, "yyyy.MM")
        freshAllData()
    }

    private fun changeCalendarType(timeType: String?) {
        // Matches the localized "month" and "week" strings. It acts only when the adapter is
        // currently in the other type, so asking for the type already shown does nothing.
        if (TextUtils.equals(timeType, getString(R.string.month))) {
            if (adapter.calendarType == CalendarAttr.CalendarType.WEEK) {
                // Month view scrolls by the full calendar height. Week view scrolls by one cell
                // height. Both pass 200 as the last argument.
                adapter.scrollHelper.scrollTo(binding.contentLayout, binding.clockList!!,
                    binding.calendarView!!.viewHeight, 200)
                adapter.switchToMonth()
                mCalenderType = CalendarAttr.CalendarType.MONTH
            }
        } else if (TextUtils.equals(timeType, getString(R.string.week))) {
            if (adapter!!.calendarType == CalendarAttr.CalendarType.MONTH) {
                adapter!!.scrollHelper.scrollTo(binding.contentLayout, binding.clockList!!,
                    binding.calendarView!!.cellHeight, 200)
                //设置周视图下的日历选中的那一行
                adapter!!.switchToWeek(binding.calendarView!!.rowIndex)
                mCalenderType = CalendarAttr.CalendarType.WEEK
            }
        } else {
            Logger.log("HomePlanCanlenderFragment timeType=$timeType")
        }

    }

    /**
     * 刷新数据
     */
    private fun freshAllData() {
        try {
            Logger.log("onPageSelected  freshAllData  lastMonthTimes==" + lastMonthTimes)
            // Returning to the launch month restores the launch day. Any other month selects its
            // first day, because the output pattern "yyyy.MM.01" keeps 01 as literal text.
            if (TextUtils.equals(selectMonth, currentMonth)) {
                selectTime = currentTime
                mSelectDate = CalendarDate(
                    DateUtils.transTimeType(currentTime, "yyyy.MM.dd", "yyyy").toInt(),
                    DateUtils.transTimeType(currentTime, "yyyy.MM.dd", "MM").toInt(),
                    DateUtils.transTimeType(currentTime, "yyyy.MM.dd", "dd").toInt())
            } else {
                mSelectDate = CalendarDate(
                    DateUtils.transTimeType(selectMonth, "yyyy.MM", "yyyy").toInt(),
                    DateUtils.transTimeType(selectMonth, "yyyy.MM", "MM").toInt(),
                    1)
                selectTime =
                    DateUtils.transTimeType(selectMonth, "yyyy.MM", "yyyy.MM.01")
            }

            // The request range is always computed from selectTime, so it covers the whole month
            // being shown.
            val currentTimeYear = DateUtils.transTimeType(selectTime, "yyyy.MM.dd", "yyyy")
            val currentTimeMonth = DateUtils.transTimeType(selectTime, "yyyy.MM.dd", "MM")

            calendarStartTime = DateUtils.getMonthBoundary(true, currentTimeYear.toInt(),
                currentTimeMonth.toInt())
            calendarEndTime = DateUtils.getMonthBoundary(false, currentTimeYear.toInt(),
                currentTimeMonth.toInt())
            //切换到当前月份时，日历选中当前日期
            adapter.setSeedDate(mSelectDate)
            adapter.setSelectedDate(mSelectDate)
            binding.timeText.text = selectMonth

            // Calendar start and end are sent in seconds. This relies on the calendar presenter
            // having been attached earlier by getWorkCanlender.
            presenter.loadCanlender(
                employeeId,
                (DateUtils.toMillis(calendarStartTime, "yyyy-MM-dd HH:mm:ss")/1000).toString(),
                (DateUtils.toMillis(calendarEndTime, "yyyy-MM-dd HH:mm:ss")/1000).toString())

            // Reloads the list for the day just picked, either the launch day or the 1st of the
            // month.
            freshDayData()

        } catch (e: java.lang.Exception) {
            Logger.log(e.message)
        }
    }

    /**
     * 某一天的打卡记录
     */
    private fun freshDayData(){
        // Attaches on demand, because freshDayData can run from the calendar listener as well as
        // from the load paths.
        if (!dayPresenter.isViewAttached) {
            dayPresenter.attachView(this)
        }
        Logger.log("freshDayData  selectTime==$selectTime  ")
        // selectTime (yyyy.MM.dd) becomes the day's start in unix seconds, sent as a string.
        val unixTimeMil = (DateUtils.toMillis(selectTime, "yyyy.MM.dd")/1000).toString()
        dayPresenter.loadDayDetail(employeeId,unixTimeMil)

    }

    /**
     * 获取月度考勤日历
     */
    private fun getWorkCanlender() {
        // Initial load: attach the calendar presenter, load the selected day, then load the month
        // schedule.
        if (!presenter.isViewAttached) {
            presenter.attachView(this)
        }
       freshDayData()

        try {
            val startTime = DateUtils.toMillis(calendarStartTime, "yyyy-MM-dd HH:mm:ss")
            presenter.loadCanlender(
                employeeId,
                (startTime/1000).toString(),
                (DateUtils.toMillis(calendarEndTime, "yyyy-MM-dd HH:mm:ss")/1000).toString())

        } catch (e: Exception) {
            Logger.log("getWorkCanlender " + e.message)
        }

    }

     /**
      * Builds one list item for the day: the shift plus up to two records, with clock-in added
      * before clock-off.
      */
     override fun showDayDetail(data: ClockDayDetailBean.DataBean){
         itemDatas.clear()
         val realWorkTime = data.realWorkTime?:""
         val realOffWorkTime = data.realOffWorkTime?:""
         val subData =ArrayList<ClockRecordBean.DataBean>()
         val mData = PersonAttendanceCanlenderBean(
             data.shift,
             mCalenderType == CalendarAttr.CalendarType.MONTH,
             subData
         )
         //状态为6或者打卡时间不为空时添加记录
         val realWorkStatus  = data.realWorkStatus ?:""
         val realOffWorkStatus  = data.realOffWorkStatus ?:""

         // A clock-in record is added here. isWork is true and source defaults to "0" when it is
         // missing.
         if (TextUtils.equals("6",realWorkStatus) || realWorkTime.length >0) {
             val   work_0 = ClockRecordBean.DataBean()
             work_0.signTime = realWorkTime
             work_0.content = data.realWorkContent ?: ""
             work_0.source = data.realWorkSource ?: "0"
             work_0.isWork = true
             work_0.status = realWorkStatus
             work_0.statusFormat = data.realWorkStatusFormat?:""
             subData.add(work_0)
         }

         // The clock-off record uses the same rule with the off-work fields, and isWork set to
         // false.
         if (TextUtils.equals("6",realOffWorkStatus) || realOffWorkTime.length >0) {
             val   offWork_0 = ClockRecordBean.DataBean()
             offWork_0.signTime = realOffWorkTime
             offWork_0.content = data.realOffWorkContent ?: ""
             offWork_0.source = data.realOffWorkSource ?: "0"
             offWork_0.isWork = false
             offWork_0.status = realOffWorkStatus
             offWork_0.statusFormat = data.realOffWorkStatusFormat?:""
             subData.add(offWork_0)
         }

         // Only one item is ever kept, so the list always shows just the selected day.
         itemDatas.add(mData)
         mAdapter.notifyDataSetChanged()

    }



    /**
     * 展示排班日历数据
     */
    private fun showCalendarData(customPlans: List<ClockCanlenderBean.DataBean>) {
        // Keys the day items by formatDayKey(shiftDay). If two entries share a day, the later one
        // overwrites the earlier.
        val dayData = HashMap<String, CalendarDayData.DayItem>()
        val size = customPlans.size
        for (i in 0 until size) {
            val baseItem: CalendarDayData.DayItem
            val customPlanBean = customPlans[i]
            val key = formatDayKey(customPlanBean.shiftDay)
            baseItem = CalendarDayData.DayItem(key,customPlanBean.unixTime, customPlanBean.shiftName,
                customPlanBean.shift,customPlanBean.status.toString())
            dayData[key] = baseItem
        }
        adapter.setDayData(dayData)
        if(firstLoad){
            firstLoad = false
            adapter.setSeedDate(mSelectDate)
            adapter.setSelectedDate(mSelectDate)
            // On the first response the calendar collapses to week view. changeCalendarType does
            // this only if the adapter is still in month view.
            changeCalendarType(getString(R.string.week))
        }else{
            // Later responses leave the selection and type alone and just redraw the current page
            // with the new day data.
            adapter.invalidateCurrentCalendar()
        }

    }

    /**
     * Produces a year-M-d key with no leading zeros, since month and day pass through toInt. For
     * example, month 03 and day 05 give year-3-5. If parsing fails, the log gets the message and
     * the key holds only the parts built so far, which may be empty.
     */
    private fun formatDayKey(startTime: String): String {
        val currentKey = StringBuilder()
        try {
            currentKey.append(DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy"))
            currentKey.append("-")
            currentKey.append(DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "MM").toInt())
            currentKey.append("-")
            currentKey.append(DateUtils.transTimeType(startTime, "yyyy-MM-dd HH:mm:ss", "dd").toInt())
        } catch (e: java.lang.Exception) {
            Logger.log(e.message)
        }
        return currentKey.toString()
    }

    private fun initPager(){
        binding.calendarView.adapter = adapter
        // The pager starts at the page that MyMonthPager marks as the current day.
        binding.calendarView.currentItem = MyMonthPager.CURRENT_DAY_INDEX
        // Fades pages as they move away from the center. The alpha is 1 when centered, about 0.71
        // halfway out, and 0 when fully off screen.
        binding.calendarView.setPageTransformer(false, ViewPager.PageTransformer { view, position -> view.alpha = sqrt(1 - Math.abs(position)) })
        binding.calendarView.addOnPageChangeListener(object : MyMonthPager.OnMonthPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentCalendars = adapter.pagers
                // The page's seed date tells which month the swipe landed on.
                val seedDate =  currentCalendars[position % currentCalendars.size].seedDate

                val month = seedDate.month
                // Zero-pads the month into yyyy.MM, so month 9 becomes "09" and month 10 stays
                // "10". This matches the selectMonth format.
                val selectTime = seedDate.year.toString() + "." + (if (month > 9) "" else "0") + month
                if (seedDate.year ==mSelectDate.year &&
                    seedDate.month ==mSelectDate.month){
                        // The selected day is highlighted again only in month view, and only when
                        // the page shows the month of mSelectDate.
                        if (adapter.calendarType == CalendarAttr.CalendarType.MONTH) {
                            currentCalendars[position % currentCalendars.size].selectDate(mSelectDate)
                        }
                }

                //接口请求范围开始时间与结束时间
                calendarStartTime = DateUtils.getMonthBoundary(true,
                    seedDate.year, seedDate.month)
                // The range is set here, before changeSelectTime, because changeSelectTime's
                // request reads these two fields.
                calendarEndTime = DateUtils.getMonthBoundary(false,
                    seedDate.year, seedDate.month)

                changeSelectTime(selectTime)

            }


        })

    }

    /*
   切换月份
    */
    private fun changeSelectTime(time:String) {
        // Reloads only when the month differs from selectMonth. If changeMonth has already set
        // selectMonth and the pager then reports that same month, nothing is reloaded twice.
        if (!TextUtils.equals(selectMonth, time)) {
            selectMonth = time
            // Here lastMonthTimes becomes how many months selectMonth lies before the current
            // month, as set in initDates and stepped by changeMonth.
            lastMonthTimes = DateUtils.getMonthIndex(selectMonth, "yyyy.MM")
            binding.timeText.text = selectMonth

            Logger.log("onPageSelected   lastMonthTimes==$lastMonthTimes   time==$time")
            // Uses the same rule as freshAllData: the launch month gets the launch day, and any
            // other month gets its 1st.
            if (TextUtils.equals(selectMonth, currentMonth)) {
                selectTime = currentTime
                mSelectDate = CalendarDate(
                    DateUtils.transTimeType(currentTime, "yyyy.MM.dd", "yyyy").toInt(),
                    DateUtils.transTimeType(currentTime, "yyyy.MM.dd", "MM").toInt(),
                    DateUtils.transTimeType(currentTime, "yyyy.MM.dd", "dd").toInt())
            } else {
                mSelectDate = CalendarDate(
                    DateUtils.transTimeType(selectMonth, "yyyy.MM", "yyyy").toInt(),
                    DateUtils.transTimeType(selectMonth, "yyyy.MM", "MM").toInt(),
                    1)
                selectTime =
                    DateUtils.transTimeType(selectMonth, "yyyy.MM", "yyyy.MM.01")
            }

            adapter.setSeedDate(mSelectDate)
            freshDayData()

            // This request uses the bounds that onPageSelected computed just before the call.
            presenter.loadCanlender(
                employeeId,
                (DateUtils.toMillis(calendarStartTime, "yyyy-MM-dd HH:mm:ss")/1000).toString(),
                (DateUtils.toMillis(calendarEndTime, "yyyy-MM-dd HH:mm:ss")/1000).toString())

        } else {
            // The month is unchanged, so only the offset is resynced and no request is sent.
            lastMonthTimes = DateUtils.getMonthIndex(time, "yyyy.MM")
        }

    }


}
