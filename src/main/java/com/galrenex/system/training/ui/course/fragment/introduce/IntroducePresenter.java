/*
 * Runs the apply, sign-in and join requests shared by introduction screens, for any view type
 * extending IntroduceView. Each action follows one pattern: it returns if no view is attached,
 * releases the previous subscription of that action, subscribes on the io scheduler with results
 * observed on the main thread, and then turns the response into a success or failure callback
 * through checkDataCode. Subclasses add their own requests and call super.detachView, so these
 * three subscriptions are released as well.
 */
package com.galrenex.system.training.ui.course.fragment.introduce;

import com.cysator.riverchief.framework.bean.CommonBean;
import com.google.gson.Gson;

import java.util.HashMap;

import rx.Subscription;
import rx.Subscriber;

import util.Logger;
import common.EventBus;
import util.RxUtils;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntroducePresenter<T extends IntroduceView> extends BasePresenter<T> {
    /**
     * There is one subscription per action, so starting one kind of request leaves a running
     * request of another kind alone.
     */
    private Subscription applySubscription;
    private Subscription signInSubscription;
    private Subscription joinSubscription;

    public IntroducePresenter(RemoteDataSource remoteDataSource, EventBus eventBus) {
        super(remoteDataSource, eventBus);
    }

    @Override
    public void detachView() {
        // BasePresenter's detach runs first; the null checks cover actions that were never
        // started.
        super.detachView();
        if (applySubscription != null) {
            applySubscription.unsubscribe();
        }
        if (signInSubscription != null) {
            signInSubscription.unsubscribe();
        }
        if (joinSubscription != null) {
            joinSubscription.unsubscribe();
        }
    }

    /**
     * 报名此活动
     */
    public void applyActivity(int id) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(applySubscription);
        // The request body is a map with the single key id; for example, applyActivity(42) sends
        // {id=42}.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        applySubscription = repository.applyActivity(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CommonBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Logger.log("applyActivity  onError  error==:" + throwable.getMessage());
                // dealHttpError turns the network failure into the string that the view's failure
                // callback takes.
                if (getView() != null) {
                    getView().onApplyFailed(dealHttpError(throwable));
                }
            }

            @Override
            public void onNext(CommonBean o) {
                // This logs the bean through string concatenation, that is through its toString,
                // while signIn and joinInStudy log it as Gson JSON.
                Logger.log("applyActivity  onSuccess==" + o);
                int rescode = o.getCode();
                // A null from checkDataCode ends the call with neither callback, so the view gets
                // no answer for that code.
                Boolean aBoolean = checkDataCode(rescode);
                if (aBoolean != null && getView() != null) {
                    if (aBoolean) {
                        getView().onApplySuccess();
                    } else {
                        getView().onApplyFailed(o.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 签到
     */

    public void signIn(int id) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(signInSubscription);
        // Sign-in uses the same single-key body as applyActivity.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        signInSubscription = repository.signIn(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CommonBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("signInActivity  onError  error==:" + e.getMessage());
                if (getView() != null) {
                    getView().onSignInFailed(dealHttpError(e));
                }
            }

            @Override
            public void onNext(CommonBean commonBean) {
                Logger.log("signInActivity  onNext  commonBean==:" + new Gson().toJson(commonBean));
                int rescode = commonBean.getCode();
                Boolean aBoolean = checkDataCode(rescode);
                if (aBoolean != null && getView() != null) {
                    if (aBoolean) {
                        getView().onSignInSuccess();
                    } else {
                        getView().onSignInFailed(commonBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * This method is package-private, unlike the two public actions, so only classes in this
     * package can start it. It passes id and source to the repository as separate arguments
     * instead of a map.
     */
    void joinInStudy(int id, String source) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(joinSubscription);
        joinSubscription = repository.joinInStudy(id, source).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CommonBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("joinInStudy  onError  error==:" + e.getMessage());
                if (getView() != null) {
                    getView().onJoinFailed(dealHttpError(e));
                }
            }

            @Override
            public void onNext(CommonBean commonBean) {
                Logger.log("joinInStudy  onNext  commonBean==:" + new Gson().toJson(commonBean));
                int rescode = commonBean.getCode();
                // The mapping is the same as in the other actions: true means success, false sends
                // the server message, and null leaves the view untouched.
                Boolean aBoolean = checkDataCode(rescode);
                if (aBoolean != null && getView() != null) {
                    if (aBoolean) {
                        getView().onJoinSuccess();
                    } else {
                        getView().onJoinFailed(commonBean.getMsg());
                    }
                }
            }
        });
    }
}
