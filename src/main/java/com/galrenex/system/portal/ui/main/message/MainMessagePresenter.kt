/*
 * Loads the portal message list one page at a time and deletes single conversations, then hands
 * each outcome to the attached PortalMessageView. Each request runs on the IO scheduler and
 * reports back on the Android main thread. Starting a new list or delete request first cancels the
 * earlier one of the same kind, and detachView cancels both. loadMessages builds a JSON body from
 * the page, the page size and the tenant. Only a successful reply moves pageNumber forward, and a
 * successful delete asks the view to refresh.
 */
package com.galrenex.system.portal.ui.main.message

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.CommonBean
import com.cysator.riverchief.framework.bean.PortalMainMessagerListBean
import com.google.gson.Gson
import common.UserManager
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainMessagePresenter(dataManager: RemoteDataSource, rxEventBus: EventBus) : BasePresenter<PortalMessageView>(dataManager, rxEventBus) {
    /**
     * Kept so that a repeat call or detachView can cancel the request still in flight. Each field
     * covers only one kind of request.
     */
    private var listSubscription: Subscription? = null
    private var deleteSubscription: Subscription? = null

    /**
     * This is the page last loaded. A refresh resets it to 1, and load-more advances it once
     * the requested page has arrived.
     */
    private var pageNumber = 1

    override fun detachView() {
        super.detachView()
        if (listSubscription != null) {
            listSubscription?.unsubscribe()
        }
        if (null != deleteSubscription) {
            deleteSubscription?.unsubscribe()
        }
    }

    fun deleteMessage(id: String) {
        if (!isViewAttached) {
            return
        }
        // Drops any earlier delete, so only the latest one can reach the view.
        RxUtils.unsubscribe(deleteSubscription)
        deleteSubscription = repository.deleteConversation(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    // The view may be detached by the time the reply arrives, so each callback
                    // checks it before use.
                    if (view != null) {
                        Logger.log("delectMainMessageItem  onError==${e.message}")
                        val errorMessage = dealHttpError(e)
                        view.showErrorDialog(errorMessage)
                    }
                }

                override fun onNext(t: CommonBean) {
                    if (view != null) {
                        Logger.log("delectMainMessageItem  onNext==${Gson().toJson(t)}")
                        // A reply can arrive without an exception yet still carry a failure code.
                        // Only isSucceed decides the outcome, and a missing msg is shown as an
                        // empty string.
                        val checkDataCode: Boolean = isSucceed(t.code)
                        if (checkDataCode) {
                            // Success passes no data to the view, only the onRefreshFinished
                            // signal.
                            view.onRefreshFinished()
                        } else {
                            val msg: String = t.msg ?: ""
                            view.showErrorDialog(msg)
                        }
                    }
                }
            })
    }

    fun loadMessages(isFresh: Boolean) {
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(listSubscription)
        val jsonObject = JSONObject()
        // Example: with pageNumber 3, a refresh asks for page 1 and a load-more asks for page 4.
        // pageNumber stays 3 until that page succeeds, so a failed load-more asks for page 4 again
        // next time.
        val requestedPage: Int
        if (isFresh) {
            requestedPage = 1
        } else {
            requestedPage = pageNumber + 1
        }
        jsonObject["pageNumber"] = requestedPage
        jsonObject["pageSize"] = 10
        jsonObject["tenantId"] = UserManager.getInstance().tenantId
        listSubscription = repository.getPortalMessageList(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PortalMainMessagerListBean>() {

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("getPortalMianMessageList  onError==${e.message}")
                        view.onLoadFailed(dealHttpError(e))
                    }
                }

                override fun onNext(t: PortalMainMessagerListBean) {
                    if (view != null) {
                        Logger.log("getPortalMianMessageList  onNext==${Gson().toJson(t)}")
                        val checkDataCode: Boolean = isSucceed(t.code.toInt())
                        if (checkDataCode) {
                            // Committed only in the success branch, so errors and failure codes
                            // leave the page count unchanged.
                            pageNumber = requestedPage
                            val hasMore = t.data.current.toInt() >= t.data.pages.toInt()
                            view.onMessagesLoaded(
                                hasMore, t.data.records
                            )
                        } else {
                            var msg: String = t.msg ?: ""
                            view.onLoadFailed(msg)
                        }
                    }
                }
            })
    }
}
