/*
 * Loads attendance confirmation records page by page, fifteen per request, and passes each page or
 * an error message to the attached AttendanceConfirmView. fetchList works out the page number and
 * cancels any request still running. It then subscribes on the io scheduler and delivers results
 * on the main thread. The page counter is kept between calls, so a failed next-page load rolls it
 * back; detachView cancels the pending request.
 */
package com.galrenex.system.attendance.attendanceConfirmation

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.AttendanceConfirmationListBean
import com.google.gson.Gson
import rx.Subscription
import rx.Subscriber
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AttendanceConfirmListPresenter constructor(private val dataManager: RemoteDataSource,
                                                 private val eventBus: EventBus) :
    BasePresenter<AttendanceConfirmView>(dataManager, eventBus) {
    /**
     * Page last requested; it starts at 1 and a fresh load resets it to 1.
     */
    private var currentPage = 1
    private var subscription: Subscription? = null

    fun fetchList(isFresh: Boolean) {
        if (!isViewAttached) return
        RxUtils.unsubscribe(subscription)
        if (isFresh) {
            currentPage = 1
        } else {
            ++currentPage
        }
        subscription = repository.getAttendanceConfirmList(currentPage, 15)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<AttendanceConfirmationListBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // Undo the increment so a retry asks for the same page again; for example, if
                    // page 2 fails the counter goes back to 1.
                    if (!isFresh) {
                        --currentPage
                    }
                    if (view != null) {
                        Logger.log("getAttendanceConfirmList  onError==" + e.message)
                        val err = dealHttpError(e)
                        view.onLoadFailed(err)
                    }
                }

                override fun onNext(bean: AttendanceConfirmationListBean) {

                    if (view != null) {
                        Logger.log("getAttendanceConfirmList  onNext==" + Gson().toJson(bean))
                        if (checkDataCode(bean.code)&& bean.data!=null) {

                            // True once the server's current page reaches its page count: current
                            // 3 with pages 3 gives true, while current 2 gives false.
                            val isMore = bean.data.current >= bean.data.pages
                            view.onRecordsLoaded(isMore, bean.data.records)
                        } else {
                            view.onLoadFailed(bean.msg ?: "")
                        }
                    }
                }
            })
    }

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }
}
