/*
 * Loads invitation data for the company-info screen and routes the outcome back to the attached
 * CompanyInforView. fetchQRInfo runs the repository call on an io thread and delivers the result
 * on the main thread. It keeps the Subscription, so a repeated fetch or detachView can cancel the
 * request in flight.
 */
package com.galrenex.system.portal.ui.codeQR.companyInfor

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.QRgetInforBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CompanyInforPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<CompanyInforView>(dataManager,  eventBus) {
    private var subscription: Subscription?=null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }
     fun fetchQRInfo(id:String){
        if(!isViewAttached)return
        // Cancels any fetch still running, so only the latest request reaches the view.
        RxUtils.unsubscribe(subscription)
        subscription=repository.getInvitationInfo(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<QRgetInforBean>(){
                override fun onCompleted() {
                }
                override fun onError(e: Throwable) {
                    // view?.let drops the result if the view was detached in the meantime.
                    view?.let {
                        Logger.log("getQRcodeInfor   onError${e.message}")
                        it.showError(dealHttpError(e))
                    }
                }
                override fun onNext(t: QRgetInforBean) {
                    view?.let {
                        Logger.log("getQRcodeInfor  onNext==${Gson().toJson(t)}")
                        // A failed code shows the server message, or an empty string when that
                        // message is null.
                        val  success = isSucceed(t.code)
                        if (success) {
                            it.showQRInfor(t.data)
                        } else {
                            it.showError(t.msg?:"")
                        }
                    }
                }

            })
    }

}
