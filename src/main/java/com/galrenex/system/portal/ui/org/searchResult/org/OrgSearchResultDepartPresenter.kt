/*
 * Runs the department search for the fragment and routes the answer back through
 * OrgSearchResultView. Each call cancels the previous subscription, so only the latest key's
 * response is delivered, and detachView cancels it as well. The request runs on the io scheduler
 * and its result is handled on the main thread.
 */
package com.galrenex.system.portal.ui.org.searchResult.org

import rx.schedulers.Schedulers
import com.cysator.riverchief.framework.bean.AddressOrgListBean
import com.google.gson.Gson
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils

/**
 * 企业组织-搜索结果页面 Presenter
 */
class OrgSearchResultDepartPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<OrgSearchResultView>(dataManager, eventBus) {
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }
    /**
     * 搜索部门
     */
    fun searchDepartments(key: String) {
        // With no attached view no request is made, so the fragment must attach first.
        if (!isViewAttached) return;
        RxUtils.unsubscribe(subscription)

        subscription = repository.getAddressBookOfDept(key)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<AddressOrgListBean>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("getAddressDepartmentList  onError==" + e.message)
                        // dealHttpError turns the throwable into the message that is shown.
                        view.showError(dealHttpError(e))
                    }
                }

                override fun onNext(baseBean: AddressOrgListBean) {
                    // The view is checked again because the response may arrive after detachView.
                    if (view != null) {
                        // Logs the whole response serialized as JSON.
                        Logger.log("getAddressDepartmentList  onNext==" + Gson().toJson(baseBean))

                        if (isSucceed(baseBean.code)) {

                            view.showDepartments(baseBean.data)
                        } else {

                            // A response with a failing code shows its msg, or an empty string
                            // when msg is null, and no data.
                            view.showError(baseBean.msg?:"")
                        }
                    }

                }
            })
    }
}
