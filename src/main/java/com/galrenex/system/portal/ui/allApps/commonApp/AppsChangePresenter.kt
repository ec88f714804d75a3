/*
 * Sends delete and reorder requests for the user's common apps to the data source and reports each
 * outcome to the attached CommonAppView. Both methods return early unless a view is attached, and
 * each hands its own previous request to RxUtils.unsubscribe before starting a new one. Calls run
 * on the io scheduler and results are delivered on the main thread. Success codes map to
 * onDeleteSuccess or onSortSuccess; failed responses and errors become message callbacks.
 */
package com.galrenex.system.portal.ui.allApps.commonApp

import androidx.annotation.Keep
import app.core.BasePresenter
import app.core.RemoteDataSource
import com.alibaba.fastjson.JSONArray
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 *  desc   : 全部应用 常用应用
 */
class AppsChangePresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<CommonAppView>(dataManager, eventBus) {
    /**
     * The delete and sort requests are kept in separate fields, so starting a new delete or sort
     * replaces only a request of the same kind.
     */
    private var subscription: Subscription? = null
    private var subSort: Subscription? = null

    /**
     * 删除常用应用
     * @param appId
     */
    fun deleteApp(appId: String) {
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(subscription)
        subscription = dataManager.removeCommonApp(appId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    // The view can be detached between request and response, so every callback
                    // checks it before use.
                    if (view == null) {
                        return
                    }
                    Logger.log("delectMyApps  onError==" + e.message)
                    val message = dealHttpError(e)
                    view.showErrorMessage(message)
                }

                override fun onNext(t: CommonBean) {
                    if (view == null) {
                        return
                    }
                    Logger.log("delectMyApps  onNext==" + Gson().toJson(t))
                    if (isSucceed(t.code)) {
                        view.onDeleteSuccess()
                    } else {
                        // A failed response whose msg is null is shown as an empty message.
                        view.showErrorMessage(if (t.msg == null) "" else t.msg)
                    }
                }
            })
    }

    fun sortApps(ids: List<String>) {
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(subSort)
        // Each id is paired with its list index as the sort value, so [a, b, c] is sent as a→0,
        // b→1, c→2. An empty list sends an empty array.
        val jsonArray = JSONArray()
        for (i in ids.indices) {
            val appId = AppIdS(ids[i], i)
            jsonArray.add(appId)
        }
        Logger.log("sortMyAppps  jsonArray==" + jsonArray.toJSONString())
        subSort = dataManager.sortCommonApps(jsonArray)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    if (view == null) {
                        return
                    }
                    Logger.log("sortMyAppps  onError==" + e.message)
                    val message = dealHttpError(e)
                    // Sort failures are reported through showMessage, while deleteApp uses
                    // showErrorMessage.
                    view.showMessage(message)
                }

                override fun onNext(t: CommonBean) {
                    if (view == null) {
                        return
                    }
                    Logger.log("sortMyAppps  onNext==" + Gson().toJson(t))
                    if (isSucceed(t.code)) {
                        view.onSortSuccess()
                    } else {
                        view.showMessage(if (t.msg == null) "" else t.msg)
                    }
                }
            })
    }

    /**
     * 应用排序项
     */
    @Keep
    data class AppIdS(
        var id: String, var sort: Int
    )
}
