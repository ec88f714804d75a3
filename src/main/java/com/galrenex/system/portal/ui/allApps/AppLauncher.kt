/*
 * Routes a portal app code to the screen that opens it, and returns whether anything was launched.
 * openApp trims the code and checks the network first. Codes starting with http go to the web
 * screen after appendAuthParams adds query parameters; every other code is matched against a fixed
 * set of in-app entries. When formWelcomeAd is true, most branches start PortalMainActivity before
 * the target screen.
 */
package com.galrenex.system.portal.ui.allApps

import utils.NetworkUtils
import statusbar.StatusBarHelper
import common.UserManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.galrenex.panwen.portal.prd.R
import com.galrenex.system.attendance.apply.AttendanceApplyActivity
import com.galrenex.system.attendance.main.AttendanceMainActivity
import com.galrenex.system.health.HealthMainActivity
import com.galrenex.system.health.pass.HealthCheckPresenter
import com.galrenex.system.portal.ui.allApps.manager.AppManagerActivity
import com.galrenex.system.portal.ui.main.PortalMainActivity
import com.galrenex.system.portal.ui.password.ad.ChangAdPasswordActivity
import com.galrenex.system.training.ui.main.MainActivity
import com.galrenex.system.training.ui.web.CommonWebActivity
import util.ClickUtils
import widget.LoadingDialog
import widget.ToastUtils

/**
 *  desc   : 用于Portal应用的跳转
 */
object AppLauncher {

    /**
     * [appCode] 以 http 开头则按 H5 处理  其他按自研应用处理
     *
     */
    fun openApp(
        mContext: Context,
        appCode: String,
        useNativeHeader: Boolean,
        allowScreenshot: String,
        healthRecordPresenter: HealthCheckPresenter,
        formWelcomeAd: Boolean = false,
        needToast: Boolean = true
    ): Boolean {
        // The trimmed copy shadows the parameter, so surrounding spaces are ignored: " Q-HEALTH "
        // matches the Q-HEALTH branch.
        val appCode = appCode.trim()
        // With no network, checkNetwork shows the toast and this returns false before any click
        // check or launch.
        if (!checkNetwork(mContext)) {
            return false
        }
        if (appCode.startsWith("http")) {
            if (ClickUtils.isValidClick()) {
                //是在开屏中点击
                if (formWelcomeAd){
                    // The last flag passed to newSecureIntent is true only when allowScreenshot is
                    // exactly "N"; any other value gives false.
                    PortalMainActivity.launch(mContext, formWelcomeAd)
                }
                // 直接跳转H5
                mContext.startActivity(
                    CommonWebActivity.newSecureIntent(
                        mContext, appendAuthParams(mContext, appCode),
                        "", true, useNativeHeader,
                        TextUtils.equals("N", allowScreenshot)
                    )
                )
                return true
            }
            return false
        }
        when (appCode) {
            "Q-LEARNING" -> {
                // 培训学习
                if (ClickUtils.isValidClick()) {
                    //是在开屏中点击
                    if (formWelcomeAd){
                        PortalMainActivity.launch(mContext, formWelcomeAd)
                    }
                    // 培训学习
                    mContext.startActivity(Intent(mContext, MainActivity::class.java))
                    return true
                }
                return false
            }
            "ATTENDANCE_APP" -> {
                // 打卡考勤
                if (ClickUtils.isValidClick()) {
                    //是在开屏中点击
                    if (formWelcomeAd){
                        PortalMainActivity.launch(mContext, formWelcomeAd)
                    }
                    // 打卡考勤
                    AttendanceMainActivity.launch(mContext)
                    return true
                }
                return false
            }
            "GALRENEX_APP_WORKBENCH_APPROVAL" -> {
                // 考勤审批
                if (ClickUtils.isValidClick()) {
                    // Access needs an exact GALRENEX_APP_WORKBENCH_APPROVAL entry in the
                    // comma-separated permission string. Entries are not trimmed, so
                    // "A,GALRENEX_APP_WORKBENCH_APPROVAL" matches but "A,
                    // GALRENEX_APP_WORKBENCH_APPROVAL" does not.
                    val approvalPermission = UserManager.getInstance().galrenexAppPermissionResourse
                    if (approvalPermission.isNotEmpty()) {
                        val spilt = approvalPermission.split(",") //拆分权限列表
                        for (auth in spilt) {
                            if (TextUtils.equals(
                                    "GALRENEX_APP_WORKBENCH_APPROVAL", auth
                                )
                            ) {
                                //是在开屏中点击
                                if (formWelcomeAd){
                                    PortalMainActivity.launch(mContext, formWelcomeAd)
                                }
                                AttendanceApplyActivity.start(mContext)
                                return true
                            }
                        }
                    }
                    // Reached when the permission string is empty or lacks the exact entry. It
                    // shows the same toast used for unknown codes and falls through to return
                    // false.
                    ToastUtils.show(
                        mContext,
                        mContext.getString(R.string.function_development)
                    )
                }
                return false
            }
            "Q-HEALTH" -> {
                // 个人 体温报备管理端
                //是在开屏中点击
                if (formWelcomeAd){
                    // Unlike the other native branches, the two health entries skip the ClickUtils
                    // check, so they return true on every call that passes the network check.
                    PortalMainActivity.launch(mContext, formWelcomeAd)
                }
                HealthMainActivity.start(mContext, false)
                return true
            }
            "Q-HEALTH-CODE" -> {
                // 个人 体温健康码
                //是在开屏中点击
                if (formWelcomeAd){
                    PortalMainActivity.launch(mContext, formWelcomeAd)
                }
                // No screen is started here. A loading dialog is shown and the passed-in
                // presenter's loadCheckRecord is called, and true is returned as soon as the
                // request starts; what follows is left to that presenter.
                LoadingDialog.show(mContext,"")
                healthRecordPresenter.loadCheckRecord()
                return true
            }
            "AD_PASSWORD" -> {
                // 修改域账号密码
                if (ClickUtils.isValidClick()) {
                    //是在开屏中点击
                    if (formWelcomeAd){
                        PortalMainActivity.launch(mContext,formWelcomeAd)
                    }
                    ChangAdPasswordActivity.start(mContext)
                    return true
                }
                return false
            }
            "AddApp" -> {
                // 应用管理
                if (ClickUtils.isValidClick()) {
                    // App management never starts PortalMainActivity, even when formWelcomeAd is
                    // true.
                    AppManagerActivity.start(mContext)
                    return true
                }
                return false
            }
            else -> {
                // Unknown codes always return false. The toast appears only when the click passes
                // and needToast is true, so passing needToast false makes an unknown code fail
                // silently.
                if (ClickUtils.isValidClick()) {
                    if (needToast){
                        // 功能开发,敬请期待
                        ToastUtils.show(
                            mContext,
                            mContext.getString(R.string.function_development)
                        )
                    }
                }
                return false
            }
        }
    }

