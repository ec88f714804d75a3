/*
 * Sends the edited department and post of a QR code to the repository and reports the outcome to
 * EditQRcodeView. saveQRcode keeps the Subscription, so a second save or detachView cancels the
 * request in flight. The call runs on an io thread, and its results are delivered on the main
 * thread.
 */
package com.galrenex.system.portal.ui.codeQR.edit

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EditQRcodePresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<EditQRcodeView>(dataManager,  eventBus) {
    private var subscription: Subscription?=null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }
     fun saveQRcode(id:String,postId:String,deptId:String){
        // Without an attached view, nothing is sent to the repository.
        if(!isViewAttached)return
        RxUtils.unsubscribe(subscription)
        // Arguments go in the order id, postId, deptId, matching the activity's call.
        subscription = repository.editInvitationQrCode(id,postId,deptId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onNext(t: CommonBean) {
                    view?.let {
                        Logger.log("editQRcode  onNext==${Gson().toJson(t)}")
                        // On failure the server message is shown, or an empty string when it is
                        // null. Network errors go through dealHttpError in onError instead.
                        val success = isSucceed(t.code)
                        if (success) {
                            it.showSaveSuccess()
                        } else {
                            it.showError(t.msg?:"")
                        }

                    }

                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    view?.let {
                        Logger.log("editQRcode   onError${e.message}")
                        it.showError(dealHttpError(e))
                    }
                }
            })
    }

}
