/*
 * Fetches the user's course list page by page and submits course evaluations, reporting results to
 * an OwnerPageListView. Each request runs on the io scheduler, is observed on the main thread, and
 * is held in its own Subscription; a new load or evaluation cancels the previous one of the same
 * kind, and detachView cancels all of them. pageNumber is state shared across loads: a first-page
 * load resets it to 1, a further load advances it, and a failed further load steps it back. The
 * three public entry points differ only in keyword, page size and recentFlag.
 */
package com.galrenex.system.training.ui.main.myStudy.myCourse;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.SelectPageByOwnerListBean;
import com.google.gson.Gson;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import rx.Subscriber;
import rx.Subscription;

import common.EventBus;
import util.Logger;
import util.RxUtils;

import ui.pagelist.OwnerPageListView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCoursePresenter extends BasePresenter<OwnerPageListView> {

    private Subscription loadSubscription;
    private Subscription extraSubscription;
    /**
     * Number of the page last requested; it starts at 1.
     */
    private int pageNumber = 1;
    private Subscription evaluateSubscription;
    public MyCoursePresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }
    /**
     * isMute adds recentFlag "1" to the request body, pageSize defaults to 10, and keyWord is left
     * out when null. Example: after pages 1 and 2, a load-more sends pageNumber 3; if that fails,
     * onError restores 2, so the next pull asks for 3 again.
     */
    private void loadPage(boolean isFirstPage, String keyWord, Integer pageSize, boolean isMute) {
        if (!isViewAttached()) {
            return;
        }
        // Cancelling the previous load means a reply to an older request can no longer reach the
        // view after a newer one has started.
        RxUtils.unsubscribe(loadSubscription);
        JSONObject jsonObject = new JSONObject();
        if (isFirstPage) {
            pageNumber = 1;
        } else {
            pageNumber++;
        }
        if (keyWord != null) {
            jsonObject.put("keyWord", keyWord);
        }
        jsonObject.put("pageNumber", pageNumber);
        if (isMute) {
            jsonObject.put("recentFlag", "1");
        }
        if (pageSize != null) {
            jsonObject.put("pageSize", pageSize);
        } else {
            jsonObject.put("pageSize", 10);
        }
        Logger.log("getSelectPageByOwner  jsonObject==" + jsonObject.toJSONString());
        loadSubscription = repository.getSelectPageByOwner(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SelectPageByOwnerListBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The page counter is restored even when the view is already gone, so the
                        // next load asks for the same page again.
                        if (!isFirstPage) {
                            pageNumber--;
                        }
                        if (getView() == null) {
                            return;
                        }
                        Logger.log("getSelectPageByOwner  onError==" + e.getMessage());
                        getView().showError(dealHttpError(e));
                    }
                    @Override
                    public void onNext(SelectPageByOwnerListBean dataBean) {
                        if (getView() == null) {
                            return;
                        }
                        // A reply whose code checkDataCode doesn't confirm, including a null
                        // result, returns without calling the view.
                        Boolean checkDataCode = checkDataCode(dataBean.getCode());
                        Logger.log("getSelectPageByOwner  onNext==" + new Gson().toJson(dataBean));
                        if (checkDataCode == null || (!checkDataCode)) {
                            return;
                        }
                        SelectPageByOwnerListBean.DataBean data = dataBean.getData();
                        int pages = data.getPages();
                        int current = data.getCurrent();
                        // Example: current 3 of 3 pages gives true, which tells the view there is
                        // nothing more to load; current 1 with 0 pages also counts as the end.
                        boolean isFinished = current >= pages;
                        getView().showRecords(isFinished, data.getRecords());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (extraSubscription != null) {
            extraSubscription.unsubscribe();
        }
        if (evaluateSubscription != null) {
            evaluateSubscription.unsubscribe();
        }
    }

    /**
     * Sends the business id, text, star score, business type and an anonymity flag of "Y" or "N".
     * A confirmed reply calls dismissLoading; a rejected code shows the server message, and a
     * transport error shows the mapped error text, both through showToast.
     */
    void addEvaluation(String type, int evaluateId, String content, int stars, boolean isAnonymous) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(evaluateSubscription);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("businessId", evaluateId);
        jsonObject.put("content", content);
        jsonObject.put("score", stars);
        jsonObject.put("businessType", type);
        String yNStr = isAnonymous ? "Y" : "N";
        jsonObject.put("isAnonymous", yNStr);
        Logger.log("addEvaluation jsonObject==" + jsonObject.toJSONString());
        evaluateSubscription = repository.addEvaluation(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        Logger.log("addEvaluation onError==" + e.getMessage());
                        getView().showToast(dealHttpError(e));
                    }
                    @Override
                    public void onNext(CommonBean dataBean) {
                        if (getView() != null) {
                            Logger.log("addEvaluation onNext==" + new Gson().toJson(dataBean));
                            int code = dataBean.getCode();
                            Boolean checkDataCode = checkDataCode(code);
                            if (checkDataCode == null || (!checkDataCode)) {
                                getView().showToast(dataBean.getMsg());
                            } else {
                                getView().dismissLoading();
                            }
                        }
                    }
                });
    }
    /**
     * Loads page 1 with the given size, or 10 when null, and with recentFlag set.
     */
    public void loadFirstPage(Integer pageSize) {
        loadPage(true, null, pageSize, true);
    }
    /**
     * Used by the fragment's pull gestures: no keyword, the default size and no recentFlag.
     */
    void loadList(boolean isFirstPage) {
        loadPage(isFirstPage, null, null, false);
    }
    /**
     * Keyword search with recentFlag set; with isFirstPage false it continues from the current
     * pageNumber.
     */
    public void searchList(boolean isFirstPage, String keyWord) {
        loadPage(isFirstPage, keyWord, null, true);
    }
}
