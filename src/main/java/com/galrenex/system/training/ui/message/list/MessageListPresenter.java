/*
 * Loads the message list page by page and deletes single messages for a MessageListView. Each
 * operation builds a JSON request body, sends it through the repository on an IO thread, and hands
 * the result to the view on the Android main thread. pageNumber is shared across calls to
 * loadContentList: a reset starts again at page 1, any other call moves one page forward, and a
 * failed forward load moves it back one. detachView cancels both pending requests.
 */
package com.galrenex.system.training.ui.message.list;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.MessageContentList;
import com.google.gson.Gson;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import common.UserManager;

import rx.Subscription;
import rx.Subscriber;

import common.EventBus;
import util.Logger;
import util.RxUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListPresenter extends BasePresenter<MessageListView> {
    public MessageListPresenter(RemoteDataSource repository, EventBus toolkit) {
        super(repository, toolkit);
    }

    /**
     * Holds the running list request so that a new load or detachView can cancel it.
     */
    private Subscription contentSubscription;

    /**
     * Cancels both in-flight requests after the base detach, so their callbacks do not reach a
     * view that is gone; the callbacks also check getView() before they use it.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }
        Subscription subscription = this.deleteSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }

    }

    /**
     * Last page requested. It starts at 1 and is changed only by loadContentList and by its
     * rollback on failure.
     */
    private int pageNumber = 1;

    /**
     * resetPage true asks for page 1, and false asks for the page after the last one. An empty
     * title or msgType is left out of the body, so the request is not filtered by it. Example:
     * after pages 1 and 2 have loaded, resetPage false sends pageNumber 3 with pageSize 10.
     */
    public void loadContentList(final boolean resetPage, String msgType, String title) {
        if (!isViewAttached()) {
            return;
        }

        // Drops any earlier list request so that only the newest one reports to the view.
        RxUtils.unsubscribe(contentSubscription);

        JSONObject jsonObject = new JSONObject();
        if (resetPage) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        jsonObject.put("pageNumber", pageNumber);
        jsonObject.put("pageSize", 10);

        if (!TextUtils.isEmpty(title)) {
            jsonObject.put("titile", title);
        }
        if (!TextUtils.isEmpty(msgType)) {
            jsonObject.put("msgType", msgType);
        }
        jsonObject.put("app", "1");
        jsonObject.put("userId", UserManager.getInstance().getUserId());
        Logger.log("getContentList jsonObject==" + jsonObject.toJSONString());

        contentSubscription = repository.getMessageContentList(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MessageContentList>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.log("getContentList onError==" + e.getMessage());
                            // A failed load-more rolls the counter back so the next attempt asks
                            // for the same page again. For example, page 3 fails, the counter
                            // returns to 2, and the next call sends 3 again.
                            if (!resetPage) {
                                pageNumber--;
                            }
                            getView().showLoadError(dealHttpError(e));
                        }
                    }

                    @Override public void onNext(MessageContentList contentList) {
                        if (getView() != null) {
                            Logger.log("getContentList onNext==" + new Gson().toJson(contentList));
                            int code = contentList.getCode();
                            Boolean checkValid = checkDataCode(code);
                            // checkDataCode may return null, and null counts as an invalid code.
                            if (checkValid != null && checkValid) {
                                MessageContentList.DataBean data = contentList.getData();
                                int currentPage = data.getCurrent();
                                int totalPage = data.getPages();
                                // Example: current 2 of pages 2 gives true, which tells the view
                                // there are no more pages; current 1 of pages 3 gives false.
                                boolean reachEnd = currentPage >= totalPage;
                                getView().showMessageList(reachEnd, data.getRecords());
                            } else {
                                // Same rollback as onError, used when the server answers with a
                                // code that is not valid.
                                if (!resetPage) {
                                    pageNumber--;
                                }
                                getView().showLoadError(contentList.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Holds the running delete request; starting a new delete cancels the previous one.
     */
    private Subscription deleteSubscription;

    /**
     * Marks one message as deleted for the current user by sending delFlag 1 with the receiver and
     * msgId. On a valid code the view gets onDeleteSuccess; otherwise it gets an error message.
     */
    public void deleteMessage(String msgId) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(deleteSubscription);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("receiver", UserManager.getInstance().getUserId());
        jsonObject.put("msgId", msgId);
        jsonObject.put("delFlag", "1");
        Logger.log("updateByUserIdMsgId jsonObject==" + jsonObject.toJSONString());

        deleteSubscription = repository.updateInboxMessages(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.log("updateByUserIdMsgId onError==" + e.getMessage());
                            getView().showErrorMessage(dealHttpError(e));
                        }
                    }

                    @Override public void onNext(CommonBean commonBean) {
                        if (getView() != null) {
                            Logger.log("updateByUserIdMsgId onNext==" + new Gson().toJson(commonBean));
                            int code = commonBean.getCode();
                            Boolean checkValid = checkDataCode(code);
                            // A null result from checkDataCode is treated as failure here as well.
                            if (checkValid != null && checkValid) {
                                getView().onDeleteSuccess();
                            } else {
                                getView().showErrorMessage(commonBean.getMsg());
                            }
                        }
                    }
                });
    }


}
