/*
 * Fetches the user's health check record for a HealthCheckView, with the request on the io
 * scheduler and the answer on the Android main thread. Only the latest request is kept: starting a
 * new one or detaching the view cancels the one in flight. Success and failure each reach the view
 * through their own callback, failures as a message built from the error or the reply's code.
 */
package com.galrenex.system.health.pass

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HealthCheckPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<HealthCheckView>(dataManager, eventBus) {
    private var recordSubscription: Subscription? = null
    /**
     * Cancelling the subscription here means a record that arrives after the screen is gone is not
     * delivered.
     */
    override fun detachView() {
        super.detachView()
        recordSubscription?.unsubscribe()
    }

    fun loadCheckRecord() {
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(recordSubscription)
        recordSubscription = repository.getHealthCheckRecords()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<HealthCheckRecordBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    val view = view
                    if (view != null) {
                        Logger.log("getHealthCheckRecord  onError==" + e.message)
                        val msg = dealHttpError(e)
                        view.onCheckRecordFailed(msg)
                    }
                }

                override fun onNext(t: HealthCheckRecordBean) {
                    val view = view
                    if (view != null) {
                        Logger.log("getHealthCheckRecord  onNext==${Gson().toJson(t)}")
                        // Success needs both an accepted code and non-null data; a success code
                        // with null data is reported as a failure through deal400Code.
                        if (isSucceed(t.code) && t.data != null) {
                            t.data?.let {
                                view.onCheckRecordLoaded(it)
                            }
                        } else {
                            view.onCheckRecordFailed(deal400Code(t.code, t.msg ?: ""))
                        }
                    }
                }
            })
    }
}
