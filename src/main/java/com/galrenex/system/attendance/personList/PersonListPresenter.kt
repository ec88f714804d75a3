/*
 * Builds one paged staff-list request from the screen's filters, runs it on the io scheduler and
 * delivers the result to PersonListView on the main thread. A refresh asks for page 1, and a
 * load-more asks for the page after the last one that loaded. The stored page advances only on
 * success. Each call unsubscribes the previous request, so only the latest one can deliver
 * results.
 */
package com.galrenex.system.attendance.personList

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.ClockInStaffsListBean
import com.google.gson.Gson
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PersonListPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<PersonListView?>(dataManager, eventBus) {
    private var subscription: Subscription? = null
    /**
     * Holds the last successfully loaded page. Every successful refresh resets it to 1.
     */
    private var pageNum = 10

    fun loadStaffs(
        isFresh: Boolean,
        startTime: String,
        endTime: String,
        deptId: String,
        code: String,
        keywords: String,
        userIds: MutableList<String>
    ) {
        // Without an attached view, nothing is requested and no callback is made.
        if (!isViewAttached()) {
            return
        }
        // Cancelling the earlier request keeps a slow older page from landing after a newer
        // refresh or search.
        RxUtils.unsubscribe(subscription)
        var requestPage = pageNum
        val jsonObject: JSONObject = JSONObject().apply {
            put("startDate", startTime)
            put("endDate", endTime)
            put("deptId", deptId)
            put("code", code)
            put("userIds", userIds)
            if (isFresh) {
                // The page to request is chosen here; the stored page number only changes once
                // that page loads.
                requestPage = 1
            } else {
                // For example, after page 2 loaded, load more requests page 3. If that fails,
                // pageNum stays 2, so the next attempt asks for 3 again.
                requestPage += 1
            }
            put("pageSize", 10)
            put("pageNum", requestPage)
            // An empty keyword is left out of the body rather than sent as an empty string.
            if (!TextUtils.isEmpty(keywords)) {
                put("keywords", keywords)
            }
        }
        Logger.debug("getAttendanceStaffs  jsonObject=${jsonObject.toJSONString()}")
        subscription = repository.getClockInStaffs(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                Subscriber<ClockInStaffsListBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // A view detached while the request ran gets no callback.
                    if (getView() != null) {
                        val s = e.message
                        Logger.debug("getAttendanceStaffs  onError==${s}")
                        val errorMessage = dealHttpError(e)
                        getView()!!.showLoadError(errorMessage)
                    }
                }

                override fun onNext(t: ClockInStaffsListBean) {
                    if (getView() != null) {
                        val toJson = Gson().toJson(t)
                        Logger.debug("getAttendanceStaffs  onNext==${toJson}")
                        val resultCode = t.code
                        // A success code with null data is reported as an error, using the
                        // response's msg or an empty string.
                        if (isSucceed(resultCode) && t.data != null) {
                            pageNum = requestPage
                            val dataBean = t.data
                            val current = dataBean.current
                            // True once the current page reaches the page count, e.g. current 3 of
                            // pages 3; this tells the view to stop offering load more.
                            val isByChatLog =  current >= dataBean.pages
                            val records = dataBean.records
                            getView()!!.showStaffs(isByChatLog, records)
                        } else {
                            getView()!!.showLoadError(
                                t.msg ?: ""
                            )
                        }
                    }
                }

            })
    }

}
