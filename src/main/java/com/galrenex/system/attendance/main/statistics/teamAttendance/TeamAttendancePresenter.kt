/*
 * Requests the team attendance report for a department and time range on the io scheduler and
 * hands the result to the attached view on the main thread. Only one request is kept: each new
 * fetch cancels the previous one, and detachView cancels whatever is pending. A view must be
 * attached before fetching, or the call does nothing.
 */
package com.galrenex.system.attendance.main.statistics.teamAttendance

import util.DateUtils
import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.ClockInTeamReportListBean
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils

class TeamAttendancePresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus) : BasePresenter<TeamAttendanceView>(dataManager, eventBus) {
    /**
     * The latest request, kept so that it can be cancelled.
     */
    private var subscription: Subscription? = null

    fun fetchTeamReport(deptId: String, startTime: String, endTime: String) {
        if (!isViewAttached)
            return
        // Cancelling the older request stops a slow earlier reply from overwriting the results for
        // newer filters.
        RxUtils.unsubscribe(subscription)
        // Times are epoch seconds; multiplying by 1000 gives milliseconds. Non-numeric input,
        // including an empty string, is logged as given.
        Logger.log("getTeamAttendanceStatisticsReport  startTime=${startTime.toLongOrNull()?.let { DateUtils.formatTime(it * 1000, "yyyy.MM.dd") } ?: startTime}  endTime=${endTime.toLongOrNull()?.let { DateUtils.formatTime(it * 1000, "yyyy.MM.dd") } ?: endTime}")
        // The repository takes start, end and then department, which is not the order of this
        // method's parameters.
        subscription = repository.getClockTeamReport(startTime, endTime, deptId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<ClockInTeamReportListBean>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // The view can be null once it has been detached, and the reply is then
                    // dropped.
                    if (view != null) {
                        Logger.log("getTeamAttendanceStatisticsReport  onError==${e.message}")
                        view.onReportError(dealHttpError(e))
                    }
                }

                override fun onNext(t: ClockInTeamReportListBean) {
                    if (view != null) {
                        Logger.log("getTeamAttendanceStatisticsReport  onNext==${Gson().toJson(t)}")
                        // A success code with null data is treated as an error, and a null msg
                        // becomes an empty string.
                        if (isSucceed(t.code) && t.data != null) {
                            view.onReportLoaded(t.data)
                        } else {
                            view.onReportError(t.msg?:"")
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
