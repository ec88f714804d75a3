/*
 * Sends a user's help feedback to the server and reports the outcome to the attached HelpFeedView.
 * submitFeedback packs the label, description, screenshot array and contact number into one JSON
 * body and submits it through repository. The request runs on the IO scheduler and its result is
 * handled on the Android main thread. The single subscription field is shared by submitFeedback
 * and detachView, so a new submission or a detach cancels the request still in flight.
 */
package com.galrenex.system.portal.ui.helpfeedback

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import util.Logger
import util.RxUtils
import app.core.UploadPresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import common.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HelpFeedbackPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : UploadPresenter<HelpFeedView>(dataManager, eventBus) {
    /**
     * Holds the pending submission so that a later submit or detachView can cancel it.
     */
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }

    fun submitFeedback(label: String, description: String, screenshots: JSONArray, contactNumber: String) {
        // Nothing is sent while no view is attached, because every result is delivered only to the
        // view.
        if (!isViewAttached) return
        // Cancels any earlier submission so that only the latest request reports back.
        RxUtils.unsubscribe(subscription)

        val joRequestBody = JSONObject()
        joRequestBody["label"] = label
        joRequestBody["description"] = description
        joRequestBody["screenshots"] = screenshots
        joRequestBody["contactNumber"] = contactNumber
        Logger.log("addFeedBack  jsonObject== ${joRequestBody.toJSONString()}")
        subscription = repository.submitFeedback(joRequestBody)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    // view?.run skips the handling if the view has been detached by the time the
                    // error arrives.
                    view?.run {
                        Logger.log("addFeedBack  onError==" + e.message)
                        showMessage(dealHttpError(e))
                    }
                }

                override fun onNext(t: CommonBean) {
                    view?.run {
                        Logger.log("addFeedBack  onNext==" + Gson().toJson(t))
                        // Success is decided by isSucceed on the response code; otherwise the
                        // server's msg is shown, or an empty string when msg is null.
                        if (isSucceed(t.code)) onAddSuccess() else showMessage(t.msg ?: "")
                    }
                }
            }
            )
    }
}
