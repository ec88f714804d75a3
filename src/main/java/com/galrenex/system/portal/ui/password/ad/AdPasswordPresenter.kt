/*
 * Submits a password change request and forwards the result to an AdPasswordView. changePassword
 * packs the four inputs into a fastjson JSONObject and calls repository.changeAdPassword on the IO
 * scheduler. It handles the response on the main thread, calling onPasswordChanged when isSucceed
 * accepts the code and showError for any other code or error. The single subscription is cancelled
 * on each resubmit and on detachView.
 */
package com.galrenex.system.portal.ui.password.ad

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils

class AdPasswordPresenter constructor(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<AdPasswordView>(dataManager, eventBus) {
    /**
     * Held so that a resubmit or detachView can cancel the running request.
     */
    private var submitSubscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        submitSubscription?.unsubscribe()
    }

    fun changePassword(
        username: String,
        oldPassword: String,
        newPassword: String,
        repeatNewPassword: String
    ) {
        if (!isViewAttached()) {
            return
        }
        RxUtils.unsubscribe(submitSubscription)

        val obj = JSONObject().apply {
            // The username is sent with a fixed domain suffix appended, so callers pass only the
            // part before the at sign. Both the new password and its repeat go into the body.
            put("username", "$username@company.example")
            put("oldPassword", oldPassword)
            put("newPassword", newPassword)
            put("repeatNewPassword", repeatNewPassword)
        }

        submitSubscription = repository.changeAdPassword(obj)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {

                override fun onNext(s: CommonBean) {
                    if (view != null) {
                        Logger.log("changeAdPassword  onNext==" + Gson().toJson(s))
                        // Only the business code decides success; the message text is used just
                        // for the error toast.
                        if (isSucceed(s.code)) {
                            view?.onPasswordChanged()
                        } else {
                            // A rejected response with no msg shows an empty string.
                            view?.showError(s?.msg ?: "")
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("changeAdPassword  onError==" + e.message)
                        view?.showError(dealHttpError(e))
                    }
                }
            })
    }

}
