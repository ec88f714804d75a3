/*
 * Runs the screen's three network calls: loading the category tree, loading the saved selection
 * and saving a new selection. Each call runs on the io scheduler and delivers its result on the
 * Android main thread to the attached view. The save and the two loads each have their own
 * Subscription field, so starting a request cancels the earlier one held in that field.
 * checkDataCode sorts responses three ways: true calls the success callback, false passes the
 * server message to an error callback, and null ends handling with no callback. detachView cancels
 * both subscriptions.
 */
package com.galrenex.system.training.ui.editCourseType;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.core.BasePresenter;

import contract.EditCourseTypeView;

import app.core.RemoteDataSource;

import rx.Subscription;
import rx.Subscriber;

import util.Logger;
import util.RxUtils;
import common.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择课程视图行为
 *
 */
public class EditCourseTypePresenter extends BasePresenter<EditCourseTypeView> {
    /**
     * Holds the request started by saveSelectedIds.
     */
    private Subscription subscription;
    /**
     * Shared by loadDirectories and loadSelectedDirectories.
     */
    private Subscription loadSubscription;

    EditCourseTypePresenter(RemoteDataSource dataManager, EventBus toolkit) {
        super(dataManager, toolkit);
    }

    void saveSelectedIds(List<String> ids) {
        // With no view attached, nothing is sent.
        if (!isViewAttached()) {
            return;
        }
        // Cancels an earlier save that is still in flight before starting a new one.
        RxUtils.unsubscribe(subscription);
        // 根据ids 提交当前选中的课程

        List<Long> savePra = new ArrayList<>();
        // Ids that Long.valueOf cannot parse are logged and left out, so ["12", "x", "30"] sends
        // [12, 30].
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            try {
                long number = Long.valueOf(id);
                savePra.add(number);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        }
        JSONObject object = new JSONObject();
        object.put("ids", savePra);
        // Because of observeOn, the view callbacks below run on the main thread while the request
        // itself runs on io.
        subscription = repository.insertDirectoryList(savePra).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //  保存失败，提示操作错误信息
                        if (getView() != null) {
                            String message = e.getMessage();
                            Logger.log("insertDirectoryList  onError==" + message);
                            // The view gets the message that dealHttpError derives from e, not the
                            // raw exception text logged above.
                            getView().onSaveError(dealHttpError(e));

                        }
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {

                        Logger.log("insertDirectoryList  onSuccess==" + new Gson().toJson(commonBean));
                        int code = commonBean.getCode();
                        // A null result returns with no view callback at all.
                        Boolean value = checkDataCode(code);
                        if (value == null) {
                            return;
                        }
                        if (getView() != null) {
                            if (value) {
                                getView().onSaveSuccess();
                            } else {
                                getView().onSaveError(commonBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Loads the whole category tree; the view gets onDirectoriesLoaded or onLoadError.
     */
    void loadDirectories() {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(loadSubscription);
        loadSubscription = repository.getCourseDirectories().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CourseDirectoryBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onLoadError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CourseDirectoryBean bean) {
                        if (getView() != null) {
                            Boolean value = checkDataCode(bean.getCode());
                            if (value == null) {
                                return;
                            }
                            if (value) {
                                // A null data list becomes an empty list, so the view builds zero
                                // groups instead of failing on null.
                                getView().onDirectoriesLoaded(bean.getData() == null ? new ArrayList<>() : bean.getData());
                            } else {
                                getView().onLoadError(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Loads the categories the user already subscribed to; the view gets markPreselected or
     * onLoadError.
     */
    void loadSelectedDirectories() {
        if (!isViewAttached()) {
            return;
        }
        // Reusing loadSubscription unsubscribes any directory load still running; because this is
        // called from onDirectoriesLoaded, the tree has already been delivered by then.
        RxUtils.unsubscribe(loadSubscription);
        loadSubscription = repository.getDirectoryList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SelectDirectoryListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onLoadError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(SelectDirectoryListBean bean) {
                        if (getView() != null) {
                            Boolean value = checkDataCode(bean.getCode());
                            if (value == null) {
                                return;
                            }
                            if (value) {
                                // A null data list becomes an empty list, so nothing is marked and
                                // the count stays the same.
                                getView().markPreselected(bean.getData() == null ? new ArrayList<>() : bean.getData());
                            } else {
                                getView().onLoadError(bean.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels a pending save and any pending load, so neither calls back into a detached view.
        if (subscription != null) subscription.unsubscribe();
        RxUtils.unsubscribe(loadSubscription);
    }
}
