/*
 * Loads course base info and activity details for the course introduction screen, on top of the
 * apply, sign-in and join actions it inherits. Each request runs on the io scheduler, delivers its
 * result on the Android main thread, and reports to the attached CourseDetailView either a success
 * or an error message. Each request type keeps its own subscription field, which is replaced on
 * every call and released in detachView.
 */
package com.galrenex.system.training.ui.course.fragment.introduce;

import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.google.gson.Gson;

import rx.Subscription;
import rx.Subscriber;

import util.Logger;
import common.EventBus;
import util.RxUtils;

import app.core.RemoteDataSource;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseDetailPresenter extends IntroducePresenter<CourseDetailView> {

    private Subscription courseDetailSubscription;
    private Subscription activityDetailSubscription;

    CourseDetailPresenter(RemoteDataSource remoteDataSource, EventBus eventBus) {
        super(remoteDataSource, eventBus);
    }

    @Override
    public void detachView() {
        // The parent releases the apply, sign-in and join subscriptions first, so after this call
        // all five requests of the presenter are unsubscribed.
        super.detachView();
        if (activityDetailSubscription != null) {
            activityDetailSubscription.unsubscribe();
        }
        if (courseDetailSubscription != null) {
            courseDetailSubscription.unsubscribe();
        }
    }

    /**
     * 获取活动详情
     */
    void getActivityDetail(int id) {
        // With no attached view, no request is sent and nothing is reported.
        if (!isViewAttached()) {
            return;
        }
        // The earlier subscription is handed to RxUtils.unsubscribe before the field is
        // overwritten, because afterwards detachView could no longer reach it.
        RxUtils.unsubscribe(activityDetailSubscription);
        activityDetailSubscription = repository.getActivityDetail(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ActivityBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Logger.log("getActivityDetail  onError  error==:" + throwable.getMessage());
                // The view is checked again because this callback arrives later on the main
                // thread, and the view may have been detached by then.
                if (getView() != null) {
                    getView().onActivityDetailError(dealHttpError(throwable));
                }
            }

            @Override
            public void onNext(ActivityBean activityBean) {
                Logger.log("getActivityDetail  onSuccess==" + new Gson().toJson(activityBean));
                int rescode = activityBean.getCode();
                // The response code goes through checkDataCode: true passes the bean to the view,
                // false passes the server message, and null reports nothing at all.
                Boolean aBoolean = checkDataCode(rescode);
                if (aBoolean != null && getView() != null) {
                    if (aBoolean) {
                        getView().onActivityDetailSuccess(activityBean);
                    } else {
                        getView().onActivityDetailError(activityBean.getMsg());
                    }
                }
            }
        });
    }

    void getCourseBaseInfo(int id, String type) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(courseDetailSubscription);
        Logger.log("getCourseBaseInfo  id==:" + id + "   type==" + type);
        courseDetailSubscription = repository.getCourseBaseInfo(id, type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CoureseDetailBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    Logger.log("getCourseBaseInfo  onError  error==:" + e.getMessage());
                    getView().onCourseDetailError(dealHttpError(e));
                }
            }

            @Override
            public void onNext(CoureseDetailBean courseDetailBean) {
                if (getView() != null) {
                    Logger.log("getCourseBaseInfo  onSuccess==" + new Gson().toJson(courseDetailBean));
                    int rescode = courseDetailBean.getCode();
                    // Unlike getActivityDetail, a null from checkDataCode falls into the else
                    // branch here, so the view receives the response message as an error.
                    Boolean aBoolean = checkDataCode(rescode);
                    if (aBoolean != null && aBoolean) {
                        getView().onCourseDetailSuccess(courseDetailBean);
                    } else {
                        getView().onCourseDetailError(courseDetailBean.getMsg());
                    }
                }
            }
        });
    }
}
