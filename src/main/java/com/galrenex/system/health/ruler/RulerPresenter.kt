/*
 * Fetches the health rule for an area and reports it to the attached RulerView. loadPassRuler
 * cancels any earlier request, subscribes on the io scheduler and delivers on the main thread. A
 * success code with non-null data passes on permitDescription, or "" when that is null. Other
 * codes go through deal400Code, and stream errors through dealHttpError. detachView also cancels
 * the pending request.
 */
package com.galrenex.system.health.ruler

import com.cysator.riverchief.framework.bean.HealthRulerBean
import com.google.gson.Gson
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import common.EventBus
import util.Logger
import util.RxUtils
import rx.schedulers.Schedulers

class RulerPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<RulerView>(dataManager, eventBus) {

    /**
     * Holds the one in-flight request; it is replaced on each load and cancelled on detach.
     */
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }


    fun loadPassRuler(areaId: String) {
        // Without an attached view nothing is requested and no callback follows.
        if (!isViewAttached) return
        RxUtils.unsubscribe(subscription)
        subscription =
            repository.getHealthRule(areaId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    object : Subscriber<HealthRulerBean>() {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                            // Skips reporting if the view went away while the request was running.
                            if (view != null) {
                                Logger.log("getPassRuler  onError==${e.message}")
                                view!!.showError(dealHttpError(e))
                            }
                        }

                        override fun onNext(data: HealthRulerBean) {
                            if (view == null) return
                            Logger.log("getPassRuler  onNext==${Gson().toJson(data)}")
                            // Both checks are needed: a success code with null data falls to the
                            // error branch, with msg or "" as the message.
                            if (isSucceed(data.code.toInt()) && data.data != null) {
                                view!!.onRulerPassed(data.data.permitDescription
                                    ?: "")
                            } else {
                                view!!.showError(
                                    deal400Code(data.code.toInt(),
                                        data.msg
                                            ?: ""))
                            }
                        }
                    })

    }

}
