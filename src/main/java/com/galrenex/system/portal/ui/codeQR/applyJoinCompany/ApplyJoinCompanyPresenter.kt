/*
 * Sends a request to join a tenant and reports the result to ApplyJoinCompanyView. applyToCompany
 * cancels any earlier request, runs the call on the io scheduler and delivers callbacks on the
 * Android main thread. A successful response code calls onApplySuccess, while a failed code or an
 * error calls showError. detachView cancels the pending request.
 */
package com.galrenex.system.portal.ui.codeQR.applyJoinCompany

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class ApplyJoinCompanyPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<ApplyJoinCompanyView>(dataManager, eventBus) {
    /**
     * Holds the request in flight so that a new submit or detachView can cancel it.
     */
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()

        subscription?.unsubscribe()
    }

    fun applyToCompany(name: String, invitationId: String, remark: String) {
        if (!isViewAttached) return

        RxUtils.unsubscribe(subscription)
        subscription =
            repository.applyToJoinTenant(invitationId,name,remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    object : Subscriber<CommonBean>() {
                        override fun onCompleted() {}

                        override fun onError(e: Throwable) {
                            if (view != null) {
                                Logger.log("apllyJoinCompany   onError" + e.message)
                                val errorMessage = dealHttpError(e)
                                view.showError(errorMessage)
                            }
                        }
                        override fun onNext(response: CommonBean) {
                            if (view != null) {
                                Logger.log("apllyJoinCompany  onNext==" + Gson().toJson(response))
                                val code = isSucceed(response.code)
                                if (code) {
                                    view.onApplySuccess()
                                } else {
                                    // A null msg becomes an empty string, so the screen still
                                    // dismisses its loading dialog and shows an empty toast.
                                    view.showError(response.msg ?:"")
                                }
                            }
                        }
                    }
                )
    }
}
