/*
 * Callbacks through which a password presenter reports success or an error message.
 */
package com.galrenex.system.portal.ui.password

import app.core.BaseView

interface PasswordView : BaseView {
    fun onSuccess()
    fun showError(msg: String)
}
