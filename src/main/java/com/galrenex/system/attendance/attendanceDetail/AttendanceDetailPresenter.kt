/*
 * Fetches the staff clock-in report for a user and date range and passes the result to the
 * attached view. The request runs on the io scheduler and is delivered on the Android main thread.
 * Starting a new load unsubscribes the previous one, so only the latest range reaches the view.
 */
package com.galrenex.system.attendance.attendanceDetail

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.ClockInStaffReportBean
import com.google.gson.Gson
import rx.Subscription
import rx.Subscriber
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AttendanceDetailPresenter
(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<AttendanceDetailView>(dataManager, eventBus) {

    private var subscription: Subscription? = null

    fun loadAttendanceReport(userId:String, startTime:String, endTime:String) {
        // Without an attached view, no request is made.
        if (!isViewAttached) {
            return
        }
        // Drops any request still in flight, so an older range cannot overwrite a newer one.
        RxUtils.unsubscribe(subscription)
        subscription = repository
                .getClockInStaffReport(startTime, endTime, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ClockInStaffReportBean>() {
                    override fun onCompleted() {
                    }

                    override fun onError(throwable: Throwable) {
                        if (view != null) {
                            Logger.debug("getAttendanceStatisticsReport  onError==" + throwable.message)
                            // dealHttpError turns transport errors into the message passed to the
                            // view.
                            view?.onDataLoadFailed(dealHttpError(throwable))
                        }
                    }

                    override fun onNext(response: ClockInStaffReportBean) {
                        if (view != null) {
                            Logger.debug("getAttendanceStatisticsReport  onNext==" + Gson().toJson(response))
                            // A rejected code or missing data counts as a failure, and the view
                            // gets the server message or an empty string.
                            if (checkDataCode(response.code) && response.data != null) {
                                view?.onDataLoaded(response.data)
                            } else {
                                view?.onDataLoadFailed(response.msg ?: "")
                            }
                        }
                    }
                })
    }
}
