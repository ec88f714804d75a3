/*
 * Loads two independent data sets for the apply screen: the grouped list of apply functions and
 * the approval counts. Each load runs on the io scheduler, delivers on the Android main thread,
 * and keeps its own Subscription field, so refreshing one never cancels the other. Both methods do
 * nothing when no view is attached. A response goes to the view's success method only when
 * isSucceed(code) holds and data is non-null; every other response, and every thrown error, goes
 * to the matching error method.
 */
package com.galrenex.system.attendance.apply

import com.cysator.riverchief.framework.bean.ApplyFunctionListBean
import com.cysator.riverchief.framework.bean.PortalFuntionsNumberBean
import com.google.gson.Gson
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ApplyFunctionPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<ApplyFunctionView>(dataManager, eventBus) {

    /**
     * Latest list request, null before the first load; it is passed to RxUtils.unsubscribe before
     * each new list request.
     */
    private var listSubscription: Subscription? = null
    private var numberSubscription: Subscription? = null

    fun loadApplyFunctionList() {
        if (!isViewAttached) {
            return
        }

        // Drops the previous list request so an older response cannot arrive after a newer call
        // has started.
        RxUtils.unsubscribe(listSubscription)

        listSubscription = repository.getMyApprovalList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<ApplyFunctionListBean>() {
                override fun onCompleted() {

                }

                // view is checked again because the view may have been detached while the request
                // was running; a null view silently drops the error.
                override fun onError(e: Throwable) {
                    view?.apply {
                        Logger.info("getApplyFunctionList  onError==" + e.message)
                        val message = dealHttpError(e)
                        showListError(message)
                    }
                }

                override fun onNext(t: ApplyFunctionListBean) {
                    view?.apply {
                        Logger.info("getApplyFunctionList  onNext==" + Gson().toJson(t))
                        // Example: a success code with null data still ends in showListError, with
                        // msg or an empty string when msg is null.
                        if (isSucceed(t.code) && null != t.data)
                            showFunctionList(t.data)
                        else
                            showListError(t.msg ?: "")
                    }
                }
            })
    }

    fun loadApplyNumber() {
        if (!isViewAttached) {
            return
        }

        RxUtils.unsubscribe(numberSubscription)

        // Uses the same pattern as the list load, but through numberSubscription, so a pending
        // list request stays alive.
        numberSubscription = repository.getApprovalCounts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PortalFuntionsNumberBean>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    view?.apply {
                        Logger.info("getApplyNumber  onError==" + e.message)
                        val message = dealHttpError(e)
                        showNumberError(message)
                    }
                }

                override fun onNext(t: PortalFuntionsNumberBean) {
                    view?.apply {
                        Logger.info("getApplyNumber  onNext==" + Gson().toJson(t))
                        if (isSucceed(t.code) && null != t.data)
                            showApplyNumber(t.data)
                        else
                            showNumberError(t.msg ?: "")
                    }
                }
            })
    }
}
