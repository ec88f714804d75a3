/*
 * Fetches the clock-in base information for a chosen day and submits a clock-in request through
 * the remote data source, then reports each result to the attached ClockInView. Each kind of
 * request keeps its own subscription field, and the previous one is passed to RxUtils.unsubscribe
 * before a new one starts. Requests run on the io scheduler and deliver on the Android main
 * thread. A response goes to the success callback only when isSucceed accepts its numeric code and
 * its data is non-null; otherwise the matching error callback gets the server message, or the
 * dealHttpError text on a transport error.
 */
package com.galrenex.system.attendance.main.clockin

import app.core.BasePresenter
import app.core.RemoteDataSource
import util.DateUtils
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.ClockInBaseInforBean
import com.cysator.riverchief.framework.bean.ClockInSuccedBean
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils

class ClockInPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
): BasePresenter<ClockInView>(dataManager, eventBus) {
    /**
     * Holds the current base-info request so a repeated loadBaseInfo call can drop the earlier one
     * before starting again.
     */
    private var baseInfoSubscription: Subscription? = null
    /**
     * Holds the current clock-in request, handled the same way by clockIn.
     */
    private var clockInSubscription: Subscription? = null

    /**
     * Expects selectDay in "yyyy.MM.dd" form and returns at once, with no callback, when no view
     * is attached.
     */
    fun loadBaseInfo(selectDay: String) {
        if (!isViewAttached()) {
            return
        }
        RxUtils.unsubscribe(baseInfoSubscription)
        // A parse failure in DateUtils.toMillis, or any exception while building the request,
        // lands in the catch below and is shown as a base-info error.
        try {
            // The day is parsed to epoch milliseconds, so a result of 86400000 is sent as "86400".
            val selectDate: Long = DateUtils.toMillis(selectDay,"yyyy.MM.dd")
            // the request takes the day in seconds
            baseInfoSubscription = dataManager.getClockInBaseInfo((selectDate / 1000).toString() + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ClockInBaseInforBean>() {

                    public override fun onNext(response: ClockInBaseInforBean) {
                        if (view != null) {
                            Logger.debug("getClockBaseInfor  onNext==" + Gson().toJson(response))
                            if (isSucceed(response.code.toInt()) &&  null != response.data) {
                                view.showBaseInfo(response.data)
                            } else {
                                // A null server message becomes an empty string, so the view never
                                // receives null.
                                view.showBaseInfoError(response.msg ?: "")
                            }
                        }
                    }

                    override fun onCompleted() {
                    }

                    public override fun onError(e: Throwable) {
                        if (view != null) {
                            Logger.debug("getClockBaseInfor  onError==" + e.message)
                            view.showBaseInfoError(dealHttpError(e))
                        }
                    }
                })
        } catch (e: Exception) {
            Logger.error(e.message)
            view.showBaseInfoError(e.message ?: "")
        }
    }

    /**
     * The two flags come from the caller's own checks. Wifi and location data are sent only when
     * the matching flag is true and the values are non-empty.
     */
    fun clockIn(currentWifiOk :Boolean, currentLocationOk:Boolean,wifi: String, longitude:String,latitude:String,location: String){
        if (!isViewAttached()) {
            return
        }
        RxUtils.unsubscribe(clockInSubscription)
        // run returns this so that task is the JSONObject itself rather than the result of the
        // last put call.
        var task = JSONObject().run {
            // For example, wifi "abc" with currentWifiOk false leaves out the wifi key. If both
            // checks fail, an empty object is sent.
            if (wifi.isNotEmpty() && currentWifiOk) {
                put("wifi", wifi)
            }
            // Location is added together with the coordinates, and it is sent even when it is
            // empty, as long as both coordinates are present.
            if (latitude.isNotEmpty() && longitude.isNotEmpty() && currentLocationOk) {
                put("longitude", longitude)
                put("latitude", latitude)
                put("location", location)
            }
            this
        }
        Logger.debug("gotoClockIn  jsonObject==" + task.toJSONString())
            clockInSubscription = dataManager.clockIn(task).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ClockInSuccedBean>() {
                    public override fun onNext(clockInSuccedBean: ClockInSuccedBean) {
                        if (view != null) {
                            Logger.debug("gotoClockIn  onNext==" + Gson().toJson(clockInSuccedBean))
                            if (isSucceed(clockInSuccedBean.code.toInt()) && null != clockInSuccedBean.data) {
                                // A missing signTime is passed on as an empty string.
                                view.showClockInSuccess(clockInSuccedBean.data.signTime?:"")
                            } else {
                                view.showClockInError(clockInSuccedBean.msg?:"")
                            }
                        }
                    }

                    override fun onCompleted() {
                    }

                    public override fun onError(e: Throwable) {
                        if (view != null) {
                            Logger.debug("gotoClockIn  onError==" + e.message)
                            view.showClockInError(dealHttpError(e))
                        }
                    }
                })
    }
}
