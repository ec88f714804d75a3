/*
 * Sends the requests behind MyActivityFragment: fetching pages of the user's activity list,
 * cancelling an application and adding an evaluation. Each call returns early unless a view is
 * attached, unsubscribes any earlier request of the same kind, subscribes on the IO scheduler and
 * delivers results on the Android main thread. Results go back through ActivityListView callbacks:
 * showRecords or showError for the list, showEmptyView or showMessage for cancel, and
 * dismissLoading or showToast for evaluation. pageNumber is the only state kept between list
 * calls. detachView unsubscribes all three requests.
 */
package com.galrenex.system.training.ui.main.myStudy.myActivity;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.google.gson.Gson;

import java.util.HashMap;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import ui.pagelist.ActivityListView;

import rx.Subscriber;
import rx.Subscription;

import rx.android.schedulers.AndroidSchedulers;

import common.EventBus;
import util.Logger;
import util.RxUtils;

import rx.schedulers.Schedulers;

/**
 * 我的活动列表展示
 */
public class MyActivityPresenter extends BasePresenter<ActivityListView> {

  /**
   * Holds the latest list request, so a new refresh or load-more cancels one still in flight.
   */
  private Subscription listSubscription;
  private Subscription cancelSubscription;//取消报名订阅
  private Subscription evaluateSubscription;//添加评论订阅
  /**
   * 1-based. It is set to the requested page (1 on refresh, the next page on load-more) once that
   * page has loaded successfully.
   */
  private int pageNumber = 1;

  /**
   * The repository and event bus are handed to BasePresenter, which exposes the repository used by
   * the requests below.
   */
  public MyActivityPresenter(RemoteDataSource repository, EventBus eventBus) {
    super(repository, eventBus);
  }

  @Override
  public void detachView() {
    // Each request's subscriber checks getView() for null, and unsubscribing here also stops
    // responses that are still pending.
    super.detachView();
    if (listSubscription != null) {
      listSubscription.unsubscribe();
    }

    if(cancelSubscription != null){//退出页面的时候取消订阅请求
      cancelSubscription.unsubscribe();
    }

    if (evaluateSubscription != null) {
      evaluateSubscription.unsubscribe();
    }
  }

  //添加评论
  void addEvaluation(String businessType, int businessId, String content, int score, boolean isAnonymous){
    if(!isViewAttached()){
      return;
    }
    // Only one evaluation request is kept, so a second submit cancels the first before it answers.
    RxUtils.unsubscribe(evaluateSubscription);

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("businessId", businessId);//评论对象的id
    jsonObject.put("content", content);//评论内容
    jsonObject.put("score", score);//评分
    jsonObject.put("businessType", businessType);//对象类型
    // The boolean is sent as "Y" for true and "N" for false.
    jsonObject.put("isAnonymous", isAnonymous?"Y":"N");//是否匿名  Y 是  N 否

    Logger.log("addEvaluation jsonObject=="+jsonObject.toJSONString());
    evaluateSubscription = repository.addEvaluation(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<CommonBean>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                if (getView() != null) {
                  Logger.log("addEvaluation onError=="+e.getMessage());
                  getView().showToast(dealHttpError(e));
                }
              }

              @Override
              public void onNext(CommonBean commonBean) {
                if (getView() != null) {
                  Logger.log("addEvaluation onNext=="+ new Gson().toJson(commonBean));
                  int code = commonBean.getCode();
                  // checkDataCode returns a Boolean that may be null, and a null result is treated
                  // like false, so the server message is shown.
                  Boolean checkDataCode = checkDataCode(code);
                  if (checkDataCode != null && checkDataCode) {
                    getView().dismissLoading();
                  } else {
                    getView().showToast(commonBean.getMsg());
                  }
                }
              }
            });
  }


  //取消报名
  public void cancelApply(int courseId){
    if(!isViewAttached()){
      return;
    }
    RxUtils.unsubscribe(cancelSubscription);

    HashMap<String,Object> map = new HashMap<>();
    // The id is sent under the key "id" in a map body rather than a JSON object.
    map.put("id",courseId);

    cancelSubscription = repository.cancelApply(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<CommonBean>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                Logger.log("cancelApplyActivity  onError  error==:" + e.getMessage());
                if (getView() != null) {
                  getView().showMessage(dealHttpError(e));
                }
              }

              @Override
              public void onNext(CommonBean commonBean) {
                if (getView() != null) {
                  int code = commonBean.getCode();
                  Boolean checkDataCode = checkDataCode(code);
                  // A success code calls showEmptyView, which shows the cancel-succeeded toast and
                  // reloads the list.
                  if (checkDataCode != null && checkDataCode) {
                    Logger.log("cancelApplyActivity  onNext  commonBean==:" + new Gson().toJson(commonBean));
                    getView().showEmptyView();
                  } else {
                    getView().showMessage(commonBean.getMsg());
                  }
                }
              }
            });
  }


  //获取活动列表
  void loadActivityList(boolean isShowLoading) {
    if(!isViewAttached()){
      return;
    }
    RxUtils.unsubscribe(listSubscription);

    JSONObject jsonObject = new JSONObject();
    final int requestPage;
    // For example, after pages 1 and 2 have loaded, pageNumber is 2 and a load-more asks for page
    // 3, while a refresh always asks for page 1.
    if (isShowLoading) {
      requestPage = 1;
    } else {
      requestPage = pageNumber + 1;
    }
    jsonObject.put("pageNumber", requestPage);
    // Ten records per page.
    jsonObject.put("pageSize", 10);//每页请求的数据量

    Logger.log("getActivityList  JSONObject=="+jsonObject.toJSONString());
    listSubscription = repository.getMyActivityPage(jsonObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<ActivityPageListBean>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                Logger.log("getActivityList getMyActivityPage onError  error==:" + e.getMessage());
                if (getView() != null) {
                  getView().showError(dealHttpError(e));
                }
              }

              @Override
              public void onNext(ActivityPageListBean activityPageListBean) {
                if (getView() != null) {
                  Logger.log("getActivityList getMyActivityPage onSuccess=="+ new Gson().toJson(activityPageListBean));
                  int code = activityPageListBean.getCode();
                  ActivityPageListBean.DataBean dataBean = activityPageListBean.getData();
                  Boolean checkDataCode = checkDataCode(code);
                  // When checkDataCode gives null or the data is null, the response is only logged
                  // and no view callback runs.
                  if (checkDataCode != null && getView() != null && dataBean != null) {
                    if (checkDataCode) {
                      // pageNumber moves only on success, so a failed load-more for page 3 leaves
                      // it at 2 and the next attempt asks for page 3 again.
                      pageNumber = requestPage;
                      int totalPages = dataBean.getPages();
                      int currentPage = dataBean.getCurrent();
                      // With current 3 and pages 3 this is true. An empty result with pages 0 and
                      // current 1 is also true, which stops further load-more.
                      boolean isLast = currentPage >= totalPages;
                      ((ActivityListView) getView()).showRecords(isLast, dataBean.getRecords());
                    } else {
                      getView().showError(activityPageListBean.getMsg());
                    }
                  }
                }
              }
            });
  }
}
