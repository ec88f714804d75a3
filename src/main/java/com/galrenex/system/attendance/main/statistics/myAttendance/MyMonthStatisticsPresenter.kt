/*
 * Fetches one month's personal attendance statistics and passes the outcome to the attached
 * MyMonthStatisticsView. loadMonthStatistics cancels any earlier request and runs the new one on
 * the IO scheduler, delivering on the main thread. A successful response with data goes to
 * showMonthStatistic, and anything else becomes a message.
 */
package com.galrenex.system.attendance.main.statistics.myAttendance

import rx.schedulers.Schedulers
import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.ClockMyMonthStatistic
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import rx.Subscription

class MyMonthStatisticsPresenter constructor(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<MyMonthStatisticsView>(dataManager, eventBus) {


    private var subscription: Subscription? = null

    fun loadMonthStatistics(monthTime: String) {
        // Nothing is requested while no view is attached.
        if (!isViewAttached()) {
            return
        }
        // Cancelling first means a slower request for an earlier month cannot overwrite the newer
        // result.
        RxUtils.unsubscribe(subscription)
        subscription = repository.getMyMonthStatistic(monthTime)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<ClockMyMonthStatistic>() {
                override fun onCompleted() {

                }

                override fun onNext(t: ClockMyMonthStatistic) {
                    // The view may have detached while the request ran, and results are dropped in
                    // that case.
                    if (view != null) {
                        Logger.debug("getMyMonthStatistics  onNext==" + Gson().toJson(t))
                        // A success code without data counts as a failure and is shown as its
                        // message, or as an empty string if msg is null.
                        if (isSucceed(t.code) && t.data != null) {
                            view?.showMonthStatistic(t.data)
                        } else {
                            view?.showMessage(t.msg ?: "")
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.debug("getMyMonthStatistics  onError==" + e.message)
                        // dealHttpError turns the throwable into text for the user.
                        view?.showMessage(dealHttpError(e))
                    }
                }
            })
    }
}
