package com.galrenex.system.attendance.main.statistics.teamAttendance

import adapter.TabPagerAdapter
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.BaseLazyFragment
import com.cysator.riverchief.framework.data.EventCenter
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.main.AttendanceMainActivity
import com.galrenex.system.portal.ui.org.department.ChooseDepartmentActivity
import util.ClickUtils
import util.Logger
import app.portal.binding.TeamAttendanceStatisticsBinding
import navigation.TabNavigator
import util.DateUtils
import common.UserManager

/**
 * indexSelf defaults to 1 and is passed to the base class as both the fragment index and the
 * selected index.
 */
class TeamAttendanceFragment(indexSelf: Int = 1) : BaseLazyFragment() {
    init {
        setFragmentIndex(indexSelf)
        setSelectIndex(indexSelf)
    }

    private val mainActivity: AttendanceMainActivity by lazy {
        activity as AttendanceMainActivity
    }

    /**
     * Holds the day, week and month lists in that order, so indices 0, 1 and 2 match selectedTab
     * and the tab ids. It stays empty until initViewPager runs.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Set in createCustomView, and every binding!! access throws until that has run.
     */
    private var binding: TeamAttendanceStatisticsBinding? = null
    private var selectedTab = 0  //当前选择的tab

    //日
    private var dayBegin = ""
    private var dayShow = ""
    /**
     * Offset from the current day, where 0 is the current day. The left button adds 1 and the
     * right button subtracts 1.
     */
    private var dayNumber = 0

    //周
    private var weekBegin = ""
    private var weekShow = ""
    private var weekEnd = ""
    /**
     * Same offset rule as dayNumber, counted in weeks.
     */
    private var weekNumber = 0

    //月
    private var monthShow = ""
    private var monthBegin = ""
    private var monthEnd = ""
    /**
     * Same offset rule as dayNumber, counted in months.
     */
    private var monthNumber = 0


    /**
     * Starts as the user's department from UserManager and changes only through onActivityResult.
     */
    private var departmentId = ""
    private var departmentName = ""

    override fun initData() {
        super.initData()
        // binding must already be set by createCustomView at this point.
        binding!!.timeLeft.setOnClickListener { changePosition(true) }
        binding!!.right.setOnClickListener { changePosition(false) }
        binding!!.depart.setOnClickListener {
            if(ClickUtils.isValidClick()){
                selectDepart()
            }
        }
        binding!!.departArrow.setOnClickListener {
            if(ClickUtils.isValidClick()){
                selectDepart()
            }
        }
        // Department and times are computed first because initViewPager builds the three lists
        // from them; swapping the calls would hand the lists empty strings.
        initDepartment()
        initViewPager()
    }

    override fun needEventBus(): Boolean {
        return true
    }

    override fun onEventReceived(event: EventCenter) {
        super.onEventReceived(event)
        when (event.getEventCode()) {
            // The event code is matched literally. Only lists showing their current period are
            // flagged, and a list moved to another period keeps its data. A failed cast is caught
            // and logged.
            21111601 -> {
                try {
                    //只刷新当前时间范围内的集合
                    if (dayNumber == 0) {
                        refreshFragment(0)
                    }
                    if (weekNumber == 0) {
                        refreshFragment(1)
                    }
                    if (monthNumber == 0) {
                        refreshFragment(2)
                    }
                } catch (e: Exception) {
                    Logger.debug(e.toString())
                }
            }
        }
    }

    /**
     *  @desc 切换查看的时间
     */
    private fun changePosition(isLeft: Boolean) {
        // Example: on the week tab with weekNumber 0, the left button makes it 1, and the right
        // button then brings it back to 0.
        val change = if (isLeft) {
            1
        } else {
            -1
        }
        // Only the selected tab's offset moves, and the other tabs keep their period.
        when (selectedTab) {
            1 -> {
                weekNumber += change
                resetTimeWeek()
            }
            2 -> {
                monthNumber += change
                resetTimeMonth()
            }
            else -> {
                dayNumber += change
                resetTimeDay()
            }
        }
        setTimeNameTxt()
        // false updates only the selected tab's list, since only its range changed.
        changeFragmentTime(false)
    }

    private fun setTimeNameTxt() {
        when (selectedTab) {
            1 -> {
                binding!!.time.text = weekShow
            }
            2 -> {
                binding!!.time.text = monthShow
            }
            else -> {
                binding!!.time.text = dayShow
            }
        }

    }

