/*
 * Fetches one user's attendance detail for a single date and hands it to the attached
 * PersonAttendanceDayDetailView. loadDayDetail cancels the previous request, calls the repository
 * on the io scheduler and delivers on the main thread. detachView cancels a pending request
 * through the same subscription field, so the view gets no callback after it detaches.
 */
package com.galrenex.system.attendance.personCanlender

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.ClockDayDetailBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PersonAttendanceDayDetailPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) : BasePresenter<PersonAttendanceDayDetailView>(dataManager, eventBus) {

    private var subscription: Subscription? =null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }

    fun loadDayDetail(userId:String,date:String){

        // A call made with no attached view does nothing and is not retried later.
        if (!isViewAttached) {
            return
        }

        // When dates change quickly, only the newest request can reach the view.
        RxUtils.unsubscribe(subscription)

        val api = repository.getClockDayDetail(userId, date)

        // Network work runs on io and the callbacks run on the main thread, where the view can be
        // touched.
        subscription = api.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ClockDayDetailBean>() {
                    // Failures of the request itself, unlike a bad response code, go through
                    // dealHttpError before showDayDetailError.
                    override fun onError(error: Throwable) {
                        if (view != null) {
                            Logger.log("getAttendanceDayDetail  onError==${error.message}")
                            val errorMsg = dealHttpError(error);
                            view.showDayDetailError(errorMsg)
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onNext(result: ClockDayDetailBean) {
                        if (view != null) {
                            Logger.log("getAttendanceDayDetail  onNext==${Gson().toJson(result)}")
                            // A success code alone is not enough. A null data field also goes to
                            // showDayDetailError, with msg or an empty string.
                            if (isSucceed(result.code.toInt()) && result.data!=null) {
                               result.data?.let {
                                   view.showDayDetail(it)
                               }
                            } else {
                                view.showDayDetailError(result.msg?:"")
                            }
                        }
                    }

                })
    }
}
