/*
 * Loads the study center's data from the remote data source and hands each result to the attached
 * StudyCenterView: the category tree, the subscribed categories, the banners, and paged lists of
 * online courses and micro lessons. Every load runs the request on the IO scheduler and delivers
 * callbacks on the Android main thread. Each result goes through the same code check: success
 * passes the data on, a failing code goes to an error callback, and a null check result ends
 * quietly. Online courses and micro lessons each keep their own page counter. The counter is
 * stepped forward before a request and stepped back when the request fails. detachView cancels
 * every request still in flight.
 */
package com.galrenex.system.training.ui.main.studyCenter;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.BannerListBean;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectDirectoryListBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;

import java.util.ArrayList;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import common.EventBus;
import contract.StudyCenterView;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.Logger;
import util.RxUtils;

/**
 * The study center: the category tree, the subscribed categories, the banners, and the online
 * courses (type "0") and micro lessons (type "1") of a category, a few on the home page
 * (isHome) or paged on the "more" list.
 */
public class StudyCenterPresenter extends BasePresenter<StudyCenterView> {

    /**
     * The pageSize sent when isHome is set; PAGE_SIZE is sent for the paged "more" list.
     */
    private static final int HOME_PAGE_SIZE = 4;
    private static final int PAGE_SIZE = 10;

    /**
     * Each kind of request has its own subscription. A new load of that kind cancels the earlier
     * one, so a slow old response can't overwrite a newer one in the view.
     */
    private Subscription directorySubscription;
    private Subscription selectSubscription;
    private Subscription bannerSubscription;
    private Subscription courseSubscription;
    private Subscription microSubscription;
    /**
     * The 1-based page last requested for online courses. It is one counter whether isHome is set
     * or not. PageSubscriber steps it back on failure, so a retry asks for the same page again.
     */
    private int coursePage = 1;
    private int microPage = 1;

