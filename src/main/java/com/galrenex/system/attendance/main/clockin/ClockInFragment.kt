/*
 * Runs the attendance clock-in screen: it loads one day's clock-in data through ClockInPresenter
 * and decides, from the wifi and area rules, whether and how the user may clock in. initData fills
 * the header and calls loadClockStatus, whose result arrives in showBaseInfo. For an ordinary
 * today, that path runs applyClockRules, which starts wifi reads and a one-shot location fix.
 * Those callbacks set inWifiRange and inAreaRange, recompute the shared clockState and redraw the
 * button through updateButtonState. onClockButtonClick reads clockState to clock in or jump back
 * to today, and each clock-in result reloads the status.
 */
package com.galrenex.system.attendance.main.clockin

import util.DateUtils
import utils.NetworkUtils
import common.UserManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.popup.ClockInPopup
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.cysator.riverchief.framework.bean.ClockInBaseInforBean
import com.cysator.riverchief.framework.data.BusEvent
import com.cysator.riverchief.framework.data.EventCenter
import com.cysator.riverchief.framework.util.broadcastReceiver.NetworkChangeReceiver
import com.cysator.riverchief.framework.util.download.GlideImageLoader
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.clockInRule.ClockInRuleActivity
import com.galrenex.system.attendance.main.AttendanceMainActivity
import app.portal.binding.FragmentAttendanceClockInBinding
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import app.core.BaseLazyFragment
import util.ClickUtils
import util.Logger
import dialog.ConfirmDialog
import permission.PermissionChecker
import org.greenrobot.eventbus.EventBus
import permission.PermissionHelper
import widget.LoadingDialog
import widget.ToastUtils
import java.util.Calendar
import java.util.Date

/**
 * Acts as the presenter's view, the location listener and the network observer at once. Every
 * callback works on the same flag fields, so the button shows whatever clockState held when
 * updateButtonState last ran.
 */
