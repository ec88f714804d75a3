/*
 * Runs an attendance clock-in screen that inflates a view binding, listens for network changes and
 * wires three taps. The clock-in button redraws a timeline from fixed timestamps and, once
 * PermissionHelper reports a grant, shows the current Wi-Fi details. The GPS text, after a grant,
 * builds an AMap location client and shows the first fix it reports. The binding must exist before
 * any handler runs, locationClient is replaced on each locate, and onDestroy stops the client and
 * unregisters the receiver and observer registered in initViews.
 */
package com.galrenex.system.attendance

import android.annotation.SuppressLint
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import app.portal.binding.AttendanceClockInBinding
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.cysator.riverchief.framework.base.BaseActivity
import com.cysator.riverchief.framework.util.broadcastReceiver.NetworkChangeReceiver
import com.galrenex.panwen.portal.prd.R
import utils.NetworkUtils
import common.UserManager
import util.ClickUtils
import util.Logger
import permission.PermissionHelper
import widget.LoadingDialog
import widget.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date

class AttendanceClockInActivity : BaseActivity(), AMapLocationListener, NetworkChangeReceiver.NetStateChangeObserver {
    companion object

    /**
     * Null until createContentView assigns it, so getBinding throws through !! if called earlier.
     */
    private var _binding: AttendanceClockInBinding? = null
    private fun getBinding(): AttendanceClockInBinding {
        return _binding!!
    }

    /**
     * Null until the first granted locate request. startAmapLocation destroys and replaces it each
     * time, and onDestroy releases whichever client is current.
     */
    private var locationClient: AMapLocationClient? = null


    override fun createContentView(): View {
        _binding = AttendanceClockInBinding.inflate(layoutInflater)
        return getBinding().root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attendance_clock_in
    }

    override fun initViews() {
        // Paired with the two unregister calls in onDestroy; the observer callbacks below only
        // write debug logs.
        NetworkChangeReceiver.registerReceiver(this)
        NetworkChangeReceiver.registerObserver(this)
        getBinding().clockInButton.setOnClickListener { onClockInClick(it) }
        getBinding().openWifiText.setOnClickListener { onWifiSettingsClick(it) }
        getBinding().gpsText.setOnClickListener { onLocateClick(it) }
    }

