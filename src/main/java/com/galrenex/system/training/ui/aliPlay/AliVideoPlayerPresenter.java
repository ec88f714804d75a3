/*
 * Sends three kinds of server request for the course player view: loading a lesson list, creating
 * a student record and updating a lesson's progress. Each request runs on the IO scheduler and
 * delivers its callbacks on the main thread, where the outcome is passed to the attached
 * CourseView. Each kind keeps its own Subscription, so a new call cancels only the earlier request
 * of the same kind, and detachView cancels all three. A call made with no view attached does
 * nothing, and each callback checks getView again because the view can detach while a request is
 * running.
 */
package com.galrenex.system.training.ui.aliPlay;

import contract.CourseView;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.LessonListBean;
import com.google.gson.Gson;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import rx.Subscriber;
import rx.Subscription;

import common.EventBus;
import util.Logger;
import util.RxUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AliVideoPlayerPresenter extends BasePresenter<CourseView> {

    /**
     * One live subscription for each request kind; it stays null until the first call of that
     * kind.
     */
    private Subscription lessonListSubscription;
    private Subscription updateProcessSubscription;
    private Subscription createStudentSubscription;

    public AliVideoPlayerPresenter(RemoteDataSource repository, EventBus examRepository) {
        super(repository, examRepository);
    }


    @Override
    public void detachView() {
        // The base class detaches first, then any pending requests are cancelled so that no
        // callback runs for a screen that has gone; a null subscription means that request was
        // never made.
        super.detachView();
        if (lessonListSubscription != null) {
            lessonListSubscription.unsubscribe();
        }
        if (updateProcessSubscription != null) {
            updateProcessSubscription.unsubscribe();
        }
        if (createStudentSubscription != null) {
            createStudentSubscription.unsubscribe();
        }
    }

    void loadLessonList(int requestId, String dataLoadType) {
        if (!isViewAttached()) {
            return;
        }
        // Cancels a lesson-list request that is still running, so only the answer to the latest
        // call reaches the view.
        RxUtils.unsubscribe(lessonListSubscription);
        // Builds the request body; for example, requestId 7 with type "x" gives
        // {"studyId":7,"type":"x"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("studyId", requestId);
        jsonObject.put("type", dataLoadType);
        Logger.info("getLessonList   jsonObject==" + jsonObject.toJSONString());
        lessonListSubscription = repository.getLessonList(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<LessonListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.info("getLessonList   onError Throwable==" + e.getMessage());
                            // Transport failures are turned into a message by dealHttpError and
                            // reported through onRequestFailed.
                            getView().onRequestFailed(dealHttpError(e));
                        }
                    }


                    @Override
                    public void onNext(LessonListBean lessonListBean) {
                        if (getView() != null) {
                            Logger.info("getLessonList   onNext lessonListBean==" + new Gson().toJson(lessonListBean));
                            int code = lessonListBean.getCode();
                            // checkDataCode returns a Boolean; null is treated like false, so the
                            // server's msg is shown as a failure instead of the list.
                            Boolean check = checkDataCode(code);
                            if (check != null && check) {
                                getView().onLessonListLoaded(lessonListBean);
                            } else {
                                getView().onRequestFailed(lessonListBean.getMsg());
                            }
                        }
                    }
                });
    }


    public void createStudent(int requestId) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(createStudentSubscription);
        createStudentSubscription = repository.createStudent(requestId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.info("studentCreate   e==" + e.getMessage());
                            // Failures of this request go to onInfoMessage, not to onRequestFailed
                            // or onErrorMessage as in the other two requests.
                            getView().onInfoMessage(dealHttpError(e));

                        }
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        if (getView() != null) {
                            // Any response reaches onCommentClick; unlike the other two requests,
                            // the response code is not checked here.
                            getView().onCommentClick();
                        }

                    }
                });
    }

    public void updateProcess(int requestId, boolean finishtion) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(updateProcessSubscription);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lessonId", requestId);
        // finishtion true sends type "2" and false sends "0"; for example, lesson 5 finished gives
        // {"lessonId":5,"type":"2"}.
        jsonObject.put("type", finishtion ? "2" : "0");
        Logger.info("updateProcess   jsonObject==" + jsonObject.toJSONString());
        updateProcessSubscription = repository.updateLessonProcess(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.info("updateProcess   onError==" + e.getMessage());
                            // Both transport failures and rejected codes go to onErrorMessage for
                            // this request.
                            getView().onErrorMessage(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        if (getView() != null) {
                            Logger.info("updateProcess   onNext==" + new Gson().toJson(commonBean));

                            int code = commonBean.getCode();
                            Boolean check = checkDataCode(code);
                            if (check != null && check) {
                                // The same flag that chose the type is handed back, so the view
                                // receives the kind of update that succeeded.
                                getView().onRefreshRequested(finishtion);
                            } else {
                                getView().onErrorMessage(commonBean.getMsg());
                            }


                        }
                    }
                });
    }
}
