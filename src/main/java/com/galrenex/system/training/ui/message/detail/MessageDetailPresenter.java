/*
 * Loads message, course and activity data for the message detail screen through the repository and
 * forwards the results to the attached MessageDetailView. Each of the three requests runs on the
 * io scheduler, delivers on the Android main thread, and is stored in its own Subscription field.
 * A repeat request can then release the previous one, and detachView can cancel all of them. Each
 * entry point returns at once when no view is attached, and the callbacks check getView() again
 * because the view can go away while a request runs. A response code counts as accepted only when
 * checkDataCode returns a non-null true.
 */
package com.galrenex.system.training.ui.message.detail;

import com.cysator.riverchief.framework.bean.ActivityBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.MessageContentBean;
import com.google.gson.Gson;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import messagedetail.MessageDetailView;

import rx.Subscriber;
import rx.Subscription;

import util.Logger;
import util.RxUtils;
import common.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageDetailPresenter extends BasePresenter<MessageDetailView> {
    /**
     * One subscription per request kind, so a new call of one kind replaces only its own field;
     * each field is null until its first request.
     */
    private Subscription clearMsgSubscription;
    private Subscription activityDetailSubscription;
    private Subscription courseBaseSubscription;

    public MessageDetailPresenter(RemoteDataSource dataSource, EventBus toolkit) {
        super(dataSource, toolkit);

    }

    @Override
    public void detachView() {
        // Pending requests are unsubscribed so their callbacks stop once the screen is gone.
        super.detachView();
        if (clearMsgSubscription != null) {
            clearMsgSubscription.unsubscribe();
        }
        if (activityDetailSubscription != null) {
            activityDetailSubscription.unsubscribe();
        }
        if (courseBaseSubscription != null) {
            courseBaseSubscription.unsubscribe();
        }
    }


    /**
     * Requests the content for msgId. An accepted code sends the data to onMessageContent; a
     * rejected code sends the server message to onMarkedRead, and an error sends the text from
     * dealHttpError there.
     */
    void clearMsgCount(final String msgId) {
        if (!isViewAttached()) {
            return;
        }
        // The old subscription is handed to RxUtils.unsubscribe before the field is overwritten,
        // so a request still running for an earlier call is not left without a reference.
        RxUtils.unsubscribe(clearMsgSubscription);
        clearMsgSubscription = repository.getMessageContent(msgId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MessageContentBean>() {
                    @Override
                    public void onNext(MessageContentBean messageContentBean) {
                        if (getView() == null) {
                            return;
                        }
                        int code = messageContentBean.getCode();
                        // checkDataCode returns a Boolean; a null result is treated like false
                        // here, so it also goes to onMarkedRead.
                        Boolean dataCode = checkDataCode(code);
                        Logger.log("clearMsgCount onNext   messageContentBean==" + new Gson().toJson(messageContentBean));
                        if (dataCode != null && dataCode) {
                            getView().onMessageContent(messageContentBean.getData());
                        } else {
                            getView().onMarkedRead(messageContentBean.getMsg());
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        Logger.log("clearMsgCount onError==" + e.getMessage());
                        getView().onMarkedRead(dealHttpError(e));
                    }
                });
    }

    /**
     * Get course base info
     */
    public void getCourseBaseInfo(int pointId, String isFree) {
        // Without an attached view no request is made and courseBaseSubscription is left
        // untouched.
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(courseBaseSubscription);
        // Same threading as clearMsgCount: the repository call runs on the io scheduler and the
        // callbacks on the main thread. An accepted code hands the whole bean to onCourseDetail,
        // and anything else ends in showError.
        courseBaseSubscription = repository.getCourseBaseInfo(pointId, isFree)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CoureseDetailBean>() {
                    @Override
                    public void onNext(CoureseDetailBean coureseDetailBean) {
                        if (getView() == null) {
                            return;
                        }
                        Logger.log("getCourseBaseInfo  onSuccess==" + new Gson().toJson(coureseDetailBean));

                        int code = coureseDetailBean.getCode();
                        Boolean dataCode = checkDataCode(code);
                        if (dataCode != null && dataCode) {
                            getView().onCourseDetail(coureseDetailBean);
                        } else {
                            getView().showError(coureseDetailBean.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        Logger.log("getCourseBaseInfo  onError  error==:" + e.getMessage());
                        // The Throwable is turned into display text by dealHttpError before it
                        // reaches showError.
                        getView().showError(dealHttpError(e));
                    }
                });
    }


    /**
     * Get getActivityDetail info
     */
    public void getActivityDetail(int activityId) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(activityDetailSubscription);
        activityDetailSubscription = repository.getActivityDetail(activityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ActivityBean>() {

                    @Override
                    public void onNext(ActivityBean activityBean) {
                        // Logged before the view check, so the response is logged even after the
                        // screen has gone.
                        Logger.log("getActivityDetail  onSuccess==" + new Gson().toJson(activityBean));
                        int code = activityBean.getCode();
                        Boolean dataCode = checkDataCode(code);
                        // Unlike the other two requests, a null result from checkDataCode calls
                        // neither view method here, so the view gets no callback for that
                        // response.
                        if (dataCode != null && getView() != null) {

                            if (dataCode) {
                                getView().onActivityDetail(activityBean);

                            } else {
                                getView().showCourseError(activityBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged before the view check; the error text is shown only while a view
                        // is attached.
                        Logger.log("getActivityDetail  onError  error==:" + e.getMessage());
                        if (getView() != null) {
                            getView().showCourseError(dealHttpError(e));
                        }
                    }
                });
    }


}