class ClockInFragment : BaseLazyFragment(), ClockInView, AMapLocationListener,
    NetworkChangeReceiver.NetStateChangeObserver {

    //是否配置了wifi打卡
    private var hasWifiRule = false
    //是否在wifi范围内
    private var inWifiRange = false
    //是否配置了指定区域打卡
    private var hasAreaRule = false
    //是否在指定区域范围内
    private var inAreaRange = false
    //是否允许外勤打卡
    private var allowedOutsideClock = false
    //是否无需打卡
    private var noNeedCheckIn = false
    /**
     * Built by showLocationDialog on first use and kept, so repeated prompts reuse one dialog
     * instead of creating new ones.
     */
    private var locationDialog: ConfirmDialog? = null

    /**
     * On first access, the cast throws ClassCastException if this fragment is hosted by any other
     * activity.
     */
    private val activityLazy: AttendanceMainActivity by lazy { activity as AttendanceMainActivity }
    /**
     * Created on first use from the host's dataManager and exEventBus. loadClockStatus attaches
     * this fragment as its view before a request if it is not attached yet.
     */
    private val presenterLazy by lazy { ClockInPresenter(activityLazy.dataManager,activityLazy.exEventBus) }
    /**
     * Shows the clocked time in a popup anchored to the root view after a successful clock-in.
     */
    private val clockPresenterLazy by lazy { ClockInPopup(activityLazy) }
    /**
     * Built on the first tap on the date label. Its callback fires only when returnData is called
     * from the custom submit button, so the user must confirm before any reload.
     */
    private val timePickerLazy: TimePickerView by lazy {
        // 注意：避坑，这里 months 传March、April、May ......取得是对应的数组index 2、3、4...；
        val startDate = Calendar.getInstance()
        // This is the later bound of the picker range. Calendar months are zero-based, so month 11
        // is the last month of that year.
        startDate.set(2055, 11, 31)
        val endDate = Calendar.getInstance()
        // This is the earlier bound. setRangDate receives it first and the value above second.
        endDate.set(2010, 1, 1)
        // The date argument is the current wheel selection. onDateSelected reloads only if it
        // differs from selectedDate.
        TimePickerBuilder(activityLazy) { date, v ->
            onDateSelected(date)
        }
            .setDate(Calendar.getInstance())
            .setRangDate(endDate, startDate)
            .setLayoutRes(R.layout.pickerview_clock_in_ymd) { view ->
                val submit = view.findViewById<View>(R.id.tv_finish) as TextView
                // The custom layout brings its own buttons, so the listeners set here replace the
                // picker's default confirm and cancel.
                val cancel = view.findViewById<View>(R.id.iv_cancel) as ImageView
                // Captured here because the header text lives in the inflated picker layout.
                // updateDateText writes to it whenever selectedDate changes.
                dateView = view.findViewById<View>(R.id.iv_time) as TextView
                updateDateText()
                submit.setOnClickListener { v ->
                    timePickerLazy.returnData()
                    // returnData hands the wheel date to the builder callback before closing. The
                    // cancel button below only dismisses, so no reload happens there.
                    timePickerLazy.dismiss()
                }
                cancel.setOnClickListener { v ->
                    timePickerLazy.dismiss()
                }
            }.setContentTextSize(17)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel(
                getString(R.string.year),
                getString(R.string.month),
                getString(R.string.day),
                getString(R.string.hour),
                getString(R.string.minute),
                getString(R.string.second)
            ).isCenterLabel(false)
            .setDividerColor(ContextCompat.getColor(activityLazy, R.color.gray_ebedf5))
            .setLineSpacingMultiplier(2.5f)
            .build()

    }
    /**
     * Null until the picker layout is inflated; updateDateText checks it before writing.
     */
    private var dateView: TextView? = null
    private var _binding: FragmentAttendanceClockInBinding? = null
    /**
     * Throws if read before createCustomView has set _binding.
     */
    private val binding get() = _binding!!
    /**
     * Replaced on every startLocation call and destroyed in onDestroy.
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * Written by showBaseInfo, applyClockRules, updateWifiState, updateLocationState and
     * updateClockState. Read by updateButtonState for the look and by onClockButtonClick for the
     * action.
     */
    private var clockState = 0 // 0表示不能打卡（灰色）；1表示打开打卡（蓝色）； 2表示外勤打卡（橙色）；3表示返回今天（橙色）；4表示无需打卡
    private var groupTypeName = ""
    /**
     * Set in initUserInfo; onClockButtonClick copies it back into selectedDate for the
     * back-to-today action.
     */
    private var today = ""
    /**
     * When it differs from today, showBaseInfo shows the day read-only with the back-to-today
     * button (state 3), and onWifiConnect skips wifi reads.
     */
    private var selectedDate = ""

    //经纬度
    private var longitude = ""
    /**
     * Coordinates of the last successful fix, kept as strings. They stay empty until the first
     * fix; while empty, updateLocationState leaves the area state alone and only recomputes
     * clockState.
     */
    private var latitude = ""
    /**
     * Address from the last successful fix; it is sent with the clock-in request.
     */
    private var address = ""

    //Wifi信息
    private var bssid = ""
    /**
     * Network name with its quotes removed. It is used only in the in-range label, because
     * matching uses bssid.
     */
    private var ssid = ""

    //打卡规则数据
    private val allowedWifiList = mutableListOf<String>()
    /**
     * Both lists are cleared and refilled on each applyClockRules run, so rules from an earlier
     * load never linger.
     */
    private val allowedAreaList = mutableListOf<ClockInBaseInforBean.DataBean.AllowedAreaBean>()

    override fun getBodyLayoutId(): Int {
        return R.layout.fragment_attendance_clock_in
    }

    /**
     * attachToRoot is false, so inflate returns the root without adding it to container.
     */
    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup): View {
        _binding = FragmentAttendanceClockInBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Registers the network receiver and observer that onDestroy unregisters, then wires the click
     * listeners. Each listener acts only when ClickUtils.isValidClick returns true.
     */
    override fun initData() {
        super.initData()
        //监听网络变化
        NetworkChangeReceiver.registerReceiver(context)
        NetworkChangeReceiver.registerObserver(this)

        binding!!.clockInCantnotGoto.setOnClickListener {
            // The rule screen needs a Context, so taps that arrive after the fragment has lost its
            // context are ignored.
            if (context == null) return@setOnClickListener
            if (ClickUtils.isValidClick()) ClockInRuleActivity.launch(context!!)
        }
        binding!!.clockInBtGroup.setOnClickListener {
            if (ClickUtils.isValidClick()) onClockButtonClick()
        }

        binding!!.clockInDays.setOnClickListener {
            if (ClickUtils.isValidClick()) timePickerLazy.show()
        }

        binding!!.clockInDelect.setOnClickListener {
            // Closes the whole host activity, not just this fragment.
            if (ClickUtils.isValidClick()) activityLazy.finish()
        }
        initUserInfo()
        // initUserInfo has to run first because it sets selectedDate to today. Otherwise
        // getClockInBaseInfo would be sent an empty date.
        loadClockStatus()
    }

    override fun needEventBus(): Boolean {
        return false
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {}

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {}

    /**
     * 网络连接回调
     */
    fun onNetChanged() {}
    /**
     * Re-reads wifi only when three things hold: a wifi rule exists, today is shown and the
     * connection is still wifi. On other dates the rules are never applied.
     */
    override fun onWifiConnect() {
        Logger.debug("NetStateChangeObserver onWifiConnect")
        if (hasWifiRule && TextUtils.equals(selectedDate, today) && NetworkUtils.isWifiConnected(context)) requestWifiInfo()
    }
    override fun onMobileConnect() {
        Logger.debug("NetStateChangeObserver onMobileConnect")
    }
    override fun onDisconnect() {
        Logger.debug("NetStateChangeObserver onDisconnect")
    }
    fun onNetRetry() {}

    //去设置页打开位置信息，返回后需要重新定位
    private var pendingLocationCheck = false

    /**
     * Coming back from location settings triggers one new location attempt. The flag is cleared
     * first so later resumes do not repeat it.
     */
    override fun onResume() {
        super.onResume()
        if (pendingLocationCheck) {
            pendingLocationCheck = false
            startLocation()
        }
    }

    /**
     * The positive button sets pendingLocationCheck before opening settings, which is what lets
     * onResume retry. Cancelling leaves the location unset and the button as it was.
     */
    private fun showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = ConfirmDialog(activityLazy, false).apply {
                setMessage(getString(R.string.please_open_location))
                setPositiveButton(getString(R.string.sure)) {
                    dismiss()
                    pendingLocationCheck = true
                    DateUtils.openLocationSettings(activityLazy)
                }
                setNegativeButton(getString(R.string.cancel)) { dismiss() }
            }
        }
        locationDialog?.show()
    }

    /**
     * Exceptions such as no activity handling the settings intent are only logged.
     */
    private fun openWifiSettings() {
        try {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } catch (e: Exception) {
            Logger.debug(e.message)
        }
    }

    /**
     * Fills the header from UserManager. A text avatar is used only when there is no head URL and
     * the name is non-empty. Otherwise GlideImageLoader loads the URL with a gender-based default
     * image, so an empty URL with an empty name falls to the image branch.
     */
    private fun initUserInfo() {
        binding?.clockInCompanyName?.text = UserManager.getInstance().getCompanyName()
        val name = UserManager.getInstance().getUserName()
        binding?.clockInName?.text = name
        val headUrl = UserManager.getInstance().getHEAD_URL()
        if (TextUtils.isEmpty(headUrl) && name.isNotEmpty()) {
            binding?.clockInHead?.visibility = View.INVISIBLE
            binding?.clockInHeadTv?.visibility = View.VISIBLE
            PermissionChecker.showTextAvatar(name, binding!!.clockInHeadTv)
        } else {
            binding?.clockInHead?.visibility = View.VISIBLE
            binding?.clockInHeadTv?.visibility = View.INVISIBLE
            if (TextUtils.equals("FEMALE", UserManager.getInstance().getGender())) {
                GlideImageLoader().displayImage(activityLazy,headUrl, binding?.clockInHead, R.mipmap.my_head_female)
            } else {
                GlideImageLoader().displayImage(activityLazy,headUrl, binding?.clockInHead, R.mipmap.my_head_male)
            }
        }
        // Language code 1 selects the En job name; any other code selects the default one.
        val userCode = if (UserManager.getInstance().getLanguage() == 1) UserManager.getInstance().getJobNameEn() else UserManager.getInstance().getJobName()
        // Department and job name are joined with two spaces.
        val departAndCode = UserManager.getInstance().getDepartment() + "  " + userCode
        binding?.clockInDepartJob?.text = departAndCode

        // Must use the same "yyyy.MM.dd" pattern as onDateSelected, because today and
        // selectedDate are compared as plain strings.
        today = DateUtils.getSysetemCurrentTime("yyyy.MM.dd")
        // Each initUserInfo call resets the shown date to today.
        selectedDate = today
        binding?.clockInDays?.text = today
    }

    override fun showClockInSuccess(clockTime: String) {
        LoadingDialog.dismiss()
        //刷新记录
        try {
            // clockTime is epoch seconds, so it is scaled to milliseconds. A non-numeric value
            // throws here, which skips the popup, the reload and the event.
            val time = DateUtils.formatTime(clockTime.toLong() * 1000, "HH:mm")
            clockPresenterLazy.showWithDate(binding?.clockInRoot,time)
            loadClockStatus()
            // Posted on the default EventBus, not on the activity's exEventBus that was handed to
            // the presenter.
            EventBus.getDefault().post(EventCenter(21111601))
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    override fun showClockInError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(activityLazy, msg)
        //刷新记录
        loadClockStatus()
        // The failure path also reloads and posts the same event, so either way the screen ends up
        // showing the server's current records.
        EventBus.getDefault().post(EventCenter(21111601))
    }

    /**
     * Picks clockState from the day type. A date other than today always gives state 3, even on a
     * rest day. Today with group type 4 gives state 4. Type 5 sets noNeedCheckIn and state 0. Only
     * an ordinary today reaches applyClockRules, which redraws the button itself only when no rule
     * exists; otherwise readWifiInfo or onLocationChanged redraw it.
     */
    override fun showBaseInfo(data: ClockInBaseInforBean.DataBean) {
        LoadingDialog.dismiss()
        val groupType = data.groupType
        groupTypeName = data.groupTypeName ?: ""
        // INVISIBLE keeps the label's space in the layout when there is no group name.
        if (groupTypeName.isNotEmpty()) binding?.clockInShiftsType?.visibility =
            View.VISIBLE else binding?.clockInShiftsType?.visibility = View.INVISIBLE
        binding?.clockInShiftsType?.text = groupTypeName
        val shift = data.shift ?: ""
        binding?.clockInShiftsTimes?.text = shift

        //groupType：4:休息，5:免打卡
        noNeedCheckIn = false
        // noNeedCheckIn was reset just above so that a free day from an earlier load does not
        // carry over. Type 5 on a past date still ends in state 3 below, but its records are not
        // drawn.
        if (groupType != null && groupType == 5){
            clockState = 0
            //免打卡
            noNeedCheckIn = true
        }
        if (!TextUtils.equals(selectedDate, today)) {
            clockState = 3 // 返回今天
            if (!noNeedCheckIn) showClockRecords(data)
            updateButtonState()
        }else if (groupType != null && groupType == 4){ //休息
            clockState = 4
            updateButtonState()
        }else {
            // A free day today skips both records and rules. With clockState 0 and noNeedCheckIn
            // set, updateButtonState hides the timeline and the reason group.
            if (noNeedCheckIn) {
                updateButtonState()
            }else {
                //展示打卡信息
                showClockRecords(data)
                //展示打卡规则
                applyClockRules(data)
            }
        }
    }

    override fun showBaseInfoError(msg: String) {
        LoadingDialog.dismiss()
        ToastUtils.show(activityLazy, msg)
    }

    /**
     * Treats the input as epoch seconds, so 60 becomes 60000 ms before formatting. Empty or
     * non-numeric input returns an empty string instead of throwing, so missing server times
     * render as blanks.
     */
    private fun formatTime(longTime: String, isHH_mm: Boolean = false): String {
        return try {
            DateUtils.formatTime(
                longTime.toLong() * 1000,
                if (isHH_mm) "HH:mm" else "yyyy-MM-dd HH:mm:ss"
            )
        } catch (e: Exception) {
            Logger.debug(e.message)
            ""
        }
    }

    /**
     * Picking the same date again does nothing, so confirming the picker unchanged causes no
     * reload. A formatting error is logged and the date stays as it was.
     */
    private fun onDateSelected(date: Date) {
        try {
            val pickDate = DateUtils.format(date, "yyyy.MM.dd")
            if (!TextUtils.equals(selectedDate, pickDate)) {
                selectedDate = pickDate
                updateDateText()
                binding?.clockInDays?.text = selectedDate
                loadClockStatus()
            }
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    /**
     * Language code 1 shows the raw yyyy.MM.dd string; other codes convert it to the 年月日 pattern
     * for the picker header.
     */
    private fun updateDateText() {
        try {
            if (dateView != null) dateView!!.text =  if (UserManager.getInstance().getLanguage() == 1)
                selectedDate else DateUtils.transTimeType(selectedDate, "yyyy.MM.dd","yyyy年MM月dd日")
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    /**
     * Every record is formatted with the full date-time pattern. formatTime catches its own
     * errors, so an unparsable record becomes an empty string rather than being dropped, and
     * timesList keeps the same size as records.
     */
    private fun showClockRecords(data: ClockInBaseInforBean.DataBean) {
        val timesList = mutableListOf<String>()
        val records = data.records
        if (records != null && records.size > 0) {
            for (i in 0 until records.size) {
                val item = records[i]
                try {
                    timesList.add(formatTime(item))
                } catch (e: Exception) {
                    Logger.debug(e.message)
                }
            }
        }

        val clockInStartTime = data.startTime ?: ""
        val clockOutEndTime = data.endTime ?: ""
        val noonLeaveTime = data.workTime ?: ""
        val noonBackTime = data.offWorkTime ?: ""
        val moreWorkStardTime = data.startOvertime ?: ""
        val moreWorkEndTime = data.endOvertime ?: ""

        // Without a start time the timeline is left as it was, points included. invalidate makes
        // the custom view redraw with the new values.
        if (clockInStartTime.isNotEmpty()) {
            //打卡时间线展示
            binding?.clockInTimeline?.setClockInTimes(
                formatTime(clockInStartTime),
                formatTime(clockOutEndTime),
                formatTime(noonLeaveTime),
                formatTime(noonBackTime)
            )
            binding?.clockInTimeline?.setClockInPoints(timesList)
            //加班时间线展示
            binding?.clockInTimeline?.setOvertimeTimes(
                formatTime(moreWorkStardTime),
                formatTime(moreWorkEndTime)
            )
            binding?.clockInTimeline?.invalidate()
        }
    }

    /**
     * wifi状态改变
     */
    private fun updateWifiState() {
        // Matches bssid exactly against each allowed entry. On a hit it sets the in-range UI and
        // state 1, then returns before updateClockState. On a miss it shows the switch button and
        // lets updateClockState decide, so an area hit can still give state 1. An empty bssid
        // leaves the wifi UI and inWifiRange untouched.
        if (bssid.isNotEmpty()) {
            for (i in 0 until allowedWifiList.size) {
                val wifi = allowedWifiList[i]
                if (TextUtils.equals(bssid, wifi)) {
                    val wifiRange = "${getString(R.string.enter_wifi_range)}${ssid}"
                    binding?.clockInStatusTv?.text = wifiRange
                    binding?.clockInStatusImg?.setImageResource(R.mipmap.attendence_ok_white_ring)
                    binding?.clockInStatusSwitch?.visibility = View.GONE
                    inWifiRange = true
                    clockState = 1
                    return
                }
            }
            binding?.clockInStatusTv?.text = getString(R.string.not_within_wifi_attendance_range)
            binding?.clockInStatusImg?.setImageResource(R.mipmap.clock_hint)
            binding?.clockInStatusSwitch?.visibility = View.VISIBLE
            inWifiRange = false
        }
        updateClockState()
    }

    /**
     *  打卡规则变化
     */
    private fun applyClockRules(data: ClockInBaseInforBean.DataBean) {
        //是否允许外勤打卡
        allowedWifiList.clear()
        // If neither rule is configured, outside clocking decides the state: state 2, with
        // location requested only to show and send the address, or state 0. Otherwise the wifi and
        // area rules are set up independently, and a hit on either one is enough in
        // updateClockState.
        allowedAreaList.clear()
        allowedOutsideClock = data.allowedOutsideClock
        val allowedArea = data.allowedArea
        val allowedWifi = data.allowedWifi
        // A null list and an empty list are treated alike.
        if ((allowedArea == null || allowedArea.size == 0) && (allowedWifi == null || allowedWifi.size == 0)){
            if (allowedOutsideClock){
                binding!!.clockInStatusAddressGroup.visibility = View.VISIBLE
                requestLocationPermission()
                clockState = 2 //外勤打卡
            }else {
                clockState = 0 //不能打卡
                hasWifiRule = false
                hasAreaRule = false
            }
            updateButtonState() //刷新按钮状态
            return
        }
        //Wifi规则
        if (allowedWifi != null && allowedWifi.size > 0) {
            // requestWifiInfo reads the current network after the permission check; that fills
            // bssid and redraws the button.
            hasWifiRule = true
            allowedWifiList.addAll(allowedWifi)
            requestWifiInfo()
            binding?.clockInStatusWifiGroup?.visibility = View.VISIBLE
            // The switch button is shown only on a wifi miss, and it opens the system wifi
            // settings.
            binding?.clockInStatusSwitch?.setOnClickListener {
                if (ClickUtils.isValidClick()) openWifiSettings()
            }
        } else {
            hasWifiRule = false
            binding?.clockInStatusWifiGroup?.visibility = View.INVISIBLE
        }
        //指定区域规则(地点信息)
        if (allowedArea != null && allowedArea.size > 0) {
            // The location fix started here fills latitude and longitude for the area check.
            hasAreaRule = true
            allowedAreaList.addAll(allowedArea)
            requestLocationPermission()
            binding?.clockInStatusAddressGroup?.visibility = View.VISIBLE
        } else {
            // Outside clocking still starts a location fix without area rules, so an address can
            // be shown and sent with the clock-in.
            if (allowedOutsideClock) requestLocationPermission()
            hasAreaRule = false
            binding?.clockInStatusAddressGroup?.visibility = View.INVISIBLE
        }
    }

    /**
     * Parses all three strings and compares the straight-line distance with the radius. Any parse
     * failure returns false, so a radius such as 100.5, which is not an Int, never matches. The
     * test is strict: with radius 100, a distance of exactly 100 is out of range.
     */
    private fun isWithinDistance(allowLatitude: String, allowLongitude: String, radius: String): Boolean {
        Logger.debug("checkDistance  allowLatitude==$allowLatitude  allowLongitude==$allowLongitude  radius==$radius")
        return try {
            val radius__ = radius.toInt()
            val point1 = DPoint(latitude.toDouble(), longitude.toDouble())
            val point2 = DPoint(allowLatitude.toDouble(), allowLongitude.toDouble())
            CoordinateConverter.calculateLineDistance(point2, point1)
            val distance = CoordinateConverter.calculateLineDistance(point2, point1)
            Logger.debug("checkDistance  distance==$distance")
            radius__ > distance
        } catch (e: Exception) {
            Logger.error("checkDistance Exception==${e.message}")
            false
        }
    }
    /**
     *  地理位置变化
     */
    private fun updateLocationState() {
        if (longitude.isNotEmpty() && latitude.isNotEmpty()) {
            for (i in 0 until allowedAreaList.size) {
                val area = allowedAreaList[i]
                val allowLatitude = area.latitude
                val allowLongitude = area.longitude
                val radius = area.radius
                // The first area within range wins and returns early, skipping updateClockState.
                // With an empty allowedAreaList the loop does nothing and inAreaRange becomes
                // false.
                if (isWithinDistance(allowLatitude, allowLongitude, radius)) {
                    binding?.clockInStatusAddressStatusImg?.visibility = View.VISIBLE
                    binding?.clockInStatusAddressStatusImg?.setImageResource(R.mipmap.attendence_ok_white_ring)
                    inAreaRange = true
                    clockState = 1
                    return
                }
            }
            inAreaRange = false
            binding?.clockInStatusAddressStatusImg?.visibility = View.VISIBLE
            binding?.clockInStatusAddressStatusImg?.setImageResource(R.mipmap.clock_hint)
        }
        updateClockState()
    }

    /**
     * Example: outside both wifi and area range with outside clocking allowed gives 2; the same
     * case with it disallowed gives 0; a hit on either range gives 1.
     */
    private fun updateClockState() {
        if (inWifiRange || inAreaRange) {
            clockState = 1
        } else {
            clockState = if (allowedOutsideClock) 2 else 0
        }
    }

    /**
     * Maps clockState to the button look and the helper groups. Only states 1, 2 and 3 leave the
     * button enabled, and any other value changes nothing.
     */
    private fun updateButtonState() {
        when (clockState) {
            0 -> {
                binding?.clockInBtGroup?.setBackgroundResource(R.mipmap.clock_in_status_cannot)
                binding?.clockInBtGroup?.isEnabled = false
                binding?.clockInBtTimeGroup?.visibility = View.VISIBLE
                binding?.clockInBtContent?.text = getString(R.string.cannot_clock_in)
                binding?.clockInBtCannot?.visibility = View.GONE

                if (noNeedCheckIn){
                    //展示时间轴-不可见
                    binding?.clockInTimeline?.visibility = View.INVISIBLE
                    binding?.clockInCantnotGroup?.visibility = View.GONE
                }else {
                    //展示时间轴
                    binding?.clockInTimeline?.visibility = View.VISIBLE
                    //不能打卡原因提示
                    binding?.clockInCantnotGroup?.visibility = View.VISIBLE
                    // Reason text: wifi-only rules show the wifi message, area-only rules show the
                    // range message, and both or neither show the generic rule message.
                    if (hasWifiRule && !hasAreaRule){
                        binding?.clockInCantnotTv?.text = getString(R.string.not_cnnect_specified_wifi)
                        binding?.clockInCantnotImg?.setImageResource(R.mipmap.not_connect_specified_wifi)
                    }else if (!hasWifiRule && hasAreaRule){
                        binding?.clockInCantnotTv?.text = getString(R.string.no_attendance_range)
                        binding?.clockInCantnotImg?.setImageResource(R.mipmap.no_attendance_range)
                    }else{
                        binding?.clockInCantnotTv?.text = getString(R.string.not_meet_clock_in_rule)
                        binding?.clockInCantnotImg?.setImageResource(R.mipmap.not_meet_clock_in_rule)
                    }
                }
            }
            1 -> {
                binding?.clockInBtGroup?.setBackgroundResource(R.mipmap.clock_in_status_nomal)
                binding?.clockInBtGroup?.isEnabled = true
                binding?.clockInBtCannot?.visibility = View.GONE
                binding?.clockInBtContent?.text = getString(R.string.attendance_clock)
                binding?.clockInBtTimeGroup?.visibility = View.VISIBLE
                //展示时间轴
                binding?.clockInTimeline?.visibility = View.VISIBLE
                // In this state the address line stays visible only when an area rule exists.
                if (!hasAreaRule){
                    binding?.clockInStatusAddressGroup?.visibility = View.INVISIBLE
                }
                binding?.clockInCantnotGroup?.visibility = View.INVISIBLE

            }
            2 -> {
                // Outside clocking shows the address line even without an area rule, but hides the
                // in-range icon.
                if (!hasAreaRule){
                    binding?.clockInStatusAddressGroup?.visibility = View.VISIBLE
                }
                binding?.clockInBtGroup?.setBackgroundResource(R.mipmap.clock_in_status_outside)
                binding?.clockInBtGroup?.isEnabled = true
                binding?.clockInBtCannot?.visibility = View.GONE
                binding?.clockInBtContent?.text = getString(R.string.field_clock)
                binding?.clockInBtTimeGroup?.visibility = View.VISIBLE
                binding?.clockInTimeline?.visibility = View.VISIBLE
                binding?.clockInStatusAddressStatusImg?.visibility = View.GONE
                binding?.clockInCantnotGroup?.visibility = View.INVISIBLE
            }
            // Past-date view: the button becomes a back-to-today action, and the wifi, address and
            // reason groups are hidden.
            3 -> {
                binding?.clockInBtGroup?.setBackgroundResource(R.mipmap.clock_in_status_nomal)
                binding?.clockInBtGroup?.isEnabled = true
                binding?.clockInBtTimeGroup?.visibility = View.GONE
                binding?.clockInBtCannot?.text = getString(R.string.back_to_today)
                binding?.clockInBtCannot?.visibility = View.VISIBLE
                if (noNeedCheckIn){
                    //展示时间轴-不可见
                    binding?.clockInTimeline?.visibility = View.INVISIBLE
                }else {
                    binding?.clockInTimeline?.visibility = View.VISIBLE
                }
                binding?.clockInStatusWifiGroup?.visibility = View.INVISIBLE
                binding?.clockInStatusAddressGroup?.visibility = View.INVISIBLE
                binding?.clockInCantnotGroup?.visibility = View.INVISIBLE
            }
            // Rest day: the button is disabled, and the timeline and all status groups are hidden.
            4 -> {
                binding?.clockInBtGroup?.setBackgroundResource(R.mipmap.clock_in_status_cannot)
                binding?.clockInBtGroup?.isEnabled = false
                binding?.clockInBtTimeGroup?.visibility = View.VISIBLE
                binding?.clockInBtContent?.text = getString(R.string.no_need_check_in)
                binding?.clockInBtCannot?.visibility = View.GONE
                binding?.clockInTimeline?.visibility = View.INVISIBLE
                binding?.clockInStatusWifiGroup?.visibility = View.INVISIBLE
                binding?.clockInStatusAddressGroup?.visibility = View.INVISIBLE
                binding?.clockInCantnotGroup?.visibility = View.INVISIBLE

            }
        }
    }

    /**
     * State 1 sends the in-range flags, bssid and last fix to the presenter, which answers through
     * showClockInSuccess or showClockInError. State 2 only shows a toast, and state 3 returns to
     * today. States 0 and 4 do nothing, matching their disabled button.
     */
    private fun onClockButtonClick() {
        when (clockState) {
            1 -> {
                LoadingDialog.show(activityLazy)
                presenterLazy.clockIn(
                    inWifiRange, inAreaRange,
                    bssid, longitude, latitude, address
                )
            }
            2 -> {
                ToastUtils.show(activityLazy,getString(R.string.function_development))
            } // 外勤打卡
            3 -> {
                selectedDate = today
                binding?.clockInDays?.text = selectedDate
                updateDateText()
                // Resets the picker wheels too, so reopening the picker starts on today rather
                // than the old choice.
                timePickerLazy.setDate(Calendar.getInstance())
                loadClockStatus()
            }
            else -> {}
        }
    }

    //按可用宽度截断地址文本
    private fun ellipsizeText(maxContentWith: Float, tvContent: String): String {
        // Shortens the text until it fits maxContentWith, recursing once per step. While the text
        // contains a space, each step drops the last space-separated word, so "A B C" becomes "A
        // B" and then "A". Without spaces, each step drops one trailing character.
        var tts = tvContent
        if (tts.contains(" ")) {
            val split = tts.split(" ")
            val sb = StringBuffer()
            for (i in 0 until split.size - 1) {
                if (i > 0) sb.append(" ")
                sb.append(split[i])
            }
            tts = sb.toString()
            val measuredWidth = binding!!.clockInStatusAddress.paint.measureText(tts)
            return if (measuredWidth > maxContentWith) {
                ellipsizeText(maxContentWith, tts)
            } else tts
        } else {
            tts = tts.substring(0, tts.length - 1)
            val measuredWidth = binding!!.clockInStatusAddress.paint.measureText(tts)
            return if (measuredWidth > maxContentWith) {
                ellipsizeText(maxContentWith, tts)
            } else tts.substring(
                0,
                tts.length - getString(R.string.refresh).length - 2
            )
        }
    }

    /**
     * Appends a clickable refresh label to the address and fits the result into two lines of the
     * address group's width minus the status icon's width. Example: a 600 px group with a 40 px
     * icon allows 2 × 560 = 1120 px. Longer text is shortened by ellipsizeText to 1120 px minus
     * the width of "..." plus the suffix.
     */
    private fun showAddress(tvContent: String) {
        val rightOffset = "  " + getString(R.string.refresh)
        var tts = "$tvContent$rightOffset"
        val measureText = binding!!.clockInStatusAddress.paint.measureText(tts)
        val width = binding!!.clockInStatusAddressGroup.width
        val iconWidth = binding!!.clockInStatusAddressStatusImg.width
        val editPoint = width - iconWidth
        val maxContentWith = 2 * editPoint.toFloat()
        if (measureText > maxContentWith) {
            val tss = "...$rightOffset"
            val suffixWidth = binding!!.clockInStatusAddress.paint.measureText(tss)
            val maxContentWith_ = maxContentWith - suffixWidth
            try {
                tts = ellipsizeText(maxContentWith_, tvContent) + tss
                Logger.debug("measureText==$measureText   width-width1=$editPoint  maxContentWith==$maxContentWith_ tts=$tts")
            } catch (e: Exception) {
                Logger.error(e.message)
            }
        }
        // The span covers only the separator and the refresh label, so only that part reacts to
        // taps and is drawn blue without underline.
        val index = tts.indexOf(rightOffset)
        val sp = SpannableString(tts)
        sp.setSpan(
            object : ClickableSpan() {
                // Tapping refresh re-runs the permission check and starts a new location fix.
                override fun onClick(widget: View) {
                    if (ClickUtils.isValidClick()) requestLocationPermission()
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(activityLazy, R.color.blue_3e7)
                    ds.isUnderlineText = false
                }
            },
            index, index + rightOffset.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpan.
        binding!!.clockInStatusAddress.movementMethod = LinkMovementMethod.getInstance()
        binding!!.clockInStatusAddress.text = sp
    }

    /**
     * While locating, the positioning text and radar animation replace the button's time group.
     * The false branch restores the default clock label, which updateButtonState may then
     * overwrite.
     */
    private fun setLocatingState(isLocating: Boolean) {
        if (isLocating) {
            binding?.clockInBtTimeGroup?.visibility = View.GONE
            binding?.clockInBtCannot?.text = getString(R.string.positioning)
            binding?.clockInBtCannot?.visibility = View.VISIBLE
            binding?.radarView?.startScan()
        } else {
            binding?.radarView?.stopScan()
            binding?.clockInBtCannot?.visibility = View.GONE
            binding?.clockInBtContent?.text = getString(R.string.attendance_clock)
            binding?.clockInBtTimeGroup?.visibility = View.VISIBLE
        }
    }

    /**
     *  获取最新考勤状态
     */
    private fun loadClockStatus() {
        // Attaches the view if needed before each request. The loading dialog shown here is
        // dismissed by showBaseInfo or showBaseInfoError.
        if (!presenterLazy.isViewAttached()) presenterLazy.attachView(this)
        LoadingDialog.show(activityLazy)
        presenterLazy.loadBaseInfo(selectedDate)
    }

    /**
     *  获取地理位置信息
     */
    override fun onLocationChanged(location: AMapLocation?) {
        // Treated as one-shot: the locating UI ends and the client stops on the first callback,
        // whatever its result.
        setLocatingState(false)
        locationClient?.stopLocation()
        if (location != null) {
            // Error code 0 is handled as a usable fix. Failures are only logged and keep any
            // earlier coordinates and address.
            if (location.errorCode == 0) {
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
                val address_ = location.address ?: ""
                address = address_
                showAddress(address_)
                updateLocationState()
                //经度：location.getLongitude()    纬度：location.getLatitude()
                val d = "onLocationChanged   locationType==" + location.locationType +
                        "  latitude==" + location.latitude +
                        "  longitude==" + location.longitude +
                        "   accuracy==" + location.accuracy + "  address=" + location.address
                Logger.debug(d)
            } else {
                //定位失败
                Logger.logWithTag(
                    "onLocationChanged", "location Error, ErrCode:"
                            + location.errorCode + ", errInfo:"
                            + location.errorInfo
                )
            }
        }
        // Runs on success, failure and null alike, redrawing the button from the current
        // clockState.
        updateButtonState()
    }

    /**
     * With location services off, shows the settings prompt instead; onResume retries once the
     * user returns through it.
     */
    private fun startLocation() {
        if (DateUtils.isLocationEnabled(activityLazy)) {
            try {
                //初始化定位
                locationClient?.onDestroy()
                // The previous client is destroyed first, so this fragment holds one location
                // client and listener at a time.
                locationClient = AMapLocationClient(activity)
                locationClient!!.setLocationListener(this)
                //设置定位回调监听
                //初始化定位参数
                val option = AMapLocationClientOption()
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                // Sets the language of the returned address: code 2 gives Chinese, any other code
                // English.
                option.geoLanguage = if (UserManager.getInstance().getLanguage() == 2) AMapLocationClientOption.GeoLanguage.ZH else AMapLocationClientOption.GeoLanguage.EN
                locationClient!!.setLocationOption(option)
                locationClient!!.stopLocation()
                locationClient!!.startLocation()

                setLocatingState(true)

                // With a wifi rule, wifi is re-read alongside each location attempt. Its errors
                // are caught separately so they do not abort the location start.
                if (hasWifiRule){
                    //读取Wifi信息
                    try {
                        readWifiInfo()
                    }catch (e:Exception){
                        Logger.error("initWifiInfor    ${e.message}")
                    }
                }
            } catch (e: Exception) {
                Logger.error("initWifiInfor    ${e.message}")
            }
        } else {
            showLocationDialog()
        }
    }

    /**
     *  wifi信息获取
     */
    @SuppressLint("MissingPermission")
    private fun readWifiInfo() {
        // When not on wifi, shows a toast and keeps any earlier bssid, so the state from a prior
        // read stays. Both branches end in updateButtonState.
        if (NetworkUtils.isWifiConnected(activityLazy)) {
            val wifiManager =
                activityLazy.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val macAddress = wifiInfo.macAddress
            val ssid_ = wifiInfo.ssid ?: ""
            val bssid_ = wifiInfo.bssid ?: ""
            bssid = bssid_
            // Connection info reports the network name wrapped in double quotes, which are
            // stripped here; a name reported as quoted Office becomes Office.
            ssid = ssid_.replace("\"", "")
            val wifiInfors = "macAddress==$macAddress  bssid==$bssid_  ssid==$ssid_"
            Logger.debug("getWifiInfor $wifiInfors")
            updateWifiState()
        } else {
            ToastUtils.show(activityLazy, getString(R.string.please_open_wifi))
        }
        updateButtonState()
    }

    /**
     * 获取地理位置
     */
    private fun requestLocationPermission() = PermissionHelper.checkLocationPermission(this, false) { isGranted ->
        if (isGranted) startLocation()
    }

    /**
     * 获取WIFI连接信息
     */
    private fun requestWifiInfo() = PermissionHelper.checkLocationPermission(this, false) { isGranted ->
        if (isGranted) {
            // Runs only after the location permission check is granted, the same check that guards
            // location. Read errors are logged, and the screen keeps its current state.
            try {
                //读取Wifi规则
                readWifiInfo()
            } catch (e: Exception) {
                Logger.error("initWifiInfor    ${e.message}")
            }
        }
    }
    /**
     * Stops and destroys the location client, then removes the network observer and receiver that
     * initData registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationClient?.stopLocation()
        locationClient?.onDestroy()

        NetworkChangeReceiver.unregisterObserver(this)
        NetworkChangeReceiver.unregisterReceiver(context)
    }
}
