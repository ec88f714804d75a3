/*
 * Loads the notice list one page at a time and passes it to the attached view. loadNotices builds
 * a JSON body with an optional title, the page number and the page size, cancels any request still
 * running, then runs the new one on the io scheduler and delivers the result on the main thread.
 * pageNumber is kept between calls: a fresh load resets it to 1 and a later load advances it. An
 * error or an unsuccessful response steps it back, so the next call asks for the same page again.
 * detachView cancels any request still in flight.
 */
package com.galrenex.system.portal.ui.notice

import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.NoticeListBean
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Pages through the notices (announcements), optionally filtered by a title keyword. Used by the
 * work bench and by NoticeListActivity.
 */
class NoticeListPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<NoticeListView>(dataManager, eventBus) {

    private var noticeSubscription: Subscription? = null

    /**
     * Page last asked for. Example: at page 2, a non-fresh call asks for page 3; if that call
     * fails, it drops back to 2.
     */
    private var pageNumber = 1

    override fun detachView() {
        super.detachView()
        RxUtils.unsubscribe(noticeSubscription)
    }

    /**
     * isFresh restarts at page 1, otherwise the next page loads. needLoading shows the view's
     * loading indicator while the request runs; isSilentRefresh is handed back to the view, which
     * then replaces its list instead of appending.
     */
    fun loadNotices(isFresh: Boolean, keyword: String = "", needLoading: Boolean = false, isSilentRefresh: Boolean = false) {
        if (!isViewAttached()) return
        // Cancels the previous request so a late reply for an older page cannot reach the view
        // after this one.
        RxUtils.unsubscribe(noticeSubscription)
        val json = JSONObject()
        if (keyword.isNotEmpty()) {
            json["title"] = keyword
        }
        if (isFresh) {
            pageNumber = 1
        } else {
            pageNumber++
        }
        json["pageNumber"] = pageNumber
        json["pageSize"] = PAGE_SIZE
        if (needLoading) {
            view.showLoading()
        }
        noticeSubscription = repository.getNoticeList(json)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<NoticeListBean>() {
                override fun onCompleted() {
                }

                override fun onError(error: Throwable) {
                    // The view may have been detached before the reply arrives.
                    if (view == null) return
                    Logger.log("getNoticeList  onError==" + error.message)
                    if (!isFresh) pageNumber--
                    if (needLoading) view.hideLoading()
                    view.showNoticeError(dealHttpError(error))
                }

                override fun onNext(data: NoticeListBean) {
                    if (view == null) return
                    Logger.log("getNoticeList  onNext==" + Gson().toJson(data))
                    if (needLoading) view.hideLoading()
                    if (isSucceed(data.code) && data.data != null) {
                        val resultData = data.data
                        // The second argument is true on the last page: current 3 with 3 pages
                        // gives true. Null records become an empty list.
                        view.showNotices(resultData.records ?: ArrayList(), resultData.current >= resultData.pages, isSilentRefresh)
                    } else {
                        if (!isFresh) pageNumber--
                        view.showNoticeError(data.msg ?: "")
                    }
                }
            })
    }

    companion object {
        private const val PAGE_SIZE = 15
    }
}
