/*
 * Runs the three network requests behind the message setting screen and reports each result to the
 * attached MessageSettingView. Every request is built as a fastjson object holding msgType and the
 * current user's id. Each runs on the io scheduler with callbacks on the Android main thread and
 * is stored in its own Subscription field. Starting a request cancels the previous one of the same
 * kind, and detachView cancels all three. Results reach the view only while getView() is non-null.
 * Replies are judged by checkDataCode, and failures are turned into messages by dealHttpError.
 */
package com.galrenex.system.training.ui.message.setting;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.MessageUserReceiveByUserIdAndSubMsgType;
import com.google.gson.Gson;

import common.UserManager;


import rx.android.schedulers.AndroidSchedulers;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import rx.schedulers.Schedulers;

import rx.Subscriber;
import rx.Subscription;

import util.Logger;
import util.RxUtils;
import common.EventBus;

public class MessageSettingPresenter extends BasePresenter<MessageSettingView> {

    /**
     * One subscription per request kind, so a new fetch cancels only an older fetch, not a pending
     * save or delete.
     */
    private Subscription receiveSubscription;
    private Subscription saveSubscription;
    private Subscription deleteSubscription;


    MessageSettingPresenter(RemoteDataSource remote, EventBus toolkit) {
        super(remote, toolkit);
    }

    @Override
    public void detachView() {
        // The base detach runs first, then any request still running is cancelled so no callback
        // reaches the destroyed activity.
        super.detachView();

        if (receiveSubscription != null) {
            receiveSubscription.unsubscribe();
        }

        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }

        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }
    }

    void fetchReceiveSetting(String msgType) {
        // Returns without sending anything while no view is attached, so callers must attach
        // first.
        if (!isViewAttached()) {
            return;
        }

        // Cancels an earlier fetch so only the latest response updates the switch.
        RxUtils.unsubscribe(receiveSubscription);
        JSONObject object = new JSONObject();
        object.put("msgType", msgType);
        object.put("userId", UserManager.getInstance().getUserId());
        Logger.log("getUserReceiveByUserIdAndSubMsgType jsonObject==" + object.toJSONString());
        receiveSubscription = repository.getUserReceiveMessages(object).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MessageUserReceiveByUserIdAndSubMsgType>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed observable is turned into a message by dealHttpError and
                        // reported through onLoadError.
                        if (getView() != null) {
                            Logger.log("getUserReceiveByUserIdAndSubMsgType onError==" + e.getMessage());
                            getView().onLoadError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(MessageUserReceiveByUserIdAndSubMsgType bean) {
                        if (getView() != null) {
                            Logger.log("getUserReceiveByUserIdAndSubMsgType onNext==" + new Gson().toJson(bean));
                            // A reply without data is treated as a load error carrying the
                            // server's message.
                            if (bean.getData() == null) {
                                getView().onLoadError(bean.getMsg());
                            } else {
                                MessageUserReceiveByUserIdAndSubMsgType.DataBean data = bean.getData();
                                if (data != null){
                                    String app =data.getApp();
                                    // Only app equal to "1" counts as enabled: "1" gives true,
                                    // while "0", null or any other value gives false.
                                    getView().onReceiveSettingLoaded(TextUtils.equals("1",app),data.getId());
                                }else {
                                    getView().onReceiveSettingLoaded(true,null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Marks the user's messages of msgType as deleted by sending receiver, msgType and delFlag "1"
     * to updateInboxMessages. Success goes to onDeleteSuccess, and every failure goes to
     * onSaveError, which closes the loading dialog.
     */
    void deleteMessages(String msgType) {
        if (!isViewAttached()) {
            return;
        }

        RxUtils.unsubscribe(deleteSubscription);
        JSONObject object = new JSONObject();
        object.put("receiver", UserManager.getInstance().getUserId());
        object.put("msgType", msgType);
        object.put("delFlag", "1");
        Logger.log("updateByUserIdMsgId jsonObject==" + object.toJSONString());
        deleteSubscription = repository.updateInboxMessages(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.log("updateByUserIdMsgId onError==" + e.getMessage());
                            getView().onSaveError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (getView() != null) {
                            Logger.log("updateByUserIdMsgId onNext==" + new Gson().toJson(bean));
                            int code = bean.getCode();
                            // checkDataCode returns a Boolean that may be null; only a non-null
                            // true counts as success, so null is handled as failure.
                            Boolean success = checkDataCode(code);

                            if (success != null && success) {
                                getView().onDeleteSuccess();
                            } else {
                                getView().onSaveError(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Stores the switch state as app "1" for enabled or "0" for disabled, the same encoding
     * fetchReceiveSetting reads back.
     */
    void saveReceiveSetting(String msgType, boolean enabled) {
        if (!isViewAttached()) {
            return;
        }

        RxUtils.unsubscribe(saveSubscription);

        JSONObject object = new JSONObject();
        object.put("msgType", msgType);
        object.put("app",enabled?"1":"0");
        object.put("userId", UserManager.getInstance().getUserId());
        Logger.log("updateOrInsert jsonObject==" + object.toJSONString());
        saveSubscription = repository.updateOrInsertReceive(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.log("updateOrInsert onError==" + e.getMessage());
                            getView().onUpdateError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (getView() != null) {
                            // Same success rule as the delete: a null or false result from
                            // checkDataCode is a failure, and the server's message is passed on.
                            Boolean success = checkDataCode(bean.getCode());
                            Logger.log("updateOrInsert onNext==" + new Gson().toJson(bean));
                            if (success != null && success) {
                                getView().onSaveSuccess();
                            } else {
                                getView().onUpdateError(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
