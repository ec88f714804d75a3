/*
 * Callbacks a login screen implements to receive messages, login success, tokens and login errors.
 */
package account.verification

import app.core.BaseView

interface LoginView : BaseView {
    fun showMessage(msg: String)
    fun onLoginSuccess()
    fun onTokenReceived(token: String)
    fun showLoginError(msg: String)
}
