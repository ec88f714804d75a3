/*
 * Callbacks through which the invite presenter returns a link or an error.
 */
package com.galrenex.system.portal.ui.apply.inviteEmployees

import app.core.BaseView

interface InviteEmployeesView : BaseView {
    /***错误信息 */
    fun showError(msg: String)

    /*** 邀请链接请求成功*/
    fun onInviteUrlLoaded(invitUrl: String)
}
