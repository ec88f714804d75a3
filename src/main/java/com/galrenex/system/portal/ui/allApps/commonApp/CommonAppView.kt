package com.galrenex.system.portal.ui.allApps.commonApp

import app.core.BaseView

/**
 * 应用操作
 */
interface CommonAppView: BaseView {
    /**
     * Show a general message.
     */
    fun showMessage(msg: String)

    /**
     * 删除应用成功
     */
    fun onDeleteSuccess()

    fun onSortSuccess()

    /**
     * Show an error message.
     */
    fun showErrorMessage(msg: String)
}
