/*
 * Four request methods share one pattern. Each returns early if no view is attached, cancels the
 * last subscription of its own kind, runs the request on the io scheduler and passes the response
 * to the view on the main thread. A response counts as success only when checkDataCode returns
 * TRUE. A null or false result and a network error both end in that method's own failure callback
 * (showErrorMessage, showWarning, showFailure or onJoinFailed), carrying the server msg or the
 * text from dealHttpError. detachView must run when the screen goes away, so that no request
 * outlives it.
 */
package com.galrenex.system.training.ui.coursedetail;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.CoureseDetailBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.cysator.riverchief.framework.bean.EvaluationListBean;
import com.google.gson.Gson;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import common.EventBus;
import contract.CourseDetailView;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.Logger;
import util.RxUtils;

/**
 * Loads what the course preview shows before joining (detail, catalog, latest evaluations) and
 * joins the course. Each request type keeps one subscription; a new call cancels the previous one.
 */
public class CourseDetailPresenter extends BasePresenter<CourseDetailView> {

    /**
     * One subscription per request kind, so a repeated call for one kind cancels only its own
     * earlier request and leaves the other kinds running.
     */
    private Subscription detailSubscription;
    private Subscription catalogSubscription;
    private Subscription evaluationSubscription;
    private Subscription joinSubscription;

    public CourseDetailPresenter(RemoteDataSource repository, EventBus bus) {
        super(repository, bus);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels every in-flight request so none outlives the screen; the getView() checks inside
        // the callbacks guard whatever still gets through.
        RxUtils.unsubscribe(detailSubscription);
        RxUtils.unsubscribe(catalogSubscription);
        RxUtils.unsubscribe(evaluationSubscription);
        RxUtils.unsubscribe(joinSubscription);
    }

    public void loadCourseDetail(int courseId, String courseType) {
        // With no attached view nothing is requested, so a call made before attachView or after
        // detachView is silently dropped.
        if (!isViewAttached()) {
            return;
        }
        // Cancelling first means that after a second call, for example with another course id, the
        // older response cannot overwrite the newer one.
        RxUtils.unsubscribe(detailSubscription);
        // In RxJava 1 subscribeOn moves the request onto the io scheduler wherever it sits in the
        // chain, while observeOn brings onNext and onError back to the main thread so they may
        // touch views.
        detailSubscription = repository.getCourseBaseInfo(courseId, courseType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CoureseDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been detached while the request ran, so every callback
                        // reads getView() again before using it.
                        if (getView() != null) {
                            getView().showErrorMessage(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CoureseDetailBean bean) {
                        if (getView() != null) {
                            Logger.log("getCourseBaseInfo onNext==" + new Gson().toJson(bean));
                            // checkDataCode gives a Boolean that may be null; only TRUE shows the
                            // detail, while null and false both fall through to the error branch
                            // with the server's msg.
                            Boolean check = checkDataCode(bean.getCode());
                            if (check != null && check) {
                                getView().showCourseDetail(bean);
                            } else {
                                getView().showErrorMessage(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Sends studyId and type, as CatalogPresenter does.
     */
    public void loadCatalog(int courseId, String courseType) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(catalogSubscription);
        // Builds the request body from the two arguments; for course 42 of type "3" it is
        // {"studyId":42,"type":"3"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("studyId", courseId);
        jsonObject.put("type", courseType);
        catalogSubscription = repository.getDirectoryTree(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CourseDirectoryTreeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // Catalog failures are reported through showWarning, a channel
                            // separate from the one used for detail errors.
                            getView().showWarning(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CourseDirectoryTreeBean bean) {
                        if (getView() != null) {
                            Boolean check = checkDataCode(bean.getCode());
                            if (check != null && check) {
                                // Only the tree inside data is handed over; the code and msg
                                // wrapper stays here.
                                getView().showCatalog(bean.getData());
                            } else {
                                getView().showWarning(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Loads the first page of evaluations of the given business (course kind and id); the flag
     * tells a first load (true) from a reload.
     */
    public void recordView(boolean isRefresh, String businessType, int businessId) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(evaluationSubscription);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("businessId", businessId);
        jsonObject.put("businessType", businessType);
        // Always asks for page 1 with 10 entries, so each call fetches the newest evaluations
        // again rather than paging further.
        jsonObject.put("pageSize", 10);
        jsonObject.put("pageNumber", 1);
        // isRefresh is only written to this log line; the request body is the same for either
        // value.
        Logger.log("recordView isRefresh==" + isRefresh + " jsonObject==" + jsonObject.toJSONString());
        evaluationSubscription = repository.getEvaluationList(jsonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<EvaluationListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().showFailure(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(EvaluationListBean bean) {
                        if (getView() != null) {
                            Boolean check = checkDataCode(bean.getCode());
                            // A success code with null data is treated as a failure and shows the
                            // server msg.
                            if (check != null && check && bean.getData() != null) {
                                EvaluationListBean.DataBean data = bean.getData();
                                // The second argument marks the last page: current 1 of pages 1
                                // gives true, current 1 of pages 3 gives false, and an empty
                                // result with pages 0 also gives true because 1 >= 0.
                                getView().showEvaluations(data.getTotal(), data.getCurrent() >= data.getPages(), data.getRecords());
                            } else {
                                getView().showFailure(bean.getMsg());
                            }
                        }
                    }
                });
    }

    public void joinCourse(int courseId, String courseType) {
        if (!isViewAttached()) {
            return;
        }
        // A second join call cancels the wait for the first; the first request may already have
        // reached the server, and only its response is dropped.
        RxUtils.unsubscribe(joinSubscription);
        joinSubscription = repository.joinInStudy(courseId, courseType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onJoinFailed(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (getView() != null) {
                            Boolean check = checkDataCode(bean.getCode());
                            if (check != null && check) {
                                // Success only signals the view; nothing from the CommonBean
                                // beyond its code is passed on.
                                getView().onJoinSuccess();
                            } else {
                                getView().onJoinFailed(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
