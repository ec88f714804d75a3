package com.galrenex.system.health.ruler

import app.core.BaseView

/**
 * The callbacks the presenter uses to hand the activity a permit address or an error.
 */
interface RulerView : BaseView {

    fun onRulerPassed(permitDescription: String)

    fun showError(error: String)
}
