/*
 * Sends a tenant-switch request on the IO scheduler and reports the result on the main thread to
 * an attached SwitchCompanyView. Only one request runs at a time: a new call cancels the previous
 * subscription, and detachView cancels the pending one. A success code calls onSwitchSuccess with
 * the id and name passed in; a failure code or a transport error calls showSwitchError. Without an
 * attached view the call is ignored.
 */
package com.galrenex.system.portal.ui.switchcompany

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import rx.Subscription
import rx.Subscriber
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SwitchTenantPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<SwitchCompanyView?>(dataManager, eventBus) {

    private var tenantSwitchSubscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        tenantSwitchSubscription?.unsubscribe()
    }

    fun switchTenant(tenantId: Int, name: String) {
        // No request is made without a view, so no callback fires and nothing closes a dialog the
        // caller opened.
        if (!isViewAttached) {
            return
        }
        // Cancelling the earlier request means that after two quick switches only the latest one
        // reports back.
        RxUtils.unsubscribe(tenantSwitchSubscription)
        tenantSwitchSubscription = repository.switchTenant(tenantId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onNext(t: CommonBean) {
                    val view = view
                    if (view != null) {
                        Logger.debug("switchTenant  onNext==" + Gson().toJson(t))
                        if (isSucceed(t.code)) {
                            // The tenantId and name come from this call's arguments, captured by
                            // the subscriber, not from the response.
                            view.onSwitchSuccess(tenantId, name)
                        } else {
                            // A null message becomes an empty string, so the view always gets a
                            // non-null text.
                            view.showSwitchError(t.msg ?: "")
                        }
                    }
                }

                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    val view = view
                    if (view != null) {
                        Logger.debug("switchTenant  onError==" + e.message)
                        // dealHttpError turns the throwable into the message shown to the user.
                        view.showSwitchError(dealHttpError(e))
                    }
                }
            })
    }
}
