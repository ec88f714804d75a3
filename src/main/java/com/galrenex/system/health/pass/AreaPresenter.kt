/*
 * Fetches the list of health areas and saves the user's chosen area for a HealthAreaView. Each
 * method first checks that a view is attached, cancels its own previous request, runs the call on
 * the io scheduler and delivers results on the Android main thread. A reply counts as success only
 * when isSucceed accepts its code and its data is non-null; any other reply, and any error,
 * reaches the view as a message through the matching failed callback.
 */
package com.galrenex.system.health.pass

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.HealthAreaListBean
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AreaPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<HealthAreaView>(dataManager, eventBus) {
    /**
     * One subscription per request kind, so a new list load cancels only an older list load and a
     * new save cancels only an older save.
     */
    private var areaSubscription: Subscription? = null
    private var setAreaSubscription: Subscription? = null

    fun loadHealthAreas() {
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(areaSubscription)
        // repository comes from BasePresenter; the reply's data list is handed to the view as it
        // arrives.
        areaSubscription = repository.getHealthAreas()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<HealthAreaListBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // The view is read once into a local so the null check and the call use the
                    // same reference; with a null view the result is dropped.
                    val view = view
                    if (view != null) {
                        Logger.log("getHealthAreaList  onError==" + e.message)
                        val msg = dealHttpError(e)
                        view.onAreaListFailed(msg)
                    }
                }

                override fun onNext(t: HealthAreaListBean) {
                    val view = view
                    if (view != null) {
                        Logger.log("getHealthAreaList  onNext==${Gson().toJson(t)}")
                        if (isSucceed(t.code) && t.data != null) {
                            view.onAreaListLoaded(t.data)
                        } else {
                            // A rejected code goes through deal400Code with the reply's message,
                            // or with an empty message when that is null.
                            view.onAreaListFailed(deal400Code(t.code, t.msg ?: ""))
                        }
                    }
                }
            })
    }

    fun setHealthArea(areaId: String, oldAreaId: String) {
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(setAreaSubscription)
        val jsonObject = JSONObject()
        jsonObject["areaId"] = areaId
        // addFlag is Y when no previous area id is given and N otherwise; for example
        // setHealthArea("12", "") sends areaId 12 with addFlag Y.
        jsonObject["addFlag"] = if (oldAreaId.isEmpty()) "Y" else "N"
        Logger.log("setHealthArea jsonObject==${jsonObject.toJSONString()}")
        setAreaSubscription = repository.getUserHealthArea(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<HealthCheckRecordBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    val view = view
                    if (view != null) {
                        Logger.log("setHealthArea  onError==" + e.message)
                        val msg = dealHttpError(e)
                        view.onAreaSetFailed(msg)
                    }
                }

                override fun onNext(t: HealthCheckRecordBean) {
                    val view = view
                    if (view != null) {
                        Logger.log("setHealthArea  onNext==${Gson().toJson(t)}")
                        if (isSucceed(t.code) && t.data != null) {
                            // The saved record is passed on so the caller can read the stored area
                            // id from it.
                            view.onAreaSet(t.data)
                        } else {
                            view.onAreaSetFailed(deal400Code(t.code, t.msg ?: ""))
                        }
                    }
                }
            })
    }
}