    /**
     * url 追加参数
     * [mContext]
     * [url]
     * [isBanner]
     */
    fun appendAuthParams(mContext: Context, url: String,isBanner:Boolean=false): String {
        var url = url
        // The URL is left unchanged when it already contains tk=. Otherwise it appends ? or &
        // depending on whether a query exists. Then it adds tk (token type directly followed by
        // access token, for https URLs only), lang (en when the language is 1, otherwise cn),
        // statusBarHeight, the current time in milliseconds, and operate=N for banners. Example:
        // an https URL with no query, language 1 and a bar height of 24 gains
        // ?tk=<type><token>&lang=en&statusBarHeight=24&time=<millis>.
        if (!url.contains("tk=")) {
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(mContext)
            url = ("$url${if (url.contains("?")) "&" else "?"}" +
                    (if (url.startsWith("https://")) "tk=${UserManager.getInstance().tokenType}${UserManager.getInstance().accessToken}&" else "") +
                    "lang=${if (UserManager.getInstance().language == 1) "en" else "cn"}" +
                    "&statusBarHeight=$statusBarHeight" +
                    "&time=${System.currentTimeMillis()}" +
                    if (isBanner) "&operate=N" else "")
        }
        return url
    }

    /**
     * 检测网络 无网络提示
     *
     * [mContext]
     */
    private fun checkNetwork(mContext: Context): Boolean {
        // Returns the availability unchanged. The disconnected toast is shown here as a side
        // effect, so openApp only has to return false.
        val networkAvailable = NetworkUtils.isNetworkAvailable(mContext)
        if (!networkAvailable) {
            ToastUtils.show(mContext, mContext.getString(R.string.network_disconnected))
        }
        return networkAvailable
    }
}
