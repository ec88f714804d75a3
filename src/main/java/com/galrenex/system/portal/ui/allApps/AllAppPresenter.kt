/*
 * Fetches the full app list off the main thread and hands it to the attached AllAppView.
 * loadAllApps runs the request on the io scheduler and delivers results on the main thread. A
 * success code passes the data to showAllApps, while a failure code or an error reaches showError.
 * Only one request is kept in subscription, and detachView cancels it.
 */
package com.galrenex.system.portal.ui.allApps

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.AppsAllList
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import util.Logger
import util.RxUtils
import common.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AllAppPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<AllAppView>(
    dataManager,
    eventBus
)  {
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }

    fun loadAllApps() {
        if (!isViewAttached()) {
            return
        }
        // Cancels any earlier request, so repeated calls keep only the latest one.
        RxUtils.unsubscribe(subscription)
        subscription = repository.getAllApps()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<AppsAllList>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // The view is read again here because it may have been detached while the
                    // request ran.
                    val view = view
                    if (view != null) {
                        Logger.log("getAllApps  onError==" + e.message)
                        val msg = dealHttpError(e)
                        view.showError(msg)
                    }
                }

                override fun onNext(appsAllList: AppsAllList) {
                    val view = view
                    if (view != null) {
                        Logger.log("getAllApps  onNext==" + Gson().toJson(appsAllList))
                        val flag = isSucceed(appsAllList.getCode().toInt())
                        if (flag) {
                            val allApps = appsAllList.getData()
                            view.showAllApps(allApps)
                        } else {
                            val msg = appsAllList.getMsg()
                            // A null message is shown as an empty string.
                            view.showError(if (msg != null) msg else "")
                        }
                    }
                }
            })
    }

}
