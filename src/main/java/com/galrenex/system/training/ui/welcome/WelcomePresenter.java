/*
 * Asks the remote repository for the latest app version on an io thread and hands the result to
 * the welcome view on the main thread. The view then hears a forced update, an optional update, no
 * update or an error. Only one version request is kept at a time, and detaching the view cancels
 * it.
 */
package com.galrenex.system.training.ui.welcome;

import android.text.TextUtils;

import rx.schedulers.Schedulers;

import com.cysator.riverchief.framework.bean.VersionBean;
import com.google.gson.Gson;

import util.Logger;
import util.RxUtils;
import common.EventBus;

import contract.WelcomeView;

import app.core.RemoteDataSource;

import app.login.BaseLoginPresenter;

import rx.Subscriber;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import utils.UserPreferences;

class WelcomePresenter extends BaseLoginPresenter<WelcomeView> {
    private Subscription subscription;


    WelcomePresenter(RemoteDataSource dataManager, EventBus toolkit) {
        super(dataManager, toolkit);

    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels an in-flight version request so no result reaches a detached view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void checkVersion() {
        // Without an attached view no request is made.
        if (!isViewAttached()) {
            return;
        }
        // Drops any earlier request before starting a new one, so repeated retries leave only one
        // subscription.
        RxUtils.unsubscribe(subscription);
        subscription = repository.getAppVersion().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<VersionBean>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                Logger.info("getAppVersion error==" + e.getMessage());
                if (getView() != null) {
                    getView().onVersionError(dealHttpError(e));
                }
            }

            public void onNext(VersionBean versionBean) {
                Logger.info("getAppVersion onNext==" + new Gson().toJson(versionBean));
                if (getView() != null) {
                    int code = versionBean.getCode();
                    final Boolean dataIsOk = checkDataCode(code);
                    UserPreferences.getInstance().setAppVersionChecked(TextUtils.equals("1", "1"));
                    VersionBean.DataBean data = versionBean.getData();

                    // When the code check gives no verdict or the payload has no data, the view
                    // hears an error only if the check returned false; otherwise nothing is sent
                    // to the view.
                    if (dataIsOk == null || data == null) {
                        if (Boolean.FALSE.equals(dataIsOk)) {
                            getView().onVersionError(versionBean.getMsg());
                        }
                    } else {
                        // 状态 2 为强制更新，1 为可选更新，其它为无需更新
                        if (dataIsOk) {
                            // status is unboxed in the comparisons below, so the server must send
                            // it whenever the check passes.
                            Integer status = data.getStatus();
                            if (status == 2) {
                                getView().onVersionChecked(true, data.getCurrentVersion(), data.getPackageFileUrl());
                            } else if (status == 1) {
                                getView().onVersionChecked(false, data.getCurrentVersion(), data.getPackageFileUrl());
                            } else {
                                getView().onNoUpdate();
                            }
                        } else {
                            // A false check with data present still reports the server message as
                            // an error.
                            getView().onVersionError(versionBean.getMsg());

                        }
                    }
                }
            }
        });
    }

    void refreshVersion(int currentVersionCode) {
        checkVersion();
    }
}
