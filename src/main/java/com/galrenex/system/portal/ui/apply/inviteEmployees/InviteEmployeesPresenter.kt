/*
 * Sends a request to create an invitation link for a department and a member limit, and reports
 * the outcome to the attached InviteEmployeesView. createInviteUrl keeps one live subscription and
 * replaces any earlier one. detachView cancels that subscription, so no callback reaches a screen
 * that has gone.
 */
package com.galrenex.system.portal.ui.apply.inviteEmployees

import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import common.EventBus
import util.Logger
import util.RxUtils
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription

class InviteEmployeesPresenter(private val dataManager: RemoteDataSource,
                               private val eventBus: EventBus
):
    BasePresenter<InviteEmployeesView>(dataManager, eventBus){
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }
     fun createInviteUrl(deptId: Int, inviteMaxCount: Int) {
        if (!isViewAttached()) {
            return
        }
        // Cancels any request still in flight, so only the latest send reports back.
        RxUtils.unsubscribe(subscription)
        val jsonObject = JSONObject()
        jsonObject["deptId"] = deptId
        jsonObject["inviteMaxCount"] = inviteMaxCount
        Logger.debug("creatInviteUrl  jsonObject==" + jsonObject.toJSONString())
        val observable = repository.createInvitationUrl(jsonObject)
        // The request runs on an io thread and its callbacks run on the main thread, where the
        // view is updated.
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribe( object : Subscriber<CommonBean>(){
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // If the view was detached after the request started, the callback returns
                    // without doing anything.
                    val view: InviteEmployeesView =
                        this@InviteEmployeesPresenter.view
                            ?: return
                    Logger.debug("creatInviteUrl  onError==" + e.message)
                    view.showError(dealHttpError(e))
                }

                override fun onNext(t: CommonBean) {
                    val view: InviteEmployeesView =
                        this@InviteEmployeesPresenter.view
                            ?: return
                    Logger.debug("creatInviteUrl  onNext==" + Gson().toJson(t))
                    if (isSucceed(t.code)) {
                        // On success the data field is taken as the link string.
                        view.onInviteUrlLoaded(t.data as String)
                    } else {
                        // A failed code passes the server message to showError, or an empty
                        // message if there is none.
                        view.showError(t.msg ?: "")
                    }
                }

            })
    }
}
