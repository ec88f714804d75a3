/*
 * Callbacks through which AreaPresenter reports the area list and the outcome of saving an area,
 * each as data or an error message.
 */
package com.galrenex.system.health.pass

import app.core.BaseView
import com.cysator.riverchief.framework.bean.HealthAreaListBean
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean

interface HealthAreaView : BaseView {
    fun onAreaListLoaded(areas: List<HealthAreaListBean.DataBean>)
    fun onAreaListFailed(error: String)
    fun onAreaSet(record: HealthCheckRecordBean.DataBean)
    fun onAreaSetFailed(error: String)
}
