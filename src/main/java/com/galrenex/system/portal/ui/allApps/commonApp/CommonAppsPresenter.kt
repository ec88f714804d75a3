/*
 * Loads the user's common apps on an io thread and hands the result to the attached MyAppsView on
 * the main thread. A success code passes the data to onMyAppsLoaded. A failure code or a request
 * error becomes a warning instead. One subscription is kept at a time: each load replaces the
 * previous one, and detachView cancels it.
 */
package com.galrenex.system.portal.ui.allApps.commonApp

import com.cysator.riverchief.framework.bean.AppsMyCommon
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

/**
 * @file 我的应用页面
 */
class CommonAppsPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<MyAppsView>(dataManager, eventBus) {
    /**
     * The request in flight; there is at most one because loadMyCommonApps unsubscribes the old
     * one before assigning.
     */
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        // Cancelling stops further callbacks from reaching a detached view.
        subscription?.unsubscribe()
    }

    fun loadMyCommonApps() {
        // Without a view there is nobody to show the result to, so no request is made.
        if (!isViewAttached()) {
            return
        }
        // Dropping the earlier request means that rapid repeated loads deliver only the latest
        // response.
        RxUtils.unsubscribe(subscription)
        subscription = repository.getMyCommonApps().
                observeOn(AndroidSchedulers.mainThread()).
                        subscribeOn(Schedulers.io()).
                        subscribe(object : Subscriber<AppsMyCommon>() {
                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable) {
                                if (getView() != null) {
                                    Logger.log("getMyCommonApps  onError==${e.message}")


                                    // dealHttpError turns the throwable into the text shown to the
                                    // user.
                                    var warinfInfo = dealHttpError(e);
                                    getView()!!.showWarning(warinfInfo)
                                }
                            }

                            override fun onNext(response: AppsMyCommon) {
                                if (getView() != null) {
                                    Logger.log("getMyCommonApps  onNext==${Gson().toJson(response)}")

                                    // isSucceed judges the numeric response code. On any other
                                    // code the server's msg is shown, or empty text if msg is
                                    // null.
                                    if (isSucceed(response.code.toInt())) {
                                        getView()!!.onMyAppsLoaded(response.data)
                                    } else {
                                        getView()!!.showWarning(response.msg ?: "")
                                    }
                                }
                            }
                        })
    }

}
