/*
 * Callbacks for HealthCodePresenter, added to UploadView, carrying the checked record or an error
 * message.
 */
package com.galrenex.system.health.pass

import app.core.UploadView
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean

interface HealthCodeView : UploadView {
    fun onHealthCodeChecked(record: HealthCheckRecordBean.DataBean)
    fun onHealthCodeCheckFailed(error: String)
}
