/*
 * Fetches permission resource codes on an IO thread and delivers them on the main thread to the
 * attached AddressView. A successful response passes its code list to showPermissionCodes; a
 * failed response or error passes a message to showError. Live requests are kept in fields so
 * detachView can cancel them.
 */
package com.galrenex.system.portal.ui.main.addressbook

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.PermissinResourceCodeBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddressPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<AddressView>(dataManager, eventBus) {
    private var subscription: Subscription? = null
    private var resourceSubscription: Subscription? = null

    /**
     * Unsubscribing after the view detaches stops further callbacks; the null checks on view in
     * the subscriber cover events already queued for the main thread.
     */
    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
        resourceSubscription?.unsubscribe()
    }

    fun loadResourceTree() {
        if (!isViewAttached()) return
        // Cancels any earlier request, so repeated calls leave only the newest one able to reach
        // the view.
        RxUtils.unsubscribe(resourceSubscription)
        resourceSubscription = repository.getPermissionResourceCodes()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PermissinResourceCodeBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    if (view == null) return
                    Logger.debug("getResourceTreeList  onError==" + e.message)
                    // dealHttpError turns the throwable into the text the view shows.
                    val errorMessage = dealHttpError(e)
                    view?.showError(errorMessage)
                }

                override fun onNext(response: PermissinResourceCodeBean) {
                    if (view == null) return
                    Logger.debug("getResourceTreeList  onNext==" + Gson().toJson(response))
                    // isSucceed judges the response code; on failure a missing msg is shown as an
                    // empty string.
                    if (isSucceed(response.code)) {
                        val data = response.data
                        view?.showPermissionCodes(data)
                    } else {
                        view?.showError(response.msg ?: "")
                    }
                }
            })
    }

}
