/*
 * Sends the settings screen's network requests and reports each outcome to MessageSettingView.
 * Each of the four request methods returns at once when no view is attached and cancels its own
 * previous subscription. It then runs the repository call on the io scheduler and delivers the
 * result on the Android main thread. A response counts as a success only when isSucceed accepts
 * its code; otherwise its msg, or an empty string, goes to the matching error callback, and
 * transport errors reach the same callback through dealHttpError. detachView cancels all four
 * subscriptions, so pending requests stop reporting.
 */
package com.galrenex.system.portal.ui.message.setting

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PortalMessageSettingPresenter(
    dataManager: RemoteDataSource,
    rxEventBus: EventBus
) :
    BasePresenter<MessageSettingView>(dataManager, rxEventBus) {


    /**
     * One subscription per kind of request: starting a new request of a kind cancels the pending
     * one, so only the latest result for that kind reaches the view.
     */
    private var receiveSubscription: Subscription? = null
    private var topSubscription: Subscription? = null
    private var clearSubscription: Subscription? = null
    private var statusSubscription: Subscription? = null


    /**
     * Clears the view through the base class first, then cancels every pending request.
     */
    override fun detachView() {
        super.detachView()
        receiveSubscription?.unsubscribe()
        topSubscription?.unsubscribe()
        clearSubscription?.unsubscribe()
        statusSubscription?.unsubscribe()
    }

    fun clearPortalMessage(appServiceId: String) {
        if (!isViewAttached) return
        RxUtils.unsubscribe(clearSubscription)
        clearSubscription = repository.clearAppMessages(appServiceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    // The null check skips the callback when no view is set anymore.
                    if (view != null) {
                        Logger.log("clearPortalMessage  onError==${e.message}")
                        val errorMessage = dealHttpError(e)
                        view.onClearError(errorMessage)
                    }
                }

                override fun onNext(t: CommonBean) {
                    if (view != null) {
                        Logger.log("clearPortalMessage  onNext==${Gson().toJson(t)}")
                        val isSucceed = isSucceed(t.code)
                        if (isSucceed) {
                            view.onClearSuccess()
                        } else {
                            view.onClearError(t.msg ?: "")
                        }
                    }
                }
            })
    }

    /**
     * Queries the top status through repository.setConversationOnTop with the peer id.
     */
    fun loadMessageTopStatus(peerId: String) {
        if (!isViewAttached) return
        RxUtils.unsubscribe(statusSubscription)
        statusSubscription = repository.setConversationOnTop(peerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("getMessageIsTopStatus  onError==${e.message}")
                        val errorMessage = dealHttpError(e)
                        view.showTopStatusError(errorMessage)
                    }
                }

                override fun onNext(t: CommonBean) {
                    if (view != null) {
                        Logger.log("getMessageIsTopStatus  onNext==${Gson().toJson(t)}")
                        val isSucceed = isSucceed(t.code)
                        if (isSucceed) {
                            // The status is reported only when data is a Boolean; a successful
                            // response carrying null or any other type produces no callback at
                            // all.
                            val data = t.data
                            if (data is Boolean) {
                                view.onTopStatusLoaded(data)
                            }
                        } else {
                            view.showTopStatusError(t.msg ?: "")
                        }
                    }
                }
            })
    }

    fun setMessageReceive(msgModuleId: String, open: Boolean) {
        if (!isViewAttached) return
        RxUtils.unsubscribe(receiveSubscription)
        // Builds a body such as {"msgModuleId": id, "receive": "Y"} for open=true, or "N" for
        // open=false.
        val jsonObject = JSONObject()
        jsonObject["msgModuleId"] = msgModuleId
        jsonObject["receive"] = if (open) "Y" else "N"
        Logger.log("openCloseMessage  jsonObject==${jsonObject.toJSONString()}")
        receiveSubscription = repository.receivePortalMessage(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("openCloseMessage  onError==${e.message}")
                        val errorMessage = dealHttpError(e)
                        view.onReceiveError(errorMessage)
                    }
                }

                override fun onNext(t: CommonBean) {
                    if (view != null) {
                        Logger.log("openCloseMessage  onNext==${Gson().toJson(t)}")
                        val isSucceed = isSucceed(t.code)
                        if (isSucceed) {
                            view.onReceiveSuccess()
                        } else {
                            view.onReceiveError(t.msg ?: "")
                        }
                    }
                }
            })
    }

    fun setMessageTop(conversationId: String, top: Boolean) {
        if (!isViewAttached) return
        RxUtils.unsubscribe(topSubscription)
        // The body carries the conversation id and top as "Y" or "N"; for example, top=false sends
        // "top": "N".
        val jsonObject = JSONObject()
        jsonObject["conversationId"] = conversationId
        jsonObject["top"] = if (top) "Y" else "N"
        Logger.log("setTopMessage  jsonObject==${jsonObject.toJSONString()}")
        topSubscription = repository.setConversationTop(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("setTopMessage  onError==${e.message}")
                        val errorMessage = dealHttpError(e)
                        view.showTopSetError(errorMessage)
                    }
                }

                override fun onNext(t: CommonBean) {
                    if (view != null) {
                        Logger.log("setTopMessage  onNext==${Gson().toJson(t)}")
                        val isSucceed = isSucceed(t.code)
                        if (isSucceed) {
                            view.onTopSetSuccess()
                        } else {
                            view.showTopSetError(t.msg ?: "")
                        }
                    }
                }
            })
    }
}
