/*
 * Sends three password requests (an initial password, a registration password with a token, and an
 * old-to-new change) and reports each outcome to a PasswordView. Each method returns early when no
 * view is attached, replaces its own subscription, and subscribes with the work on the IO
 * scheduler and callbacks on the main thread. A response whose code passes isSucceed calls
 * onSuccess, while any other response or error calls showError, so the view cannot tell which
 * request finished. detachView cancels all three.
 */
package com.galrenex.system.portal.ui.password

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

class PasswordPresenter constructor(
    private val dataManager: RemoteDataSource,
    private val eventBus: EventBus
) : BasePresenter<PasswordView>(dataManager, eventBus) {

    /**
     * One subscription per request kind, so a repeated request or detachView cancels just that
     * call; each stays null until its method first runs.
     */
    private var settingSubscription: Subscription? = null
    private var initSubscription:Subscription? = null
    private var changeSubscription:Subscription? = null

    override fun detachView() {
        super.detachView()
        if (settingSubscription != null) {
            settingSubscription!!.unsubscribe()
        }
        if (initSubscription != null) {
            initSubscription!!.unsubscribe()
        }
        if (changeSubscription != null) {
            changeSubscription!!.unsubscribe()
        }

    }

    /**
     * Nothing is sent while isViewAttached is false, so calls made before attachView are dropped.
     */
    fun requestInitPassword(password:String) {
        if (!isViewAttached()) {
            return
        }
        // The previous init subscription is passed to RxUtils.unsubscribe before the field is
        // replaced, so after a repeated submit only the newest request is tracked.
        RxUtils.unsubscribe(initSubscription)

        // subscribeOn runs the repository call on the IO scheduler wherever it sits in the chain,
        // and observeOn moves onNext and onError to the main thread, where the view is touched.
        initSubscription =repository.initPassword(password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {

                // The view is checked again because it may detach while the request runs; Gson
                // serializes the response only for the log line.
                override fun onNext(s: CommonBean) {
                    if (view != null) {
                        Logger.log("areaLoginInitPWD  onNext==" + Gson().toJson(s))
                        if (isSucceed(s.code)) {//先检查数据业务码
                            view?.onSuccess()
                        } else {
                            // A failed business code with a null msg shows an empty string.
                            view?.showError(s?.msg ?: "")
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("areaLoginInitPWD  onError==" + e.message)
                        view?.showError(dealHttpError(e))
                    }
                }
            })

    }

    /**
     * Same flow as requestInitPassword, but it sends the password and token to
     * initRegistrationPassword under its own subscription.
     */
    fun setPassword(pwd:String,token:String) {
        if (!isViewAttached()) {
            return
        }
        RxUtils.unsubscribe(settingSubscription)

        settingSubscription =repository.initRegistrationPassword(pwd,token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {

                override fun onNext(s: CommonBean) {
                    if (view != null) {
                        Logger.log("settingPWD  onNext==" + Gson().toJson(s))
                        if (isSucceed(s.code)) {//先检查数据业务码
                            view?.onSuccess()
                        } else {
                            view?.showError(s?.msg ?: "")
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("settingPWD  onError==" + e.message)
                        view?.showError(dealHttpError(e))
                    }
                }
            })

    }

    fun changePassword(oldPassword:String,newPassword:String) {
        if (!isViewAttached()) {
            return
        }
        RxUtils.unsubscribe(changeSubscription)

        changeSubscription =repository.updatePassword(oldPassword,newPassword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<CommonBean>() {

                override fun onNext(s: CommonBean) {
                    if (view != null) {
                        Logger.log("areaLoginInitPWD  onNext==" + Gson().toJson(s))
                        if (isSucceed(s.code)) {//先检查数据业务码
                            view?.onSuccess()
                        } else {
                            view?.showError(s?.msg ?: "")
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    if (view != null) {
                        Logger.log("areaLoginInitPWD  onError==" + e.message)
                        view?.showError(dealHttpError(e))
                    }
                }
            })

    }

}
