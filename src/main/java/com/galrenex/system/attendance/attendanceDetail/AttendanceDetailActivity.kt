/*
 * Shows attendance statistics for one person, either the signed-in user or someone passed in
 * through the launching Intent, with a week tab and a month tab in a ViewPager. initViews reads
 * the extras and fills the header from UserManager or from the Intent. It computes both the week
 * and month ranges before setupViewPager builds the two fragments, so each fragment receives its
 * first range when it is constructed. The previous and next arrows shift the offset of the tab
 * held in curPage, rebuild that tab's range through formatDateParam, update the label and push the
 * new range into the matching fragment.
 */
package com.galrenex.system.attendance.attendanceDetail

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import adapter.TabPagerAdapter
import com.cysator.riverchief.framework.base.BaseActivity
import com.galrenex.panwen.portal.prd.R
import util.ClickUtils
import common.EventBus
import util.Logger
import app.core.RemoteDataSource
import app.portal.binding.AttendanceDetailBinding
import permission.PermissionChecker
import navigation.TabNavigator
import util.DateUtils
import titlebar.TitleBarHelper
import common.UserManager

/**
 * 打卡统计-详情
 */
class AttendanceDetailActivity : BaseActivity() {

    /**
     * Assigned from the base class's event bus in initViews; because it is lateinit, reading it
     * before then throws.
     */
    lateinit var exEventBus: EventBus
    /**
     * Week offset passed to DateUtils.getWeekStart and getWeekEnd; initDate sets it from the start
     * date, and each arrow tap on the week tab moves it by one.
     */
    private var selectDay = 0
    /**
     * Month offset passed to DateUtils.formatMonth; initDate sets it, and the arrows move it while
     * the month tab is shown.
     */
    private var selectMonth = 0
    /**
     * Taken from the "reporType" extra: 2 opens the month page, and any other value opens the week
     * page.
     */
    private var selectType = 0
    private var fromMy = false
    private var indexBg = 0
    private var binding: AttendanceDetailBinding? = null
    lateinit var dataManager: RemoteDataSource
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * 1 while the week tab is shown and 2 for the month tab; onTabSelected keeps it equal to the
     * page position plus one.
     */
    private var curPage = 1
    private var dayText = ""
    /**
     * startDay/endDay and startMonth/endMonth hold epoch seconds as strings, or empty strings
     * after a failed conversion, and are what the fragments receive; dayText and monthText are the
     * matching labels.
     */
    private var startDay = ""
    private var endDay = ""
    private var monthText = ""
    private var startMonth = ""
    private var endMonth = ""
    /**
     * Stays "0" when the screen shows the signed-in user, because only the other branch of
     * initViews overwrites it.
     */
    private var userId = "0"
    private var userName = ""
    private var headUrl = ""
    private var departName = ""
    private var postName = ""

