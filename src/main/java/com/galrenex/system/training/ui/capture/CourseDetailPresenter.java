/*
 * Fetches an activity's details and a lesson's study status from the remote data source for the
 * course detail screen, and passes each outcome to the attached view. Each request runs on the IO
 * scheduler and delivers its callbacks on the Android main thread. Each kind of request keeps its
 * subscription in its own field, so a repeat call cancels the earlier one of that kind and
 * detachView cancels both. A response whose code passes checkDataCode goes to the view's success
 * method, and a failing code sends the server message to the error method.
 */
package com.galrenex.system.training.ui.capture;

import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.LessonStudyStatusBean;
import com.google.gson.Gson;

import detailview.CourseDetailView;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import rx.Subscription;
import rx.Subscriber;

import common.EventBus;
import util.Logger;
import util.RxUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailPresenter extends BasePresenter<CourseDetailView> {

    /**
     * Holds the in-flight lesson status request; it is replaced on each getLessonStudyStatus call
     * and released in detachView.
     */
    private Subscription lessonStatusSubscription;
    private Subscription activityDetailSubscription;

    CourseDetailPresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing here keeps a pending response from being delivered after the view has been
        // detached.
        if (null != lessonStatusSubscription) {
            lessonStatusSubscription.unsubscribe();
        }
        if (null != activityDetailSubscription) {
            activityDetailSubscription.unsubscribe();
        }
    }

    void getActivityDetail(int activityId) {
        // Returns without making a request when no view is attached, so nothing is fetched that
        // could not be shown.
        if (!isViewAttached()) {
            return;
        }
        // Cancelling the earlier request first means only the response for the latest activityId
        // reaches the view.
        RxUtils.unsubscribe(activityDetailSubscription);
        activityDetailSubscription = repository.getActivityDetail(activityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ActivityBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.log("getActivityDetail  onError  error==:" + throwable.getMessage());
                        // The view is checked again because the response may arrive after the view
                        // has been detached.
                        if (getView() != null) {
                            getView().showError(dealHttpError(throwable));
                        }
                    }

                    @Override
                    public void onNext(ActivityBean bean) {
                        Logger.log("getActivityDetail  onSuccess==" + new Gson().toJson(bean));
                        int code = bean.getCode();
                        // checkDataCode has three outcomes: true shows the whole bean, false shows
                        // bean.getMsg() as an error, and null shows nothing.
                        Boolean aBoolean = checkDataCode(code);
                        if (aBoolean != null && getView() != null) {
                            if (aBoolean) {
                                getView().showActivityDetail(bean);
                            } else {
                                getView().showError(bean.getMsg());
                            }
                        }
                    }
                });
    }

    void getLessonStudyStatus(String lessonId) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(lessonStatusSubscription);
        lessonStatusSubscription = repository.getLessonStudyStatus(lessonId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<LessonStudyStatusBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The log call sits inside the view check, so an error that arrives with
                        // no view attached is neither shown nor logged.
                        if (getView() != null) {
                            getView().showLessonStudyStatusError(dealHttpError(throwable));
                            Logger.log("getLessonStudyStatus " + throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(LessonStudyStatusBean lessonStudyStatusBean) {
                        if (getView() != null) {
                            Logger.log("getLessonStudyStatus onNext lessonStudyStatusBean==" + new Gson().toJson(lessonStudyStatusBean));
                            int code = lessonStudyStatusBean.getCode();
                            Boolean aBoolean = checkDataCode(code);
                            if (aBoolean != null) {
                                if (aBoolean) {
                                    // Only the bean's data payload is passed on here, whereas
                                    // getActivityDetail hands the view the whole bean.
                                    getView().showLessonStudyStatus(lessonStudyStatusBean.getData());
                                } else {
                                    getView().showLessonStudyStatusError(lessonStudyStatusBean.getMsg());
                                }
                            }

                        }
                    }
                });
    }
}
