/*
 * Shows the attendance clock-in rule from the server next to the device's current Wi-Fi name and
 * current address. initViews checks the network, then initData attaches the presenter, shows a
 * loading dialog and requests the rule. It also asks for permissions before reading the SSID and
 * starting an AMap location client. The presenter answers through showClockInRule or showError,
 * and both dismiss the dialog. The location client is stopped on its first callback and released
 * in onDestroy.
 */
package com.galrenex.system.attendance.clockInRule

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.view.View
import app.portal.binding.ClockInRuleBinding
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.bean.ClockInRuleBean
import com.cysator.riverchief.framework.data.BusEvent
import com.galrenex.panwen.portal.prd.R
import utils.NetworkUtils
import titlebar.TitleBarHelper
import common.UserManager
import util.ClickUtils
import util.Logger
import permission.PermissionHelper
import widget.LoadingDialog
import widget.ToastUtils

class ClockInRuleActivity : BaseActivity(), ClockInRuleView, AMapLocationListener {
    companion object {
        /**
         * run makes the given context the receiver, so startActivity and the explicit Intent both
         * use that caller's context.
         */
        fun launch(context: Context) = context.run {
            startActivity(Intent(this, ClockInRuleActivity::class.java))
        }
    }
    private var _binding: ClockInRuleBinding? = null
    /**
     * Non-null view of _binding; it throws a NullPointerException if read before createContentView
     * assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * Stays null unless location permission is granted; onLocationChanged and onDestroy use safe
     * calls, so they do nothing if it was never created.
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * Built lazily on first access, which happens in initData, so no presenter exists when the
     * network check fails.
     */
    private val presenter by lazy {
        ClockInRulePresenter(mDataManager, mEventBus)
    }

    override fun initViews() {
        TitleBarHelper.setup(binding.titleGroup.barGuiderText,this)
        binding.titleGroup.barText.text = getString(R.string.clock_in_rule)
        binding.titleGroup.barBackImage.visibility = View.VISIBLE
        binding.titleGroup.barBackImage.setOnClickListener {
            if (ClickUtils.isValidClick()){
                finish()
            }
        }

        // 判断是否断网
        if (NetworkUtils.isNetworkAvailable(this)){
            initData()
        } else {
            ToastUtils.show(this@ClockInRuleActivity, getString(R.string.please_open_net))

        }
    }

    private fun initData() {
        // Must come before loadClockInRule, which returns at once when no view is attached.
        presenter.attachView(this)
        // Closed only by showClockInRule or showError, so it stays up until the request answers
        // one way or the other.
        LoadingDialog.show(this)
        presenter.loadClockInRule()
        //获取当前 WIFI 名称（已连接热点的名称）
        // 权限申请，操作成功
        PermissionHelper.requestPermission(this, false){ allGranted ->
            if (allGranted) {
                // Runs only when every requested permission is granted; on denial the current
                // Wi-Fi field keeps its layout default.
                showWifiName()
            }
        }

        // 申请定位权限
        requestLocationPermission()
    }

    @SuppressLint("MissingPermission")
    private fun showWifiName(){
        // Off Wi-Fi the field is left untouched.
        if (NetworkUtils.isWifiConnected(this)) {
            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ssid = wifiManager.connectionInfo.ssid
            try {
                // WifiManager reports a UTF-8 SSID wrapped in double quotes, so "\"Office\"" is
                // shown as Office.
                binding.ruleCurrentWifiContext.setText(ssid.replace("\"",""))
            } catch (e: java.lang.Exception) {
                Logger.debug("Exception  e==${e.message}")
            }
        }
    }

    /**
     * 获取定位
     */
    private fun requestLocationPermission(){
        //动态权限申请
        PermissionHelper.requestPermission(this, false){ allGranted ->
            if (allGranted) {
                // A new client is built inside the grant callback, so location is never started
                // without permission.
                locationClient = AMapLocationClient(this)
                locationClient?.setLocationListener(this)
                val option = AMapLocationClientOption()
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                // 2000 ms interval with the cache off requests a fresh fix, but onLocationChanged
                // stops the client after the first callback anyway.
                option.interval = 2000
                option.isLocationCacheEnable = false
                // Language value 2 gives Chinese geocoded addresses; any other value gives
                // English.
                option.geoLanguage = if (UserManager.getInstance().language == 2) AMapLocationClientOption.GeoLanguage.ZH else AMapLocationClientOption.GeoLanguage.EN
                locationClient?.setLocationOption(option)
                locationClient?.stopLocation()
                // The first result, whether success or error, arrives in onLocationChanged.
                locationClient?.startLocation()
            }
        }
    }

    override fun onUpdateEvent(types: MutableList<BusEvent.UpdateType>?) {
    }

    override fun showClockInRule(data: ClockInRuleBean.DataBean) {
        LoadingDialog.dismiss()
        // A null rule value counts as empty, and an empty value hides that section instead of
        // showing blank text.
        val attendanceMachine = data.attendanceMachine?:""
        if (TextUtils.isEmpty(attendanceMachine)){
            binding.ruleMachineGroup.visibility = View.GONE
        } else {
            binding.ruleMachines.text = attendanceMachine
        }

        val clockArea = data.clockArea?:""
        if (TextUtils.isEmpty(clockArea)){
            binding.ruleAddressGroup.visibility = View.GONE
            // The current-address group is hidden too, although a later location fix still writes
            // into its text view.
            binding.ruleCurrentAddressGroup.visibility = View.GONE
        } else {
            binding.ruleAddressContent.text = clockArea
        }

        val clockWifi = data.clockWifi?:""
        if (TextUtils.isEmpty(clockWifi)){
            binding.ruleWifiGroup.visibility = View.GONE
            // The current-Wi-Fi group is hidden together with the rule, so a shown SSID is not
            // visible either.
            binding.ruleCurrentWifiGroup.visibility = View.GONE
        } else {
            binding.ruleWifiContext.setText(clockWifi)
        }
    }

    /**
     * The error is only logged; the rule fields keep their layout defaults and no message reaches
     * the user.
     */
    override fun showError(msg: String) {
        LoadingDialog.dismiss()
        Logger.debug("getClockInRuleError msg=${msg}")
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onSaveEvent(types: MutableList<BusEvent.SaveType>?) {
    }

    override fun createContentView(): View {
        // binding becomes readable only after this assignment.
        _binding = ClockInRuleBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attendance_clock_in_rule
    }

    override fun usesEventBus(): Boolean {
        return false
    }

    /**
     * The safe call covers the case where permission was denied and no client exists; stopLocation
     * comes before onDestroy, which releases the client.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationClient?.let {
            it.stopLocation()
            it.onDestroy()
        }

    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Stopping on every callback, success or failure, makes each startLocation yield one
        // result.
        locationClient?.stopLocation()
        if (amapLocation != null) {
            // AMap uses error code 0 for success; on any other code only the code and info are
            // logged and the address field is left unchanged.
            if (amapLocation.errorCode == 0) {
                Logger.debug("onLocationChanged  address=${amapLocation.address}")
                binding.ruleCurrentAddressContent.setText(amapLocation.address)
            } else {
                Logger.error("onLocationChanged", "location Error, ErrCode:"
                        + amapLocation.errorCode + ", errInfo:"
                        + amapLocation.errorInfo)
            }
        }
    }
}
