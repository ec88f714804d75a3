/*
 * Runs one message search at a time and hands the outcome to the attached view. The request runs
 * on the IO scheduler and is observed on the main thread. Only one subscription is held: a new
 * search cancels the previous one, and detaching cancels it too. A success code delivers the
 * result list, while another code or a thrown error becomes an error message.
 */
package com.galrenex.system.portal.ui.message.search

import com.cysator.riverchief.framework.bean.PortalMessagerSearchMainListBean
import com.google.gson.Gson
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import common.EventBus

class PortalMessageSearchPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<PortalMessageSearchView>(dataManager, eventBus) {


    /**
     * The in-flight request, if any; replaced by each searchMessages call.
     */
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        // Stops a pending response from calling back into a view that is gone.
        subscription?.unsubscribe()
    }

    fun searchMessages(searchText: String) {
        if (!isViewAttached) {
            return
        }

        // Cancels an earlier search so an older keyword's response cannot overwrite a newer one.
        RxUtils.unsubscribe(subscription)

        subscription = repository.searchPortalMessages(searchText)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<PortalMessagerSearchMainListBean>() {

                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    // The view may have detached while the request ran, so callbacks are dropped
                    // when it is null.
                    if (view != null) {
                        Logger.log("getPortalMessagerSearchMainList  onError==" + e.message)
                        view!!.showError(dealHttpError(e))
                    }
                }

                override fun onNext(t: PortalMessagerSearchMainListBean) {
                    if (view != null) {
                        Logger.log("getPortalMessagerSearchMainList  onNext==" + Gson().toJson(t))
                        if (isSucceed(t.code.toInt())) {
                            view!!.showSearchResults(t.data.appMsgSearchResults)
                        } else {
                            // A missing server message becomes an empty string, so the view still
                            // gets a showError call and refreshes its empty state.
                            view!!.showError(t.msg?:"")
                        }
                    }
                }
            })
    }

}
