/*
 * Fetches the clock-in rule from the repository on the IO scheduler and delivers the result on the
 * main thread to the attached ClockInRuleView. A single subscription field is kept, and each call
 * cancels the previous request first. A success code with non-null data goes to showClockInRule. A
 * failing code or null data goes to showError with the server message. A thrown error goes to
 * showError with the text from dealHttpError.
 */
package com.galrenex.system.attendance.clockInRule

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.ClockInRuleBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ClockInRulePresenter(dataManager: RemoteDataSource, eventBus: EventBus) :
    BasePresenter<ClockInRuleView>(dataManager, eventBus) {

    private var subscription: Subscription? = null

    fun loadClockInRule(){
        // Without an attached view no request is made, so attachView must come first.
        if (!isViewAttached()) return

        // Cancels any earlier request so only the latest one can call back into the view.
        RxUtils.unsubscribe(subscription)
        subscription =
            repository.getClockInRule()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ClockInRuleBean>(){
                    override fun onCompleted() {
                    }
                    override fun onError(e: Throwable) {
                        // If the view is gone by the time the error arrives, the error is dropped.
                        getView()?.apply {
                            Logger.debug("getClockInRule  onError==${e.message}")
                            val message = dealHttpError(e)
                            showError(message)
                        }
                    }
                    override fun onNext(t: ClockInRuleBean) {
                        getView()?.apply {
                            Logger.debug("getClockInRule  onNext==${Gson().toJson(t)}")
                            // Both a success code and non-null data are required; a null msg is
                            // passed on as an empty string.
                            if (isSucceed(t.code) && t.data!=null){
                                showClockInRule(t.data)
                            } else {
                                showError(t.msg?:"")
                            }
                        }
                    }
                })
    }

}
