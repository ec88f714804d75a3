/*
 * Adds message and success callbacks to the upload view contract.
 */
package com.galrenex.system.portal.ui.helpfeedback

import app.core.UploadView

interface HelpFeedView : UploadView {
    fun showMessage(msg: String)
    fun onAddSuccess()
}