    private fun selectDepart() {
        ChooseDepartmentActivity.startFromFragment(this, departmentId, departmentName)
    }

    /**
     *  @desc 改变时间，刷新 fragment
     */
    private fun changeFragmentTime(isChooseDepart: Boolean) {
        // With true, after a department change, every list gets the new department with its own
        // range. With false, only the list at selectedTab is updated. The size checks skip lists
        // not created yet, and each cast throws if an entry is not a TeamAttendanceListFragment.
        when (isChooseDepart) {
            true -> {
                if (fragments.size > 0) {
                    for (i in 0 until fragments.size) {
                        val fragment = fragments[i] as TeamAttendanceListFragment
                        when (i) {
                            0 -> {
                                // The day list receives dayBegin for both its start and end
                                // arguments.
                                fragment.updateFilter(
                                    isChooseDepart,
                                    dayBegin,
                                    dayBegin,
                                    dayShow,
                                    departmentId
                                )
                            }
                            1 -> {
                                fragment.updateFilter(
                                    isChooseDepart,
                                    weekBegin,
                                    weekEnd,
                                    weekShow,
                                    departmentId
                                )
                            }
                            else -> {
                                fragment.updateFilter(
                                    isChooseDepart,
                                    monthBegin,
                                    monthEnd,
                                    monthShow,
                                    departmentId
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                when (selectedTab) {
                    0 -> {
                        if (fragments.size > 0) {
                            val fragment = fragments[0] as TeamAttendanceListFragment
                            fragment.updateFilter(
                                isChooseDepart,
                                dayBegin,
                                dayBegin,
                                dayShow,
                                departmentId
                            )
                        }
                    }
                    1 -> {
                        if (fragments.size > 1) {
                            val fragment = fragments[1] as TeamAttendanceListFragment
                            fragment.updateFilter(
                                isChooseDepart,
                                weekBegin,
                                weekEnd,
                                weekShow,
                                departmentId
                            )
                        }
                    }
                    2 -> {
                        if (fragments.size > 2) {
                            val fragment = fragments[2] as TeamAttendanceListFragment
                            fragment.updateFilter(
                                isChooseDepart,
                                monthBegin,
                                monthEnd,
                                monthShow,
                                departmentId
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Recomputes from dayNumber, so it must follow any change to it; the same holds for
     * resetTimeWeek and resetTimeMonth with their offsets.
     */
    private fun resetTimeDay() {
        dayBegin = getTimeValue(6)
        dayShow = getTimeValue(7)
    }

    private fun resetTimeMonth() {
        monthBegin = getTimeValue(3)
        monthEnd = getTimeValue(4)
        monthShow = getTimeValue(5)
    }

    /**
     *  @desc 修改数据后更新进入的首页需要刷新数据
     */
    private fun refreshFragment(sonIndex: Int) {
        // The index guard avoids IndexOutOfBoundsException before the pager is built. Only the
        // flag is set, and the list itself decides when to reload.
        if (fragments.size > sonIndex) {
            val fragment = fragments[sonIndex] as TeamAttendanceListFragment
            fragment.setNeedFresh(true)
        }
    }

    private fun resetTimeWeek() {
        weekBegin = getTimeValue(0)
        weekEnd = getTimeValue(1)
        weekShow = getTimeValue(2)
    }

    private fun getBinding(): TeamAttendanceStatisticsBinding {
        return binding!!
    }


    /**
     * Indices 0 to 2 give week start, week end and week label; 3 to 5 give month start, month end
     * and month label; 6 and 7 give day start and day label. Timestamps are toMillis divided by
     * 1000, so 86,400,000 ms becomes "86400". An unknown index, or any exception (which is
     * logged), leaves the empty string.
     */
    private fun getTimeValue(index: Int): String {
        var str = ""
        try {
            when (index) {
                0 -> {
                    str = (DateUtils.toMillis(DateUtils.getWeekStart(weekNumber,"yyyy-MM-dd 00:00:00"),"yyyy-MM-dd HH:mm:ss")/1000).toString()
                }
                //周末
                1 -> {
                    str = (DateUtils.toMillis(DateUtils.getWeekEnd(weekNumber,"yyyy-MM-dd 23:59:59"),"yyyy-MM-dd HH:mm:ss")/1000).toString()
                }
                //显示的周
                2 -> {
                        // The label is the week's start and end in MM.dd joined by a hyphen.
                        str =
                            DateUtils.getWeekStart(weekNumber, "MM.dd") + "-" + DateUtils.getWeekEnd(
                                weekNumber, "MM.dd"
                            )
                }
                //月初
                3 -> {
                    // Year and month are formatted as text and then parsed, so "03" becomes 3 for
                    // getMonthBoundary. true here asks for the first day at 00:00:00, and false
                    // below asks for the last day at 23:59:59.
                    val year = DateUtils.formatMonth(monthNumber, "yyyy")
                    val month = DateUtils.formatMonth(monthNumber, "MM")
                    str = (DateUtils.toMillis(DateUtils.getMonthBoundary(
                            true, year.toInt(), month.toInt(),"yyyy-MM-dd 00:00:00"),"yyyy-MM-dd HH:mm:ss"
                        )/1000).toString()
                }
                //月末
                4 -> {
                        val year = DateUtils.formatMonth(monthNumber, "yyyy")
                        val month = DateUtils.formatMonth(monthNumber, "MM")
                        str = (DateUtils.toMillis(DateUtils.getMonthBoundary(
                                false, year.toInt(), month.toInt(),"yyyy-MM-dd 23:59:59"),"yyyy-MM-dd HH:mm:ss"
                            )/1000).toString()
                }
                //月
                5 -> {
                    str = DateUtils.formatMonth(monthNumber, "yyyy.MM")
                }
                //日开始
                6 -> {
                    // Formats the day and parses it back with the same date-only pattern, so no
                    // time of day is carried into the value.
                    str = (DateUtils.toMillis(DateUtils.formatDay(dayNumber, "yyyy.MM.dd"),"yyyy.MM.dd")/1000).toString()
                }
                //显示的日
                7 -> {
                    str = DateUtils.formatDay(dayNumber, "yyyy.MM.dd")
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            Logger.error(e.message)
        }
        return str
    }

    private fun initDepartment() {
        departmentId = UserManager.getInstance().depT_ID
        departmentName = UserManager.getInstance().department

        binding!!.depart.text = departmentName

        resetTimeDay()
        resetTimeWeek()
        resetTimeMonth()
        // selectedTab starts at 0, so the label starts with the day text.
        binding!!.time.text = dayShow

    }

    /**
     * 初始化data
     */
    private fun initViewPager() {
        // Clearing prevents repeated calls from appending a second set of lists. The order of the
        // adds fixes indices 0, 1 and 2.
        fragments.clear()
        TabNavigator.addFragment(
            fragments,
            TeamAttendanceListFragment(dayBegin, dayBegin, dayShow, departmentId),
            0
        )
        TabNavigator.addFragment(
            fragments,
            TeamAttendanceListFragment(weekBegin, weekEnd, weekShow, departmentId),
            1
        )
        TabNavigator.addFragment(
            fragments,
            TeamAttendanceListFragment(monthBegin, monthEnd, monthShow, departmentId),
            2
        )

        getBinding().viewPager.setAdapter(TabPagerAdapter(childFragmentManager, fragments))
        // A limit equal to the list count keeps all three pages alive, so updateFilter calls reach
        // lists that are off screen.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size)
        val tabIds = ArrayList<Int>()
        tabIds.add(R.id.team_attendance_statistices_day)
        tabIds.add(R.id.team_attendance_statistices_week)
        tabIds.add(R.id.team_attendance_statistices_month)
        // On each tab change the callback records the position and updates the label. The arrows
        // then act on that tab's offset.
        TabNavigator(
            getBinding().viewPager, getBinding().typeRadioGroup, tabIds
        ) { position ->
            selectedTab = position
            setTimeNameTxt()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with RESULT_OK is handled. An empty id or the current department
        // is ignored, so the lists reload only on a real change.
        if (requestCode == 101901 && resultCode == Activity.RESULT_OK) {
            if (binding != null) {
                if (data != null) {
                    val departId = data.getStringExtra("departmentId") ?: ""
                    val departName = data.getStringExtra("departmentName") ?: ""
                    if (departId.isNotEmpty() && !TextUtils.equals(departId, departmentId)) {
                        //选择部门后重新请求数据
                        departmentId = departId
                        departmentName = departName
                        binding!!.depart.text = departmentName
                        //选择部门后更新
                        changeFragmentTime(true)
                    }
                }
            }
        }
    }

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_attendance_team_atten
    }

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View? {
        // Inflated without attaching to container, and the root is returned for the caller to
        // place.
        binding = TeamAttendanceStatisticsBinding.inflate(inflater, container, false)
        return getBinding().root
    }
}