    public StudyCenterPresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The subscribers also check getView() for null, so a response that is already queued on
        // the main thread after this point still reaches no view.
        RxUtils.unsubscribe(directorySubscription);
        RxUtils.unsubscribe(selectSubscription);
        RxUtils.unsubscribe(bannerSubscription);
        RxUtils.unsubscribe(courseSubscription);
        RxUtils.unsubscribe(microSubscription);
    }

    /** The whole category tree. */
    public void loadCourseDirectories() {
        // Without an attached view nothing is requested, and the old subscription and page counter
        // stay as they were.
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(directorySubscription);
        // The request runs on the IO thread and the callbacks run on the main thread; the order of
        // observeOn and subscribeOn here doesn't change that.
        directorySubscription = repository.getCourseDirectories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CourseDirectoryBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadCourseDirectories onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().onSaveError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CourseDirectoryBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        // A null check result ends the call with neither a show nor an error
                        // callback.
                        if (checkDataCode == null) {
                            return;
                        }
                        if (checkDataCode) {
                            // A null data list becomes an empty list, so the view always receives
                            // a list.
                            getView().showCourseDirectories(bean.getData() == null ? new ArrayList<>() : bean.getData());
                        } else {
                            getView().onSaveError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }

    /** The categories the user subscribed to. */
    public void loadSelectDirectories() {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(selectSubscription);
        selectSubscription = repository.getDirectoryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SelectDirectoryListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadSelectDirectories onError==" + e.getMessage());
                        if (getView() != null) {
                            // Category-list failures go to onTypeError, while the category tree
                            // reports through onSaveError.
                            getView().onTypeError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(SelectDirectoryListBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        if (checkDataCode == null) {
                            return;
                        }
                        if (checkDataCode) {
                            getView().showSelectDirectories(bean.getData() == null ? new ArrayList<>() : bean.getData());
                        } else {
                            getView().onTypeError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }

    public void loadBanners() {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(bannerSubscription);
        // The banner request sends an empty JSON object, with no filter fields.
        bannerSubscription = repository.getBannerList(new JSONObject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BannerListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadBanners onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().onBannerError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(BannerListBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        if (checkDataCode == null) {
                            return;
                        }
                        if (checkDataCode) {
                            getView().showBanners(bean.getData() == null ? new ArrayList<>() : bean.getData());
                        } else {
                            getView().onBannerError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }

    /**
     * Builds the paging body and leaves out any filter that isn't set. Example: (2, true, 0, "0",
     * null) gives {pageNumber:2, pageSize:4, type:"0"}, with no directoryId because it isn't above
     * 0.
     */
    private JSONObject pageEntity(int pageNumber, boolean isHome, int directoryId, String type, String keyWord) {
        JSONObject entity = new JSONObject();
        entity.put("pageNumber", pageNumber);
        entity.put("pageSize", isHome ? HOME_PAGE_SIZE : PAGE_SIZE);
        if (directoryId > 0) {
            entity.put("directoryId", directoryId);
        }
        if (type != null) {
            entity.put("type", type);
        }
        if (keyWord != null) {
            entity.put("name", keyWord);
        }
        return entity;
    }

    /**
     * Online courses of directoryId (0: all). refresh starts at page 1, else the next page;
     * isHome asks for the home page's few; course FALSE lists every kind, not only courses.
     */
    public void loadOnlineCourses(boolean refresh, boolean isHome, int directoryId, String keyWord, boolean showLoading, Boolean course) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(courseSubscription);
        // Example: after pages 1 and 2 the counter is 2; a non-refresh call asks for page 3, and
        // refresh asks for page 1 again.
        coursePage = refresh ? 1 : coursePage + 1;
        if (showLoading) {
            getView().showLoading();
        }
        // Only Boolean.FALSE drops the type filter; null and TRUE both send "0".
        String type = Boolean.FALSE.equals(course) ? null : "0";
        courseSubscription = repository.getPageCenter(pageEntity(coursePage, isHome, directoryId, type, keyWord))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PageSubscriber(false));
    }

    /** Micro lessons of directoryId (0: all), as loadOnlineCourses. */
    public void loadMicroLessons(boolean refresh, boolean isHome, int directoryId) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(microSubscription);
        microPage = refresh ? 1 : microPage + 1;
        // Micro lessons always send type "1" and never a keyword.
        microSubscription = repository.getPageCenter(pageEntity(microPage, isHome, directoryId, "1", null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PageSubscriber(true));
    }

    /**
     * Handles one paged response. micro chooses which page counter to roll back and which pair of
     * view callbacks to use: showMicroLessons/onRequestError or showOnlineCourses/onLoadError.
     */
    private class PageSubscriber extends Subscriber<SelectPagerCenterListBean> {

        private final boolean micro;

        PageSubscriber(boolean micro) {
            this.micro = micro;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            Logger.log("getPageCenter onError==" + e.getMessage());
            if (getView() != null) {
                // The spinner is hidden before the error is reported. fail is only reached once
                // the view is known to be non-null.
                getView().hideLoading();
                fail(dealHttpError(e));
            }
        }

        /**
         * Steps the page back so the next non-refresh call asks for the failed page again.
         * Example: a failed request for page 3 leaves the counter at 2. Page 1 is never stepped
         * below 1.
         */
        private void fail(String msg) {
            if (micro) {
                if (microPage > 1) {
                    microPage--;
                }
                getView().onRequestError(msg);
            } else {
                if (coursePage > 1) {
                    coursePage--;
                }
                getView().onLoadError(msg);
            }
        }

        @Override
        public void onNext(SelectPagerCenterListBean bean) {
            if (getView() == null) {
                return;
            }
            // The loading indicator is hidden before the code check, so it also goes away when the
            // check returns null.
            getView().hideLoading();
            Boolean checkDataCode = checkDataCode(bean.getCode());
            if (checkDataCode == null) {
                return;
            }
            SelectPagerCenterListBean.DataBean data = bean.getData();
            if (checkDataCode && data != null) {
                // Example: current 3 of pages 3 gives isLast true, and the view can stop offering
                // more pages. An empty result with pages 0 is also last.
                boolean isLast = data.getCurrent() >= data.getPages();
                if (micro) {
                    getView().showMicroLessons(isLast, data.getRecords() == null ? new ArrayList<>() : data.getRecords());
                } else {
                    getView().showOnlineCourses(isLast, data.getRecords() == null ? new ArrayList<>() : data.getRecords());
                }
            } else {
                // A good code with null data counts as a failure, so the page is rolled back as
                // well.
                fail(deal400Code(bean.getCode(), bean.getMsg()));
            }
        }
    }
}
