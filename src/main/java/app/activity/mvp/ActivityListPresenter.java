/*
 * Each public request first cancels its own previous subscription, so a newer call of the same
 * kind replaces an older one. Requests run on the io scheduler and answer on the main thread.
 * Every answer goes through checkDataCode. Null means the expired session was already handled and
 * nothing is shown. TRUE with data calls the success callback. Anything else calls the error
 * callback with deal400Code's text. Network failures become dealHttpError's text. pageNumber is
 * the only state shared between calls, and detachView cancels all five subscriptions.
 */
package app.activity.mvp;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.ActivityPageListBean;
import com.cysator.riverchief.framework.bean.CommonBean;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import common.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.Logger;
import util.RxUtils;

/**
 * Training activities for the calendars and the activity search: the activities of a month, of
 * one day, a keyword page, and applying and signing in. "mine" picks the user's own activities
 * (activity_app/my_page) instead of all (activity_app/page).
 */
public class ActivityListPresenter extends BasePresenter<ContentCountView> {

    /** Enough rows for every activity of one month or day. */
    private static final int RANGE_PAGE_SIZE = 500;
    /**
     * Rows per page of the keyword search.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * One subscription per request kind, so a month load, a day load and a search can run side by
     * side.
     */
    private Subscription rangeSubscription;
    private Subscription daySubscription;
    private Subscription pageSubscription;
    private Subscription applySubscription;
    private Subscription signInSubscription;
    /**
     * Number of the last search page that loaded successfully. It starts at 1 and is reset only
     * when a refresh succeeds.
     */
    private int pageNumber = 1;

