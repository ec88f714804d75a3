/*
 * Loads posts for the view through the repository and reports the result back through
 * ChoosePostView. getPostList builds a JSON query from the name and deptId filters, runs the
 * request on the io scheduler and delivers the result on the main thread. Only one request
 * subscription is kept. A new request cancels the one still pending, and detachView cancels it as
 * well, so no callback reaches a view that has gone.
 */
package com.galrenex.system.portal.ui.org.post

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.PostListBean
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers

class ChoosePostPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) :
    BasePresenter<ChoosePostView>(
        dataManager, eventBus
    ) {
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    fun getPostList(name: String, deptId: String) {
        // Without a view there would be no one to receive the result, so no request is made.
        if (!isViewAttached) {
            return
        }
        // Cancels any earlier search still in flight, so a slow older reply cannot overwrite the
        // newer list.
        RxUtils.unsubscribe(subscription)
        val jsonObject = JSONObject()
        if (name.isNotEmpty()) {
            jsonObject.put("name", name)
        }
        // A deptId of "0" is treated like an empty one: with deptId "0" the query carries no
        // deptId key, only paging and an optional name.
        if (deptId.isNotEmpty() && !TextUtils.equals("0", deptId)) {
            jsonObject.put("deptId", deptId)
        }
// 查询所有的
        jsonObject.put("pageSize", 999999999)
        // Every request asks for the first page.
        jsonObject.put("pageNumber", 1)
        Logger.log("getPostList  jsonObject==" + jsonObject.toJSONString())
        subscription = repository
            .getPostList(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PostListBean>() {

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    // The view is checked again because it may have detached while the request was
                    // running.
                    if (view != null) {
                        Logger.log("getPostList  onError==" + e.message)
                        val errMsg = dealHttpError(e)
                        view!!.showError(errMsg)
                    }
                }

                override fun onNext(t: PostListBean) {
                    if (view != null) {
                        Logger.log("getPostList  onNext==" + Gson().toJson(t))
                        // A reply counts as success only when isSucceed accepts the numeric code
                        // and data is present; otherwise the server message is reported as an
                        // error.
                        if (isSucceed(t.code.toInt()) && t.data != null) {
                            val list = t.data.records
                            view!!.showPostList(list)
                        } else {
                            // A null server message is passed on as an empty string.
                            view!!.showError(t.msg ?: "")
                        }
                    }
                }

            })
    }
}
