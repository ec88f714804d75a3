/*
 * Sign-up callbacks: account check passed to code entry, or rejected with a message.
 */
package com.galrenex.system.portal.ui.register

import app.core.BaseView

interface RegisterView : BaseView {

    fun onVerifyRequired()
    fun onAccountRejected(msg: String)
}
