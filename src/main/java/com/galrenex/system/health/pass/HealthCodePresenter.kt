/*
 * Sends a health code or travel card check to the repository for a HealthCodeView and reports the
 * resulting record or an error message. isHealthCode is passed straight to
 * repository.getHealthCode along with a JSON body built from the other arguments. As in the other
 * presenters, the call runs on the io scheduler, results arrive on the main thread, and starting a
 * new check cancels one still in flight.
 */
package com.galrenex.system.health.pass

import app.core.RemoteDataSource
import app.core.UploadPresenter
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.HealthCheckRecordBean
import com.google.gson.Gson
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HealthCodePresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    UploadPresenter<HealthCodeView>(dataManager, eventBus) {
    private var codeSubscription: Subscription? = null

    fun checkHealthCodeTravelCard(
        isHealthCode: Boolean,
        url: String,
        areaId: String, ruleId: String, checkMethod: String
    ) {
        if (!isViewAttached) {
            return
        }
        RxUtils.unsubscribe(codeSubscription)
        val jsonObject = JSONObject()
        // url is sent only when non-empty, while areaId, ruleId and checkMethod are always sent,
        // even when empty; for example an empty url with areaId 12 gives a body holding areaId,
        // ruleId and checkMethod but no url key.
        if (url.isNotEmpty()) {
            jsonObject["url"] = url
        }
        jsonObject["areaId"] = areaId
        jsonObject["ruleId"] = ruleId
        jsonObject["checkMethod"] = checkMethod
        Logger.log("checkHealthCodeTravelCard jsonObject==${jsonObject.toJSONString()}")
        codeSubscription = repository.getHealthCode(isHealthCode, jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<HealthCheckRecordBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    val view = view
                    if (view != null) {
                        Logger.log("checkHealthCodeTravelCard  onError==" + e.message)
                        val msg = dealHttpError(e)
                        view.onHealthCodeCheckFailed(msg)
                    }
                }

                override fun onNext(t: HealthCheckRecordBean) {
                    val view = view
                    if (view != null) {
                        Logger.log("checkHealthCodeTravelCard  onNext==${Gson().toJson(t)}")
                        // A success code with null data is reported as a failure, so
                        // onHealthCodeChecked is only called with a non-null record.
                        if (isSucceed(t.code) && t.data != null) {
                            val data = t.data
                            view.onHealthCodeChecked(data)
                        } else {
                            view.onHealthCodeCheckFailed(deal400Code(t.code, t.msg ?: ""))
                        }
                    }
                }
            })
    }
}
