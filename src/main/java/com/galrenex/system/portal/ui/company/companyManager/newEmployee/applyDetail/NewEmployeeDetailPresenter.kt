/*
 * Runs the three network calls behind the join-request screen (load detail, reject, agree) and
 * reports each outcome to the attached NewEmployeeDetailView. Each call is skipped while no view
 * is attached. Each one replaces any earlier subscription of the same kind, does its work on the
 * io scheduler and delivers on the main thread. A response whose code passes isSucceed goes to the
 * success callback. Any other code sends its msg, and a thrown error sends dealHttpError's text,
 * to the matching error callback. detachView cancels all three subscriptions.
 */
package com.galrenex.system.portal.ui.company.companyManager.newEmployee.applyDetail

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.ApplyDetailBean
import com.cysator.riverchief.framework.bean.CommonBean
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

class NewEmployeeDetailPresenter constructor(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<NewEmployeeDetailView>(dataManager, eventBus) {

    /**
     * One slot per request kind, so a repeated call can cancel its predecessor and detachView can
     * cancel all of them.
     */
    private var getApplyDetailSubscription: Subscription? = null
    private var agreeAplllySubscription: Subscription? = null
    private var rejectSubscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        getApplyDetailSubscription?.unsubscribe()
        agreeAplllySubscription?.unsubscribe()
        rejectSubscription?.unsubscribe()
    }

    fun getApplyDetail(id: String) {
        if (!isViewAttached) return
        // Cancelling the previous load means only the latest request's subscriber can still
        // deliver a result.
        RxUtils.unsubscribe(getApplyDetailSubscription)
        getApplyDetailSubscription = repository.getJoinApplyDetail(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<ApplyDetailBean>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    // Drops the result if the view was detached between the request and the
                    // response.
                    if (view == null) return
                    Logger.log("getApplyDetail  onError==${e.message}")
                    view!!.onDetailError(dealHttpError(e))
                }

                override fun onNext(t: ApplyDetailBean) {
                    if (view == null) return

                    Logger.log("getApplyDetail  onNext==${Gson().toJson(t)}")
                    // A non-success code is reported with the server's msg, or with an empty
                    // string when msg is null.
                    val isSuccess = isSucceed(t.code)
                    if (isSuccess) {
                        view!!.showApplyDetail(t.data)
                    } else {
                        view!!.onDetailError(t.msg ?: "")
                    }
                }

            })
    }

    fun rejectApply(id: String) {
        if (!isViewAttached) return
        // Same replace-then-subscribe pattern as getApplyDetail, using the reject slot.
        RxUtils.unsubscribe(rejectSubscription)
        rejectSubscription = repository.rejectJoinApply(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    if (view == null) return
                    Logger.log("rejectApply  onError==${e.message}")
                    view!!.onRejectError(dealHttpError(e))
                }

                override fun onNext(t: CommonBean) {
                    if (view == null) return

                    Logger.log("rejectApply  onNext==${Gson().toJson(t)}")
                    val isSuccess = isSucceed(t.code)
                    if (isSuccess) {
                        view!!.onRejectSuccess()
                    } else {
                        view!!.onRejectError(t.msg ?: "")
                    }
                }

            })
    }

    fun agreeApply(id: String, name: String, deptId: String, postId: String) {
        if (!isViewAttached) return
        RxUtils.unsubscribe(agreeAplllySubscription)
        // The body always carries id and name, while deptId and postId are added only when they
        // are non-empty and not "0"; for example, deptId "0" with postId "7" yields id, name and
        // postId "7".
        val json = JSONObject()
        json.put("id", id)
        json.put("name", name)
        // 审批通过传入部门、岗位
        if (!TextUtils.isEmpty(deptId) && !TextUtils.equals("0", deptId)) {
            json.put("deptId", deptId)
        }
        if (!TextUtils.isEmpty(postId) && !TextUtils.equals("0", postId)) {
            json.put("postId", postId)
        }
        agreeAplllySubscription = repository.agreeJoinApply(json)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    if (view == null) return
                    Logger.log("agreeAplly  onError==${e.message}")
                    view!!.onAgreeError(dealHttpError(e))
                }

                override fun onNext(t: CommonBean) {
                    if (view == null) return

                    Logger.log("agreeAplly  onNext==${Gson().toJson(t)}")
                    val isSuccess = isSucceed(t.code)
                    if (isSuccess) {
                        view!!.onAgreeSuccess()
                    } else {
                        view!!.onAgreeError(t.msg ?: "")
                    }
                }

            })
    }
}
