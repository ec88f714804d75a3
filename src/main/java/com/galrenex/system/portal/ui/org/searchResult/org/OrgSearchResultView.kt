/*
 * Callbacks the department search presenter uses: the result list on success, a message on any
 * failure.
 */
package com.galrenex.system.portal.ui.org.searchResult.org

import com.cysator.riverchief.framework.bean.AddressOrgListBean
import app.core.BaseView

interface OrgSearchResultView: BaseView {
    /**
     * 展示搜索结果
     */
    fun showDepartments(data: MutableList<AddressOrgListBean.DataBean>)

    /**
     * 显示错误信息
     */
    fun showError(error: String)

}
