/*
 * Loads the clock-in records for one day on an IO thread and delivers them to the attached view on
 * the main thread. A success code with non-null data goes to showRecords; a failure code, null
 * data or a network error goes to showError. The single subscription is replaced on each fetch and
 * cancelled on detach.
 */
package com.galrenex.system.attendance.record

import com.cysator.riverchief.framework.bean.ClockRecordBean
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ClockInRecordPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<ClockInRecordView>(dataManager, eventBus) {

    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }

    fun fetchRecords(date: String) {
        if (!isViewAttached) return
        // Cancelling the previous request keeps a slow response for an earlier day from
        // overwriting the newer one.
        RxUtils.unsubscribe(subscription)
        subscription = repository.getClockRecord(date)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<ClockRecordBean>() {
                override fun onNext(response: ClockRecordBean) {
                    view?.let {
                        Logger.log("getClockRecordList  onNext==" + Gson().toJson(response))
                        if (checkDataCode(response.code) && response.data != null) {
                            view.showRecords(response.data)
                        } else {
                            // A null msg still reaches showError, as an empty string, so the
                            // loading dialog is dismissed.
                            view.showError(response.msg ?: "")
                        }
                    }
                }

                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    view?.let {
                        Logger.log("getClockRecordList  onError==" + e.message)
                        val errorMessage = dealHttpError(e)
                        view.showError(errorMessage)
                    }
                }
            })
    }
}
