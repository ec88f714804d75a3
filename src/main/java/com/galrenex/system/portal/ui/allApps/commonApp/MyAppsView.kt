package com.galrenex.system.portal.ui.allApps.commonApp

import app.core.BaseView
import com.cysator.riverchief.framework.bean.AppsMyCommon

/**
 * 全部应用 - 已添加的应用列表
 */
interface MyAppsView : BaseView {

    /**
     * 已添加的应用加载完成
     */
    fun onMyAppsLoaded(myApps: MutableList<AppsMyCommon.DataBean>)

    /**
     * 提示信息
     */
    fun showWarning(msg: String)

}
