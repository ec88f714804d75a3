/*
 * Fetches pages of evaluations and submits new ones for the attached EvaluationView. Each request
 * method first checks that the view is attached, cancels its own previous request and builds a
 * JSON body. It then runs the repository call on the io scheduler and handles the result on the
 * main thread. There, the response code is mapped to a success or error callback on the view.
 * pageNumber is the only paging state kept between calls, and detachView cancels both outstanding
 * requests.
 */
package com.galrenex.system.training.ui.course.fragment.estimate;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.EvaluationListBean;
import com.google.gson.Gson;

import contract.EvaluationView;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import rx.Subscriber;
import rx.Subscription;

import util.Logger;
import common.EventBus;
import util.RxUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 课程评论
 */

public class EstimatePresenter extends BasePresenter<EvaluationView> {
    //评论列表加载管理
    private Subscription listSubscription;
    //添加评论
    private Subscription submitSubscription;
    /**
     * The last page loaded, counted from 1. It is the only paging state: the fragment passes
     * only refresh or load-more.
     */
    private int pageNumber = 1;

    public EstimatePresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    //添加评论
    void addEvaluation(String businessType, int businessId, String content, int num, boolean anonymous) {
        if (!isViewAttached()) {
            return;
        }
        // Only one submission is live at a time. A second call cancels the first, so only the
        // newer request reports back to the view.
        RxUtils.unsubscribe(submitSubscription);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("businessId", businessId);
        jsonObject.put("content", content);
        jsonObject.put("score", num);
        jsonObject.put("businessType", businessType);
        // The anonymous flag is sent as the string "Y" or "N", not as a boolean.
        jsonObject.put("isAnonymous", anonymous ? "Y" : "N");
        Logger.log("addEvaluation jsonObject==" + jsonObject.toJSONString());
        submitSubscription = repository.addEvaluation(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.log("addEvaluation onError==" + e.getMessage());
                            getView().onSaveError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (getView() != null) {
                            Logger.log("addEvaluation onNext==" + new Gson().toJson(bean));
                            int errorCode = bean.getCode();
                            Boolean isResponseSuccess = checkDataCode(errorCode);
                            // checkDataCode may return null, and here null counts as failure. A
                            // delivered response therefore leads to exactly one of onSaveSuccess
                            // or onSaveError.
                            if (null != isResponseSuccess && isResponseSuccess) {
                                getView().onSaveSuccess();
                            } else {
                                getView().onSaveError(bean.getMsg());
                            }
                        }
                    }
                });
    }

    //评论列表
    public void loadEvaluations(boolean isRefresh, String businessType, int businessId) {
        if (!isViewAttached()) {
            return;
        }
        // Cancelling the previous list request means that a refresh started during a load-more
        // drops the load-more result rather than appending it.
        RxUtils.unsubscribe(listSubscription);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("businessId", businessId);
        jsonObject.put("businessType", businessType);
        // Pages hold 10 records each.
        jsonObject.put("pageSize", 10);
        // A refresh resets pageNumber to 1 at once. A load-more leaves it alone until its page
        // arrives, so if pageNumber is 2 and the request for page 3 fails, the next load-more asks
        // for page 3 again.
        if (isRefresh) {
            pageNumber = 1;
        }
        // A load-more moves pageNumber on only when its page arrives.
        final int requestPage = isRefresh ? 1 : pageNumber + 1;
        jsonObject.put("pageNumber", requestPage);
        Logger.log("getEvaluationPagers jsonObject==" + jsonObject.toJSONString());
        listSubscription = repository.getEvaluationList(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<EvaluationListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            Logger.log("getEvaluationPagers onError==" + e.getMessage());
                            getView().onLoadError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(EvaluationListBean bean) {
                        if (getView() != null) {
                            Logger.log("getEvaluationPagers onNext==" + new Gson().toJson(bean));
                            int errorCode = bean.getCode();
                            Boolean isResponseSuccess = checkDataCode(errorCode);
                            // When checkDataCode returns null, the view gets neither onLoadSuccess
                            // nor onLoadError for this response.
                            if (null != isResponseSuccess) {
                                if (isResponseSuccess && null != bean.getData()) {
                                    EvaluationListBean.DataBean dataBean = bean.getData();
                                    // pageNumber takes the page that was requested, not the
                                    // current page the server reports.
                                    pageNumber = requestPage;
                                    int currPage = bean.getData().getCurrent();
                                    int totalPage = bean.getData().getPages();
                                    int totalCount = dataBean.getTotal();
                                    // The last page is reached when the server's current page is
                                    // at or beyond its page count. Current 3 of 3 pages gives
                                    // isLastPage true, and current 2 of 3 gives false.
                                    getView().onLoadSuccess(totalCount, currPage >= totalPage, bean.getData().getRecords());
                                } else {
                                    getView().onLoadError(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both subscriptions are cancelled after the view is detached, so their pending responses
        // are dropped. The null checks cover requests that were never started.
        if (null != listSubscription) {
            listSubscription.unsubscribe();
        }
        if (null != submitSubscription) {
            submitSubscription.unsubscribe();
        }
    }
}