    public ActivityListPresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        // The view is dropped first. The callbacks below also check for a null view in case an
        // answer is already on its way.
        super.detachView();
        RxUtils.unsubscribe(rangeSubscription);
        RxUtils.unsubscribe(daySubscription);
        RxUtils.unsubscribe(pageSubscription);
        RxUtils.unsubscribe(applySubscription);
        RxUtils.unsubscribe(signInSubscription);
    }

    private Observable<ActivityPageListBean> page(boolean mine, JSONObject entity) {
        // mine selects which of the two repository calls builds the request.
        Observable<ActivityPageListBean> observable = mine ? repository.getMyActivityPage(entity) : repository.getActivityPage(entity);
        // subscribeOn moves the request onto the io scheduler, and observeOn delivers results on
        // the main thread.
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    private JSONObject rangeEntity(String startTime, String endTime) {
        JSONObject entity = new JSONObject();
        // Always asks for page 1 only, with up to RANGE_PAGE_SIZE rows.
        entity.put("pageNumber", 1);
        entity.put("pageSize", RANGE_PAGE_SIZE);
        entity.put("startTime", startTime);
        entity.put("endTime", endTime);
        return entity;
    }

    /** The activities between startTime and endTime ("yyyy-MM-dd HH:mm:ss"), for the calendar marks. */
    public void loadActivityList(String startTime, String endTime, boolean mine, boolean showLoading) {
        if (!isViewAttached()) {
            return;
        }
        // Cancelling first keeps an older range's answer from arriving after, and overwriting, a
        // newer one.
        RxUtils.unsubscribe(rangeSubscription);
        if (showLoading) {
            getView().showLoading();
        }
        rangeSubscription = page(mine, rangeEntity(startTime, endTime)).subscribe(new Subscriber<ActivityPageListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("loadActivityList onError==" + e.getMessage());
                if (getView() != null) {
                    // Hidden on failure too, so a spinner shown for this call does not stay up.
                    getView().hideLoading();
                    getView().showActivityError(dealHttpError(e));
                }
            }

            @Override
            public void onNext(ActivityPageListBean bean) {
                if (getView() == null) {
                    return;
                }
                // Called whether or not showLoading was requested.
                getView().hideLoading();
                Boolean checkDataCode = checkDataCode(bean.getCode());
                if (checkDataCode == null) {
                    // The session has ended and the log-in screen is on its way, so no error is
                    // shown.
                    return;
                }
                if (checkDataCode && bean.getData() != null) {
                    // A missing record list becomes an empty one, so the view always gets a list.
                    getView().showActivities(false, bean.getData().getRecords() == null
                            ? new ArrayList<>() : bean.getData().getRecords());
                } else {
                    // Also reached on a success code with no data; deal400Code then falls back to
                    // a generic text with the code.
                    getView().showActivityError(deal400Code(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /** The activities of one day, from startTime to endTime. */
    public void loadDayActivities(boolean mine, String startTime, String endTime) {
        if (!isViewAttached()) {
            return;
        }
        // Only the previous day load is cancelled; a month load keeps running.
        RxUtils.unsubscribe(daySubscription);
        daySubscription = page(mine, rangeEntity(startTime, endTime)).subscribe(new Subscriber<ActivityPageListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("loadDayActivities onError==" + e.getMessage());
                if (getView() != null) {
                    getView().showDayActivityError(dealHttpError(e));
                }
            }

            @Override
            public void onNext(ActivityPageListBean bean) {
                if (getView() == null) {
                    return;
                }
                Boolean checkDataCode = checkDataCode(bean.getCode());
                if (checkDataCode == null) {
                    return;
                }
                if (checkDataCode && bean.getData() != null) {
                    // Same null-record handling as the range load, but reported through the day
                    // callbacks.
                    getView().showDayActivities(bean.getData().getRecords() == null
                            ? new ArrayList<>() : bean.getData().getRecords());
                } else {
                    getView().showDayActivityError(deal400Code(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /** One page of all activities whose name holds keyWord, ordered by sort; refresh starts at page 1. */
    public void loadActivityPage(boolean refresh, String keyWord, String sort) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(pageSubscription);
        // The next page comes from the last one that loaded. For example, pageNumber 3 requests 4,
        // while a refresh requests 1.
        final int requestPage = refresh ? 1 : pageNumber + 1;
        JSONObject entity = new JSONObject();
        entity.put("pageNumber", requestPage);
        entity.put("pageSize", PAGE_SIZE);
        // Keyword and sort are sent as given. page(false) below always searches all activities,
        // not only the user's own.
        entity.put("name", keyWord);
        entity.put("sort", sort);
        pageSubscription = page(false, entity).subscribe(new Subscriber<ActivityPageListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("loadActivityPage onError==" + e.getMessage());
                if (getView() != null) {
                    getView().onLoadFailed(dealHttpError(e));
                }
            }

            @Override
            public void onNext(ActivityPageListBean bean) {
                if (getView() == null) {
                    return;
                }
                Boolean checkDataCode = checkDataCode(bean.getCode());
                if (checkDataCode == null) {
                    return;
                }
                ActivityPageListBean.DataBean data = bean.getData();
                if (checkDataCode && data != null) {
                    // Advanced only on success, so a failed "load more" retries the same page
                    // number.
                    pageNumber = requestPage;
                    // The last page is reached when current is at least pages. For example,
                    // current 2 of pages 2 gives true, and a search with no results (pages 0) also
                    // gives true.
                    getView().onLoadSuccess(data.getCurrent() >= data.getPages(),
                            data.getRecords() == null ? new ArrayList<>() : data.getRecords());
                } else {
                    getView().onLoadFailed(deal400Code(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /** Applies to the activity id. */
    public void applyActivity(int id) {
        if (!isViewAttached()) {
            return;
        }
        // A second apply cancels the first, and the first's result is then never delivered.
        RxUtils.unsubscribe(applySubscription);
        HashMap<String, Object> map = new HashMap<>();
        // The activity id is the only field of the request body.
        map.put("id", id);
        applySubscription = repository.applyActivity(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onApplyFailed(dealHttpError(e));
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
                        // Only the code is read; the answer's data is ignored.
                        if (checkDataCode) {
                            getView().onApplySuccess();
                        } else {
                            getView().onApplyFailed(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }

    /** Signs in to the activity id. */
    public void signIn(int id) {
        if (!isViewAttached()) {
            return;
        }
        // Same cancel-and-replace rule as applying, on its own subscription.
        RxUtils.unsubscribe(signInSubscription);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        signInSubscription = repository.signIn(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onSignInFailed(dealHttpError(e));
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
                            // As with applying, success is judged by the code alone.
                            getView().onSignInSuccess();
                        } else {
                            getView().onSignInFailed(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }
}
