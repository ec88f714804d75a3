/*
 * Adds two requests to the inherited ones. Each has its own subscription and follows the same
 * cancel-then-subscribe pattern and code handling as the parent. The view is the same
 * ContentCountView, so the training home receives both the calendar callbacks and these two.
 */
package app.activity.mvp;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;

import app.core.RemoteDataSource;
import common.EventBus;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.Logger;
import util.RxUtils;

/**
 * ActivityListPresenter plus what the training home shows beside its calendar: the unread
 * message count and whether the user has an activity of their own.
 */
public class ContentCountPresenter extends ActivityListPresenter {

    /**
     * Separate from the inherited subscriptions, so the count, own-status and calendar loads do
     * not cancel each other.
     */
    private Subscription countSubscription;
    private Subscription ownSubscription;

    public ContentCountPresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        // The parent drops the view and cancels its five subscriptions before these two are
        // cancelled.
        super.detachView();
        RxUtils.unsubscribe(countSubscription);
        RxUtils.unsubscribe(ownSubscription);
    }

    /** The number of unread training messages (data: a number). */
    public void loadContentCount() {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(countSubscription);
        // Sends an empty JSON object as the body.
        countSubscription = repository.getMessageCount(new JSONObject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadContentCount onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().showContentCountError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        if (checkDataCode == null) {
                            return;
                        }
                        // A numeric data value is truncated to an int, e.g. 3.0 becomes 3.
                        if (checkDataCode && bean.getData() instanceof Number) {
                            getView().showContentCount(((Number) bean.getData()).intValue());
                        } else if (checkDataCode && bean.getData() != null) {
                            // Any other non-null value is read through its text, e.g. "5" gives 5.
                            getView().showContentCount(Integer.parseInt(String.valueOf(bean.getData())));
                        } else {
                            // Also reached when the code succeeds but data is null.
                            getView().showContentCountError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }

    /** Whether the user has applied to an activity that has not ended (data: true or false). */
    public void loadOwnActivityStatus() {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(ownSubscription);
        // Takes no request body, unlike the count request.
        ownSubscription = repository.getActivityOwn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadOwnActivityStatus onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().showOwnActivityError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        if (checkDataCode == null) {
                            return;
                        }
                        if (checkDataCode) {
                            // parseBoolean is true only for the text "true" in any case. Null data
                            // becomes "null" and so reads as false, as does any other value.
                            getView().showOwnActivityStatus(Boolean.parseBoolean(String.valueOf(bean.getData())));
                        } else {
                            getView().showOwnActivityError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }
}
