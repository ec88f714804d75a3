/*
 * Callbacks carrying either the loaded check record or an error message from HealthCheckPresenter.
 */
package com.galrenex.system.health.pass

import app.core.BaseView
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean

interface HealthCheckView : BaseView {
    fun onCheckRecordLoaded(record: HealthCheckRecordBean.DataBean)
    fun onCheckRecordFailed(error: String)
}
