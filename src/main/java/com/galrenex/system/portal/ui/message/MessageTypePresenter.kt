/*
 * Loads the message types for a peer id on the io scheduler and hands the result to the view on
 * the main thread. A new load cancels the one before it, and detachView cancels the pending one,
 * so only the newest load reaches the view. A successful code passes the data to showMessageType.
 * A failed code or a transport error goes to showTypeError, and a null message is shown as empty
 * text.
 */
package com.galrenex.system.portal.ui.message

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.PortalMainMessagerTypeListBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MessageTypePresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<MessageTypeView>(dataManager, eventBus) {

    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }

    /**
     * Nothing is requested while the view is detached.
     */
    fun loadMessageType(peerId: String){
        if (!isViewAttached()) return
        RxUtils.unsubscribe(subscription)
        subscription = repository.getPortalMessageTypes(peerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PortalMainMessagerTypeListBean>(){
                override fun onCompleted() {

                }

                override fun onError(error: Throwable) {
                    // A reply that arrives after detach is dropped here.
                    if (view == null) return
                    Logger.log("getPortalMainMessageType  onError==" + error.message)
                    view.showTypeError(dealHttpError(error))
                }

                override fun onNext(data: PortalMainMessagerTypeListBean) {
                    if (view == null) return
                    Logger.log("getPortalMainMessageType  onNext==" + Gson().toJson(data))
                    val hasData = isSucceed(data.code)
                    if (hasData) {
                        view.showMessageType(data.data)
                    } else {
                        view.showTypeError(data.msg ?: "")
                    }
                }

            })
    }

}
