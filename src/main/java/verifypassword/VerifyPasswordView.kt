package verifypassword

import app.core.BaseView

/**
 * The presenter calls these on the main thread. showError receives "wrongpwd" when the password
 * does not match, otherwise a message to show.
 */
interface VerifyPasswordView : BaseView {
    fun onVerifySuccess()
    fun showError(msg: String)
}
