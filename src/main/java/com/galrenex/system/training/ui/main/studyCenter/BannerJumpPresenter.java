/*
 * Fetches a course's base info by id and type and hands it, together with that same type, to the
 * attached ErrorView so the caller can choose the page to open. A single subscription is kept: a
 * new call cancels the previous one, and detachView cancels it.
 */
package com.galrenex.system.training.ui.main.studyCenter;

import com.cysator.riverchief.framework.bean.CoureseDetailBean;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import common.EventBus;
import contract.ErrorView;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.Logger;
import util.RxUtils;

/**
 * Loads the base info of the course a banner points to, so the screen can open the joined or
 * the not-joined course page.
 */
public class BannerJumpPresenter extends BasePresenter<ErrorView> {

    private Subscription detailSubscription;

    public BannerJumpPresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtils.unsubscribe(detailSubscription);
    }

    /** type: "1" micro lesson, "2" study plan, else a course (as RemoteDataSource.getCourseBaseInfo). */
    public void loadCourseDetail(int courseId, final String type) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(detailSubscription);
        // The request runs on the io scheduler and its callbacks on the main thread; type is final
        // so onNext can hand it back unchanged.
        detailSubscription = repository.getCourseBaseInfo(courseId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CoureseDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged even when no view is attached any more.
                        Logger.log("loadCourseDetail onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().onEnrollError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CoureseDetailBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        // A null result from checkDataCode ends here with no callback at all,
                        // unlike false, which reports an error.
                        if (checkDataCode == null) {
                            return;
                        }
                        if (checkDataCode) {
                            getView().onCourseDetailLoaded(bean, type);
                        } else {
                            // On a failing code the message comes from deal400Code, built from
                            // both the code and the server msg rather than from msg alone.
                            getView().onEnrollError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }
}
