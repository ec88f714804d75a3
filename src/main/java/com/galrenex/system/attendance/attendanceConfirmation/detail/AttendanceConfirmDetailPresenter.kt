/*
 * Runs the two network calls of the detail screen: fetching one record's detail and confirming it.
 * Each call keeps its own subscription and cancels the previous one of the same kind before
 * starting. It runs on the io scheduler and delivers to the main thread. A reply counts as success
 * only when checkDataCode accepts its code and its data is present. Otherwise the server message,
 * or an empty string, goes to the matching error callback. detachView cancels both subscriptions.
 */
package com.galrenex.system.attendance.attendanceConfirmation.detail

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.AttendanceDetailBean
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import rx.Subscription
import rx.Subscriber
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AttendanceConfirmDetailPresenter constructor(private val dataManager: RemoteDataSource,
                                                 private val eventBus: EventBus) :
    BasePresenter<AttendanceConfirmDetailView>(dataManager, eventBus) {
    /**
     * Separate subscriptions mean a confirm request does not cancel a detail load still in flight,
     * and the reverse.
     */
    private var detailSubscription: Subscription? = null
    private var confirmSubscription: Subscription? = null
    fun loadDetail(id: String) {
        // With no attached view no request is sent, so the activity must attach before calling.
        if (!isViewAttached) return
        RxUtils.unsubscribe(detailSubscription)

        detailSubscription = repository.getAttendanceDetail(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<AttendanceDetailBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("getAttendanceConfirmDetail  onError==" + e.message)
                        val err = dealHttpError(e)
                        view.showDetailError(err)
                    }
                }

                override fun onNext(bean: AttendanceDetailBean) {

                    if (view != null) {
                        Logger.log("getAttendanceConfirmDetail  onNext==" + Gson().toJson(bean))
                        if (checkDataCode(bean.code)&& bean.data!=null) {

                            view.showDetail(bean.data)
                        } else {
                            view.showDetailError(bean.msg ?: "")
                        }
                    }
                }
            })
    }

    fun confirmAttendance(id: String) {
        if (!isViewAttached) return
        RxUtils.unsubscribe(confirmSubscription)

        confirmSubscription = repository.confirmAttendance(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("confoimAttendance  onError==" + e.message)
                        val err = dealHttpError(e)
                        view.showConfirmError(err)
                    }
                }

                override fun onNext(bean: CommonBean) {

                    if (view != null) {
                        Logger.log("confoimAttendance  onNext==" + Gson().toJson(bean))
                        // Success needs both an accepted code and a non-null data field; a reply
                        // with an accepted code but null data goes to showConfirmError with its
                        // msg.
                        if (checkDataCode(bean.code)&& bean.data!=null) {

                            view.onConfirmSuccess()
                        } else {
                            view.showConfirmError(bean.msg ?: "")
                        }
                    }
                }
            })
    }

    override fun detachView() {
        super.detachView()
        // Unsubscribing stops further onNext and onError delivery for requests still running.
        detailSubscription?.unsubscribe()
        confirmSubscription?.unsubscribe()
    }

}
