/*
 * Checks with the remote repository whether an email or phone account may be used to register, and
 * reports the outcome to the attached RegisterView. The request runs on the IO scheduler and
 * delivers its result on the Android main thread. Only one check is held in `subscription` at a
 * time: a new call cancels the previous one, and `detachView` cancels whatever is still pending. A
 * successful response whose data is true leads to `onVerifyRequired`; every other outcome,
 * including errors, leads to `onAccountRejected`.
 */
package com.galrenex.system.portal.ui.register

import app.core.BasePresenter
import app.core.RemoteDataSource
import com.cysator.riverchief.framework.bean.CommonBean
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Subscriber
import rx.Subscription
import common.EventBus
import util.Logger
import util.RxUtils

class VerifyAccountPresenter(private val dataManager: RemoteDataSource, private val eventBus: EventBus) :
    BasePresenter<RegisterView>(dataManager, eventBus) {
    private var subscription: Subscription? = null

    override fun detachView() {
        super.detachView()
        // Cancelling here stops a late response from reaching a view that has already been
        // detached.
        subscription?.unsubscribe()
    }

    //校验注册邮箱或者手机号是否已存在
    fun verifyAccount(account: String, isPhone: Boolean) {
        if (!isViewAttached) return
        // Dropping the earlier request means only the most recently entered account can update the
        // view.
        RxUtils.unsubscribe(subscription)
        subscription =
            repository.checkRegistrationValue(isPhone, account).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(object : Subscriber<CommonBean>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {
                        if (getView() == null) return
                        getView().onAccountRejected(dealHttpError(e))
                    }

                    override fun onNext(t: CommonBean) {
                        if (getView() == null) return
                        Logger.log("verityPhoneEmailCanRegister onNext" + Gson().toJson(t))
                        try {
                            if (isSucceed(t.code)) {
                                // The data must be a Boolean; any other type throws a
                                // ClassCastException, which the catch below reports as a rejection
                                // using the exception's message.
                                if (t.data as Boolean) {
                                    getView().onVerifyRequired()
                                } else {
                                    getView().onAccountRejected(t.msg ?: "")
                                }
                            } else {
                                getView().onAccountRejected(t.msg ?: "")
                            }
                        } catch (e: Exception) {
                            getView().onAccountRejected(e.message ?: t.msg ?: "")
                        }
                    }

                })
    }
}
