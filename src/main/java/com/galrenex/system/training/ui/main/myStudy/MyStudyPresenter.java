/*
 * Loads today's credit figures from the remote data source and hands them to the attached
 * MyStudyView. loadTodayCredits cancels any earlier request, fetches on the IO scheduler and
 * delivers on the Android main thread; a success code passes the data to showCredits, while an
 * error or any other code goes to showCreditsError. detachView also cancels the current request,
 * so no callback reaches the view after it is gone.
 */
package com.galrenex.system.training.ui.main.myStudy;

import com.cysator.riverchief.framework.bean.CreditsToadayBean;
import com.google.gson.Gson;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import mystudy.MyStudyView;

import rx.Subscriber;
import rx.Subscription;

import common.EventBus;
import util.Logger;
import util.RxUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class MyStudyPresenter extends BasePresenter<MyStudyView> {
    private Subscription subscription;

    public MyStudyPresenter(RemoteDataSource model, EventBus eventBus) {
        super(model, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void loadTodayCredits() {
        // With no attached view the request is skipped entirely.
        if (!isViewAttached()) return;
        // Cancelling the previous request first means rapid repeated calls, such as several
        // resumes, leave only the newest request running.
        RxUtils.unsubscribe(subscription);
        subscription = repository.getTodayCredits().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CreditsToadayBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The view is checked again because it may have detached while the request was
                // running.
                if (getView() != null) {
                    Logger.log("getTodayCredits  onError==" + e.getMessage());
                    getView().showCreditsError(dealHttpError(e));
                }
            }

            @Override
            public void onNext(CreditsToadayBean creditsToadayBean) {
                if (getView() != null) {
                    // checkDataCode may return null, which counts as failure just like false, so
                    // the view receives the response's message instead of data.
                    Boolean success = checkDataCode(creditsToadayBean.getCode());
                    Logger.log("getTodayCredits  onNext==" + new Gson().toJson(creditsToadayBean));
                    if (success != null && success)
                        getView().showCredits(creditsToadayBean.getData());
                    else
                        getView().showCreditsError(creditsToadayBean.getMsg());
                }
            }
        });
    }
}
