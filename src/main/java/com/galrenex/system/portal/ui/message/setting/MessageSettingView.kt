/*
 * Callbacks through which the settings presenter reports the loaded top status and the outcome of
 * set-top, clear-history and receive-setting requests.
 */
package com.galrenex.system.portal.ui.message.setting

import app.core.BaseView

interface MessageSettingView : BaseView {
    fun onTopStatusLoaded(isTop: Boolean)
    fun onTopSetSuccess()
    fun showTopSetError(msg: String)
    fun showTopStatusError(msg: String)
    fun onClearSuccess()
    fun onClearError(msg: String)
    fun onReceiveSuccess()
    fun onReceiveError(msg: String)
}
