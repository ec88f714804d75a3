/*
 * Loads an employee's detail for the screen. The request runs on the io scheduler, results come
 * back on the main thread, and the outcome goes to the attached view as either the detail or an
 * error message. The single stored subscription is cancelled when a new load starts or when the
 * view detaches.
 */
package com.galrenex.system.portal.ui.org.personDetail

import com.cysator.riverchief.framework.bean.AddressEmployeeDetailBean
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils

class EmployeeAddressDetailPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<EmployeeAddressDetailView>(dataManager, eventBus) {

    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        subscription?.unsubscribe()
    }


    fun loadDetail(empId: String) {
        if (!isViewAttached()) return

        // Cancels any earlier request so only the newest load can reach the view.
        RxUtils.unsubscribe(subscription)
        subscription = repository.getAddressEmployeeDetail(empId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<AddressEmployeeDetailBean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // A null view means the screen was detached, so the result is dropped.
                    if (null == view) {
                        return
                    }
                    Logger.log("getAddressEmployeeDretail  onError==" + e.message)
                    val errorMessage = dealHttpError(e)
                    view?.showError(errorMessage)
                }

                override fun onNext(dataBean: AddressEmployeeDetailBean) {
                    if (null == view) {
                        return
                    }

                    Logger.log("getAddressEmployeeDretail  onNext==" + Gson().toJson(dataBean))
                    if (isSucceed(dataBean.code)) {
                        view?.showEmployeeDetail(dataBean.data)
                    } else {
                        // A missing msg still calls showError with empty text, so the loading
                        // dialog is dismissed.
                        view?.showError(dataBean.msg ?: "")
                    }
                }

            })
    }


}
