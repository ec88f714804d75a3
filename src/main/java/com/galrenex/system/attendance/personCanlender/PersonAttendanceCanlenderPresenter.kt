/*
 * Fetches the clock calendar for one user and date range and passes the result to the attached
 * PersonAttendanceCanlenderView. loadCanlender cancels any earlier request, runs the repository
 * call on the io scheduler and delivers the result on the main thread. detachView cancels whatever
 * request is still running. The single subscription field is shared by both, so at most one
 * request is live at a time.
 */
package com.galrenex.system.attendance.personCanlender

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.ClockCanlenderBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PersonAttendanceCanlenderPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<PersonAttendanceCanlenderView>(dataManager, eventBus) {

    private var subscription: Subscription? =null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }

    fun  loadCanlender(userId:String,startTime:String,endTime:String){

        // A call made while no view is attached is dropped, not queued.
        if (!isViewAttached) {
            return
        }

        // Cancelling first stops a slow, older range from overwriting the view after a newer range
        // was requested.
        RxUtils.unsubscribe(subscription)

        Logger.log("getWorkCanlender  userId==$userId startTime=$startTime  endTime=$endTime")

        val api = repository.getClockCalendar(userId, startTime, endTime)

        // subscribeOn puts the call on io wherever it sits in the chain, and observeOn moves the
        // callbacks to the main thread so view methods can update the UI.
        subscription = api.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ClockCanlenderBean>() {
                    // A failed request is turned into text by dealHttpError and reported through
                    // the same method as a failed response code.
                    override fun onError(error: Throwable) {
                        if (view != null) {
                            Logger.log("getWorkCanlender  onError==${error.message}")
                            val errorMsg = dealHttpError(error)
                            view.showCalendarError(errorMsg)
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onNext(result: ClockCanlenderBean) {
                        if (view != null) {
                            Logger.log("getWorkCanlender  onNext==${Gson().toJson(result)}")
                            // Both a success code and non-null data are required. Otherwise
                            // showCalendarError gets msg, or an empty string.
                            if (isSucceed(result.code.toInt()) && result.data!=null) {
                                result.data?.let {
                                    view.showCanlender(it)
                                }
                            } else {
                                view.showCalendarError(result.msg?:"")
                            }
                        }
                    }

                })
    }
}