    override fun createContentView(): View {
        binding = AttendanceDetailBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attendance_detail
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    override fun initViews() {
        dataManager = mDataManager
        exEventBus = mEventBus
        TitleBarHelper.setup(binding!!.title.barGuiderText, this)
        binding!!.title.barBackImage.visibility = View.VISIBLE
        binding!!.title.barBackImage.setOnClickListener {
            onBackClick(it)
        }
        binding!!.leftTime.setOnClickListener {
            onPrevClick(it)
        }
        binding!!.rightTime.setOnClickListener {
            onNextClick(it)
        }
        // These keys must match the ones Launcher.start writes.
        fromMy = intent.getBooleanExtra("fromMy", false)
        selectType = intent.getIntExtra("reporType", 0)
        val selectDayTime = intent.getStringExtra("selectDay") ?: ""
        if (fromMy) {
            userName = UserManager.getInstance().userName
            headUrl = UserManager.getInstance().heaD_URL
            indexBg = 0
            departName = UserManager.getInstance().department
            // Language 1 selects the English job name; any other value selects the default one.
            postName = if (UserManager.getInstance().language == 1) {
                UserManager.getInstance().jobNameEn
            } else {
                UserManager.getInstance().jobName
            }
        } else {
            userId = intent.getStringExtra("userId") ?: ""
            userName = intent.getStringExtra("userName") ?: ""
            headUrl = intent.getStringExtra("headUrl") ?: ""
            indexBg = intent.getIntExtra("indexBg", 0)
            departName = intent.getStringExtra("departName") ?: ""
            postName = intent.getStringExtra("postName") ?: ""
        }
        // Must run before setupViewPager, which passes the computed ranges to the fragment
        // constructors.
        initDate(selectDayTime)
        binding!!.title.barText.text = if (fromMy) {
            getString(R.string.attendance_atatistics)
        } else {
            // Replaces the placeholder name in the resource text with the name of the person being
            // viewed.
            getString(R.string.attendance_atatistics_of_his).replace("Zhang San", userName)
        }
        //设置头像 姓名
        updateHeader()
        setupViewPager()

    }

    /**
     * 底部周月类型切换
     */
    private fun setupViewPager() {
        TabNavigator.addFragment(fragments, AttendanceDetailFragment(0, fromMy, userId, userName, startDay, endDay), 0)
        TabNavigator.addFragment(fragments, AttendanceDetailFragment(1, fromMy, userId, userName, startMonth, endMonth), 1)
        binding!!.viewPager.adapter = TabPagerAdapter(supportFragmentManager, fragments)
        // Keeps both pages alive, so refreshFragments can push ranges into a fragment that is off
        // screen.
        binding!!.viewPager.offscreenPageLimit = fragments.size
        val list = ArrayList<Int>()
        list.add(R.id.attendance_detail_week)
        list.add(R.id.attendance_detail_month)

        // The radio button ids are listed in page order so that buttons and pages line up; the
        // callback keeps curPage in step with the page shown.
        TabNavigator(binding!!.viewPager, binding!!.typeRadioGroup, list) { position: Int ->
            //点击切换
            onTabSelected(position)
        }
        binding!!.viewPager.currentItem = if (selectType == 2) 1 else 0
    }

    /**
     * 周、月切换
     * @param position
     */
    private fun onTabSelected(position: Int) {
        //菜单导航点击
        curPage = position + 1
        refreshDateLabel()
    }

    private fun updateHeader() {
        binding!!.name.text = userName
        // The space is added only after a non-empty department, e.g. "Sales" and "Manager" give
        // "Sales Manager", while "" and "Manager" give "Manager".
        val departAndJob = "$departName${if (departName.length > 0) " " else ""}$postName"
        binding!!.departJob.text = departAndJob
        // An avatar error is only logged, so the name and job text set above still show.
        try {
            PermissionChecker.loadAvatar(
                currentContext,
                indexBg, headUrl, userName, binding!!.headText, binding!!.head
            )
        } catch (e: Exception) {
            run { Logger.error(e.message) }
        }
    }

    private fun onBackClick(view: View) {
        //返回
        if (ClickUtils.isValidClick()) finish()
    }

    private fun onPrevClick(view: View) {
        updateDateByOffset(true)
    }

    private fun onNextClick(view: View) {
        updateDateByOffset(false)
    }

    /**
     * Previous adds one to the offset of the visible tab and next subtracts one. Only that tab's
     * range and label are rebuilt, so the other tab keeps its own period. Example: on the week tab
     * with selectDay 0, one previous tap sets it to 1, and startDay, endDay and dayText are
     * rebuilt from offset 1.
     */
    private fun updateDateByOffset(left: Boolean) { //时间
        when (curPage) {
            1 -> {
                selectDay = if (left) {
                    selectDay + 1
                } else {
                    selectDay - 1
                }
                startDay = formatDateParam(0)
                endDay = formatDateParam(1)
                dayText = formatDateParam(2)
            }
            2 -> {
                selectMonth = if (left) selectMonth + 1 else selectMonth - 1
                startMonth = formatDateParam(3)
                endMonth = formatDateParam(4)
                run { Logger.log("endTimeMonth  ==${endMonth}") }
                monthText = formatDateParam(5)
            }
            else -> {

            }
        }
        // The label goes first, then the fragment; both read the fields just set.
        refreshDateLabel()
        refreshFragments()
    }

    private fun refreshDateLabel() {
        when (curPage) {
            1 -> {
                binding!!.time.text = dayText
            }
            2 -> {
                binding!!.time.text = monthText
            }
            else -> {
                // Reached only when curPage is neither 1 nor 2; shows today's month and day.
                val currentDate = DateUtils.getSysetemCurrentTime("MM.dd")  //月.日
                binding!!.time.text = currentDate
            }
        }
    }

    private fun initDate(selectTime: String) {

        // One try covers both blocks, so a failure leaves the later fields at their defaults. For
        // example, a failing week offset skips the month setup, leaving selectMonth at 0 and the
        // month strings empty.
        try {
            selectDay = DateUtils.getWeekOffset(selectTime, "yyyy.MM.dd")
            startDay = formatDateParam(0)
            endDay = formatDateParam(1)
            dayText = formatDateParam(2)
            binding!!.time.text = dayText
            selectMonth = DateUtils.getMonthIndex(selectTime, "yyyy.MM.dd")
            startMonth = formatDateParam(3)
            endMonth = formatDateParam(4)
            monthText = formatDateParam(5)
        } catch (e: Exception) {
            run { Logger.error(e.message) }
        }

    }

    /**
     * //刷新数据
     */
    private fun refreshFragments() {
        // Only the fragment of the visible tab is updated; any curPage other than 1 goes to the
        // month fragment.
        if (curPage == 1) {
            if (fragments.isNotEmpty()) {
                (fragments[0] as AttendanceDetailFragment?)!!.setDateRange(startDay, endDay)
            }
        } else {
            if (fragments.size > 1) {
                (fragments[1] as AttendanceDetailFragment).setDateRange(startMonth, endMonth)
            }
        }

    }

    /**
     * Maps a type code to a value built from the current offsets. 0 and 1 give the week start at
     * 00:00:00 and the week end at 23:59:59 as epoch seconds, and 2 gives the week label
     * "MM.dd-MM.dd". 3 and 4 give the month start and end as epoch seconds, and 5 gives the label
     * "yyyy.MM". Any exception is logged and yields an empty string, as does an unknown code.
     */
    private fun formatDateParam(type: Int): String {
        when (type) {
            0 -> {
                try {
                    val strDay = DateUtils.getWeekStart(selectDay, "yyyy-MM-dd 00:00:00")
                    // Integer division drops the milliseconds, e.g. 1700000000000 ms gives
                    // "1700000000".
                    val lDay = DateUtils.toMillis(strDay, "yyyy-MM-dd HH:mm:ss") / 1000
                    return lDay.toString()
                } catch (e: Exception) {
                    run { Logger.error(e.message) }
                }
                return ""
            }
            1 -> {
                try {
                    val strDay = DateUtils.getWeekEnd(selectDay, "yyyy-MM-dd 23:59:59")
                    val lDay = DateUtils.toMillis(strDay, "yyyy-MM-dd HH:mm:ss") / 1000
                    return lDay.toString()
                } catch (e: Exception) {
                    run { Logger.error(e.message) }
                }
                return ""
            }
            2 -> {
                try {
                    val strDay = DateUtils.getWeekStart(selectDay, "MM.dd")
                    val endDay = DateUtils.getWeekEnd(selectDay, "MM.dd")
                    return "$strDay-$endDay"
                } catch (e: Exception) {
                    run { Logger.error(e.message) }
                }
                return ""
            }
            3 -> {
                //月
                try {
                    // Year and month are taken from the formatted offset and parsed to ints for
                    // getMonthBoundary. Here true goes with the 00:00:00 pattern for the start,
                    // and below false goes with 23:59:59 for the end.
                    val year = DateUtils.formatMonth(selectMonth, "yyyy")
                    val month = DateUtils.formatMonth(selectMonth, "MM")
                    val strMonth = DateUtils.getMonthBoundary(true, year.toInt(), month.toInt(), "yyyy-MM-dd 00:00:00")
                    val lMonth = DateUtils.toMillis(strMonth, "yyyy-MM-dd HH:mm:ss") / 1000
                    return lMonth.toString()
                } catch (e: Exception) {
                    run { Logger.error(e.message) }
                }
                return ""
            }
            4 -> {
                //月
                try {
                    val year = DateUtils.formatMonth(selectMonth, "yyyy")
                    val month = DateUtils.formatMonth(selectMonth, "MM")
                    val strMonth = DateUtils.getMonthBoundary(false, year.toInt(), month.toInt(), "yyyy-MM-dd 23:59:59")
                    val lMonth = DateUtils.toMillis(strMonth, "yyyy-MM-dd HH:mm:ss") / 1000
                    return lMonth.toString()
                } catch (e: Exception) {
                    run { Logger.error(e.message) }
                }
                return ""
            }
            5 -> {
                //月
                try {
                    val strMonth = DateUtils.formatMonth(selectMonth, "yyyy.MM")
                    return strMonth
                } catch (e: Exception) {
                    run { Logger.error(e.message) }
                }
                return ""
            }
            else -> {
                return ""
            }
        }

    }

    /**
     * Builds the Intent with the extras that initViews reads; when fromMy is true, userId and the
     * header fields are ignored and the header comes from UserManager.
     */
    companion object Launcher {
        fun start(
            context: Context, fromMy: Boolean, reporType: Int, userId: String, userName: String, headUrl: String,
            indexBg: Int, departName: String, postName: String, selectDay: String
        ) {
            val intent = Intent(context, AttendanceDetailActivity::class.java)
            intent.putExtra("fromMy", fromMy)
            intent.putExtra("reporType", reporType)
            intent.putExtra("userId", userId)
            intent.putExtra("userName", userName)
            intent.putExtra("headUrl", headUrl)
            intent.putExtra("indexBg", indexBg)
            intent.putExtra("departName", departName)
            intent.putExtra("postName", postName)
            intent.putExtra("selectDay", selectDay)
            context.startActivity(intent)
        }
    }
}
