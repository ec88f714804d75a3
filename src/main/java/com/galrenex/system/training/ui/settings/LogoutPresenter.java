/*
 * Sends a logout request carrying the current access token and only logs the outcome. logout runs
 * the request on the IO scheduler, delivers results on the main thread, and keeps the subscription
 * so that a repeat call or detachView cancels it. A caller that wants the request to finish after
 * the screen closes must drop the presenter without calling detachView.
 */
package com.galrenex.system.training.ui.settings;

import com.cysator.riverchief.framework.bean.CommonBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import common.UserManager;

import rx.Subscription;
import rx.Subscriber;

import common.EventBus;
import util.Logger;
import util.RxUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogoutPresenter extends BasePresenter<Object> {

    /**
     * Latest logout request; replaced on each call and cancelled by detachView.
     */
    private Subscription logoutSubscription;

    LogoutPresenter(RemoteDataSource remoteDataSource, EventBus eventBus) {
        super(remoteDataSource, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (logoutSubscription != null)
            logoutSubscription.unsubscribe();
    }

    void logout() {
        // With no view attached no request is sent.
        if (!isViewAttached()) return;

        // Cancels any earlier request so only one logout is in flight.
        RxUtils.unsubscribe(logoutSubscription);
        Map options = new HashMap();

        // The token is read at call time, so it must still be set when logout runs.
        options.put("access_token", UserManager.getInstance().getAccessToken());
        Logger.log("loginout" + options.keySet());
        logoutSubscription = repository.logout(options)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Results are logged only while a view is still attached; nothing else
                        // reacts to success or failure.
                        if (getView() != null) {
                            Logger.log("loginout" + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        if (getView() != null) {
                            Logger.log("loginout" + new Gson().toJson(commonBean));
                        }
                    }
                });
    }
}
