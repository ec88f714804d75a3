/*
 * Loads pages of join applications for a NewEmployeeListView and tracks the last page loaded.
 * fetchEmployees cancels any request still running and sends pageNumber and pageSize. The request
 * runs on the io scheduler, and results are delivered on the main thread. A success code updates
 * the page counter and passes the records and an end flag to the view. A failure code or a thrown
 * error goes to showError instead. detachView cancels the pending subscription.
 */
package com.galrenex.system.portal.ui.company.companyManager.newEmployee

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.NewEmployeeListbaen
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils

class NewEmployeeListPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<NewEmployeeListView>(dataManager, eventBus) {

    /**
     * Holds only the latest request. A new fetch unsubscribes the previous one, so starting a
     * refresh while load-more is running drops the older result.
     */
    private var subscription: Subscription? = null
    /**
     * Pages are 1-based. A refresh resets to 1, and load-more advances after a successful response.
     */
    private var pageNumber = 1
    private var pageSize = 15

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }

    fun fetchEmployees(isFresh: Boolean) {
        // With no view attached, no request is made.
        if (!isViewAttached()) {
            return
        }
        RxUtils.unsubscribe(subscription)
        val params = JSONObject()
        val requestPage: Int
        if (isFresh) {
            pageNumber = 1
            requestPage = 1
        } else {
            // For example, after pages 1 and 2 have loaded, pageNumber is 2 and load-more asks for
            // page 3. pageNumber changes only on success, so a failed load-more asks for page 3
            // again.
            requestPage = pageNumber + 1
        }
        params["pageNumber"] = requestPage
        params["pageSize"] = pageSize

        subscription =
            repository.getNewEmployeeList( params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<NewEmployeeListbaen>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        getView()?.let { view ->
                            Logger.log("newEmployeeList  onError==${e.message}")
                            // dealHttpError, inherited from the base presenter, turns the
                            // throwable into the text passed to the view.
                            val errorMessage = dealHttpError(e)
                            view.showError(errorMessage)
                        }
                    }

                    override fun onNext(t: NewEmployeeListbaen) {
                        getView()?.let { view ->
                            Logger.log("creatInviteUrl  onNext==${Gson().toJson(t)}")
                            // The code arrives as text and is converted with toInt before
                            // isSucceed checks it.
                            val isOk = isSucceed(t.code.toInt())
                            if (isOk) {
                                pageNumber = requestPage
                                val records = t.data.records
                                // The last page is reached when current is at least pages. For
                                // example, current 3 of 3 gives true, and current 1 with pages 0
                                // for an empty result also gives true.
                                val isEnd = t.data.current.toInt() >= t.data.pages.toInt()
                                view.showEmployees(records, isEnd)
                            } else {
                                // A null msg is passed as an empty string.
                                view.showError(t.msg ?: "")
                            }
                        }
                    }
                })
    }

}
