/*
 * Callbacks through which the presenter hands the activity the loaded posts or a failure message.
 */
package com.galrenex.system.portal.ui.org.post

import com.cysator.riverchief.framework.bean.PostListBean
import app.core.BaseView

interface ChoosePostView : BaseView {
    fun showPostList(postList: MutableList<PostListBean.DataBean.RecordsBean>)
    fun showError(msg: String)
}
