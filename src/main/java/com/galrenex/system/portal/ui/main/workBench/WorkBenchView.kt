/*
 * Declares the callbacks a workbench screen implements to receive errors, messages, banner data
 * and lists of information records, each list paired with an isEnd flag.
 */
package com.galrenex.system.portal.ui.main.workBench

import app.core.BaseView
import com.cysator.riverchief.framework.bean.PortalBannerListBean
import com.cysator.riverchief.framework.bean.PortalInformationListBean

interface WorkBenchView : BaseView {

    fun showError(msg: String)

    fun showMessage(msg: String)

    fun showBanners(datas: MutableList<PortalBannerListBean.DataBean>)

    fun showInformation(isEnd: Boolean, datas: MutableList<PortalInformationListBean.DataBean.RecordsBean>)
}