    private fun onWifiSettingsClick(v: View) {
        if (ClickUtils.isValidClick()) {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    private fun onLocateClick(v: View) {
        if (ClickUtils.isValidClick()) {
            requestLocationPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Read into a local once so the null check and both calls refer to the same client, which
        // is stopped before it is destroyed.
        val client = locationClient
        if ( client != null ) {
            client.stopLocation()
            client.onDestroy()
        }

        NetworkChangeReceiver.unregisterReceiver(this)
        NetworkChangeReceiver.unregisterObserver(this)
    }

    override fun usesEventBus() = false

    /**
     * Hands the timeline fixed timestamp strings: four times whose first two are one day apart,
     * six clock-in points, and an overtime start and end. It then invalidates the view so it
     * redraws.
     */
    private fun configureClockInPoints() {
        val clockInPoints = arrayListOf(
            "2021-09-27 08:00:00",
            "2021-09-27 08:00:59",
            "2021-09-27 08:05:59",
            "2021-09-27 12:05:59",
            "2021-09-27 17:00:59",
            "2021-09-27 23:00:59"
        )
        getBinding().timeLine.setClockInTimes(
            "2021-09-27 06:00:00",
            "2021-09-28 06:00:00",
            "2021-09-27 09:00:00",
            "2021-09-27 17:30:00"
        )
        getBinding().timeLine.setClockInPoints(clockInPoints)
        getBinding().timeLine.setOvertimeTimes(
            "2021-09-27 18:30:00",
            "2021-09-27 20:30:00"
        )
        getBinding().timeLine.invalidate()
    }

    override fun onWifiConnect() {
        Logger.debug("NetStateChangeObserver onWifiConnect")
    }

    override fun onMobileConnect() {
        Logger.debug("NetStateChangeObserver onMobileConnect")
    }

    override fun onDisconnect() {
        Logger.debug("NetStateChangeObserver onDisconnect")
    }

    /**
     * The MissingPermission lint warning is suppressed here. The only caller,
     * onWifiPermissionResult, reaches this only when the permission callback reported true.
     */
    @SuppressLint("MissingPermission")
    private fun showWifiInfo() {
        if (NetworkUtils.isWifiConnected(this)) {
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            var macAddress = wifiInfo.macAddress
            var bssid = wifiInfo.bssid
            var ssid = wifiInfo.ssid
            val s = "macAddress==" + macAddress + "  bssid==" + bssid + "  ssid==" + ssid
            Logger.debug("getWifiInfor $s")
            getBinding().wifiText.text = s
        } else {
            // With no Wi-Fi connection nothing is read, and wifiText keeps its old text.
            ToastUtils.show(this, this.getString(R.string.please_open_wifi))
        }


    }

    private fun onClockInClick(v: View) {
        // The timeline is redrawn on every tap, before the permission result arrives and whatever
        // it is.
        configureClockInPoints()

        PermissionHelper.requestPermission(this, false) {
            onWifiPermissionResult(it)
        }
    }

    private fun onWifiPermissionResult(granted: Boolean) {
        if (granted) {
            showWifiInfo()
        }
    }

    private fun requestLocationPermission() {
        PermissionHelper.requestPermission(this, false) {
            startAmapLocation(it)
        }
    }

    private fun startAmapLocation(granted: Boolean) {
        if (granted) {
            // Any previous client is stopped and destroyed first, so repeated taps leave just one
            // client attached to this listener.
            locationClient?.stopLocation()
            locationClient?.onDestroy()
            locationClient = AMapLocationClient(this)
            locationClient!!.setLocationListener(this)
            val mLocationOption = AMapLocationClientOption()
            //设置定位模式为高精度模式
            mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位间隔,单位毫秒
            mLocationOption.interval = 2000

            //设置是否开启定位缓存机制
            mLocationOption.isLocationCacheEnable = false

            //接口设置sdk语言
            val language = if (UserManager.getInstance().language == 2) AMapLocationClientOption.GeoLanguage.ZH else AMapLocationClientOption.GeoLanguage.EN
            mLocationOption.setGeoLanguage(language)

            //给定位客户端对象设置定位参数
            locationClient!!.setLocationOption(mLocationOption)

            //启动定位
            locationClient!!.stopLocation()
            locationClient!!.startLocation()

            // The dialog stays up until onLocationChanged dismisses it on the first callback,
            // whether the fix succeeded or failed.
            LoadingDialog.show(this, "定位中")
        }
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        LoadingDialog.dismiss()
        locationClient?.stopLocation()
        // A null location is ignored once the dialog is dismissed. A non-zero errorCode is only
        // logged with errorInfo, and gpsLocationText keeps its previous content.
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                val locationType = amapLocation.locationType
                //获取纬度
                val latitude = amapLocation.latitude
                //获取经度
                val longitude = amapLocation.longitude
                //获取精度信息
                val accuracy = amapLocation.accuracy
                //获取定位时间
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(amapLocation.time)
                df.format(date)

                val address = amapLocation.address

                // The same summary string is shown in gpsLocationText and written to the debug
                // log.
                val s =
                    "onLocationChanged   locationType==" + locationType + "  latitude==" + latitude + "  longitude==" + longitude + "   accuracy==" + accuracy +
                            "  address=" + address

                getBinding().gpsLocationText.text = s
                Logger.debug(s)
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Logger.error("onLocationChanged", "location Error, ErrCode:"
                        + amapLocation.errorCode + ", errInfo:"
                        + amapLocation.errorInfo)
            }
        }
    }

}
