/*
 * Fetches the current user's tenant list on the IO scheduler and delivers it on the main thread to
 * an attached TenantListView. A repeated call cancels the request still running, and detachView
 * cancels the current one, so results do not reach a detached screen. A success code passes the
 * whole bean to onTenantListLoaded; a failure code or a transport error goes to showError, with a
 * null message turned into an empty string.
 */
package com.galrenex.system.portal.ui.switchcompany

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.TenantListBean
import com.google.gson.Gson
import rx.Subscription
import rx.Subscriber
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TenantListPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<TenantListView?>(dataManager, eventBus) {

    private var tenantListSubscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        tenantListSubscription?.unsubscribe()
    }

    fun loadTenantList() {
        // Without an attached view no request is made and no callback ever fires.
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(tenantListSubscription)
        // subscribeOn puts the network call on the IO scheduler even though it follows observeOn;
        // the callbacks run on the main thread.
        tenantListSubscription = repository.getUserTenantList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<TenantListBean>() {
                override fun onNext(t: TenantListBean) {
                    val view = view
                    if (view != null) {
                        Logger.debug("getTenantList  onNext==" + Gson().toJson(t))
                        if (isSucceed(t.code)) {
                            view.onTenantListLoaded(t)
                        } else {
                            view.showError(t.msg ?: "")
                        }
                    }
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    val view = view
                    if (view != null) {
                        Logger.debug("getTenantList  onError==" + e.message)
                        // dealHttpError turns the throwable into the message the view shows.
                        view.showError(dealHttpError(e))
                    }
                }
            })
    }
}
