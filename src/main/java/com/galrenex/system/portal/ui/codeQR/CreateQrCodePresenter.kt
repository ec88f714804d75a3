/*
 * Requests an invitation QR code for the attached view and sends the outcome back to it.
 * createQrCode runs one request at a time: it cancels any earlier subscription, runs the call on
 * the io scheduler and delivers results on the Android main thread. A successful response code
 * passes the payload to showQrInfo, while a failed code or an error goes to showError. detachView
 * cancels the pending request, so callbacks stop once the view is gone.
 */
package com.galrenex.system.portal.ui.codeQR

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.QRcreatInforBean
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class CreateQrCodePresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<QrCodeView>(dataManager, eventBus)
                                                                                                                                                        {
    /**
     * Holds the request in flight so that a repeat call or detachView can cancel it; it is null
     * before the first request.
     */
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()

        subscription?.unsubscribe()
    }

    fun createQrCode() {
        if (!isViewAttached) return

        // Cancelling first means only the newest request can update the view when createQrCode is
        // called twice in a row.
        RxUtils.unsubscribe(subscription)
        subscription =
                repository.createInvitationQrCode()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                object : Subscriber<QRcreatInforBean>() {
                                    override fun onCompleted() {}

                                    override fun onError(e: Throwable) {
                                        if (view != null) {
                                            Logger.log("createrApplyQRcode   onError" + e.message)
                                            val errorMessage = dealHttpError(e)
                                            view.showError(errorMessage)
                                        }
                                    }
                                    override fun onNext(response: QRcreatInforBean) {
                                        if (view != null) {
                                            Logger.log("createrApplyQRcode  onNext==" + Gson().toJson(response))
                                          val code = isSucceed(response.code)
                                            if (code) {
                                                view.showQrInfo(response.data)
                                            } else {
                                                // A failed code with a null msg shows an empty
                                                // string instead of skipping the error callback.
                                                view.showError(response.msg ?:"")
                                            }
                                        }
                                    }
                                }
                        )
    }
}
