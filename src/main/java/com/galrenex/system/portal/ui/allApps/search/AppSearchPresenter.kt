/*
 * Runs app searches for AppSearchView on an IO thread and delivers the outcome on the main thread.
 * Each new search unsubscribes the previous one, so only the latest keyword's response reaches the
 * view, and detachView cancels any pending search. A success code yields showAppList, while a
 * failure code or a request error yields showMessage.
 */
package com.galrenex.system.portal.ui.allApps.search

import com.cysator.riverchief.framework.bean.AppsSearchResult
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils

class AppSearchPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<AppSearchView>(dataManager, eventBus) {
    private var searchSubscription: Subscription? = null
    override fun detachView() {
        super.detachView()
        searchSubscription?.unsubscribe()
    }

    fun search(searchName: String) {
        // Without an attached view the call is dropped, which is why the activity re-attaches
        // before searching.
        if (!isViewAttached) return
        RxUtils.unsubscribe(searchSubscription)
        searchSubscription = repository.searchApps(searchName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<AppsSearchResult>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {
                        if (view != null) {
                            Logger.log("searchApps  onError==" + e.message)
                            view.showMessage(dealHttpError(e))
                        }
                    }

                    override fun onNext(t: AppsSearchResult) {
                        if (view != null) {
                            Logger.log("searchApps  onNext==" + Gson().toJson(t))
                            val resultCode = t.code.toInt();
                            if (isSucceed(resultCode)) {
                                view.showAppList(t.data)
                            } else {
                                // A failed code shows the server message, or an empty string when
                                // msg is null.
                                view.showMessage(if (t.msg != null) t.msg else "")
                            }
                        }
                    }
                })
    }

}
