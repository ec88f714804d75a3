/*
 * Sends a new company's name, industry id, region and address to the repository's createTenant
 * call and reports the outcome to the attached view. The request runs on the io scheduler, and its
 * result is handled on the Android main thread. A success code hands the view the new company's
 * numeric id, while a failure code or a thrown error becomes an error message. Detaching the view
 * unsubscribes any pending request, so no callback reaches a detached view.
 */
package com.galrenex.system.portal.ui.company.createrCompany

import com.alibaba.fastjson.JSONObject
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import util.Logger
import util.RxUtils
import app.core.BasePresenter
import app.core.RemoteDataSource
import rx.Subscriber
import rx.Subscription
import common.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CreateCompanyPresenter(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<CreaterCompanyView>(dataManager, eventBus) {

    private var createSubscription: Subscription? = null
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        createSubscription?.unsubscribe()
        subscription?.unsubscribe()
    }

    fun createCompany(name: String, industryId: String, region: String, address: String) {
        if (!isViewAttached) return
        // Drops any earlier create request still in flight, so repeated calls leave only the
        // newest subscription active.
        RxUtils.unsubscribe(createSubscription)

        val jsonObject = JSONObject().apply {
            put("name", name)
            put("industryId", industryId)
            put("region", region)
            put("address", address)
        }

        Logger.log("createrCompany  jsonObject"+jsonObject.toJSONString())

        createSubscription = repository.createTenant(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<CommonBean>(){
                    override fun onNext(t: CommonBean) {
                        if (view!=null){
                            Logger.log("createrCompany  onNext=="+ Gson().toJson(t))
                            if (isSucceed(t.code)){
                                // The created company's id comes back in data and is read as an
                                // Int from its string form.
                                view?.onCompanyCreated(Integer.parseInt(t.data.toString()))
                            }else{
                                view?.showError(t.msg?:"")
                            }

                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        if (view!=null){
                            Logger.log("createrCompany   onError"+e.message)
                            // dealHttpError turns the failure into a message string before it
                            // reaches the view.
                            view?.showError(dealHttpError(e))
                        }
                    }

                })
    }
}
