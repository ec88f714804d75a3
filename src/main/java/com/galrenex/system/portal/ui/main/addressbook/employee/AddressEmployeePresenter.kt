/*
 * Fetches the grouped employee list from the repository on an IO thread and delivers it on the
 * main thread to the attached view, either as data or as an error message. Only one request is
 * live at a time: each load drops the previous subscription, and detachView drops the current one.
 */
package com.galrenex.system.portal.ui.main.addressbook.employee

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.OrgEmployeeListBean
import com.google.gson.Gson

import rx.Subscriber
import rx.Subscription

import app.utils.AppLog
import common.EventBus
import util.RxUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AddressEmployeePresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<AddressEmployeeView>(dataManager, eventBus) {
    private var subscription: Subscription? = null
    override fun detachView() {
        super.detachView()
        if (null != subscription) subscription!!.unsubscribe()
    }

    fun loadEmployees(deptId: String, key: String) {
        // No request is made unless a view is attached.
        if (!isViewAttached()) {
            return
        }
        RxUtils.unsubscribe(subscription)
        subscription = repository.getOrgEmployees(deptId, key)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<OrgEmployeeListBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    if (null == view) return
                    AppLog.info("getAddressEmployeeList  onError==" + e.message)
                    // dealHttpError turns the throwable into the text that is passed to showError.
                    val errorMessage = dealHttpError(e)
                    view!!.showError(errorMessage)
                }

                override fun onNext(t: OrgEmployeeListBean) {
                    if (null == view) return
                    AppLog.info("getAddressEmployeeList  onNext==" + Gson().toJson(t))
                    // A response whose code fails checkDataCode is reported through its msg, or
                    // through an empty string when msg is null.
                    if (checkDataCode(t.code)) {
                        val employees = t.data
                        view!!.showEmployees(employees)
                    } else {
                        view!!.showError(t.msg ?: "")
                    }
                }
            })
    }
}
