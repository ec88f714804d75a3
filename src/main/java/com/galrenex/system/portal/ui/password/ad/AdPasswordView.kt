/*
 * Callbacks for the password change screen: success, or an error message to show.
 */
package com.galrenex.system.portal.ui.password.ad

import app.core.BaseView

interface AdPasswordView : BaseView {
    fun onPasswordChanged()
    fun showError(msg: String)
}
