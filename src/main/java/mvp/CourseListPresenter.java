/*
 * Runs two independent requests for a course list screen, the category tree and one page of
 * courses, each with its own subscription so that one never cancels the other. pageNumber
 * remembers the last page that loaded, and a load-more asks for the page after it. Results arrive
 * on the main thread, and the view receives either a list or an error text; detaching cancels both
 * requests.
 */
package mvp;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CourseDirectoryBean;
import com.cysator.riverchief.framework.bean.SelectPagerCenterListBean;

import java.util.ArrayList;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import common.EventBus;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.Logger;
import util.RxUtils;

/**
 * A paged course list (the student center list) filtered by keyword and category and ordered by
 * a sort key, plus the category tree for its filter popup.
 */
public class CourseListPresenter extends BasePresenter<CourseListView> {

    private static final int PAGE_SIZE = 10;

    private Subscription directorySubscription;
    private Subscription listSubscription;
    /**
     * The last page shown; it starts at 1 and changes only when a page arrives with a success code
     * and data, so a failed load-more retries the same page number.
     */
    private int pageNumber = 1;

    public CourseListPresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtils.unsubscribe(directorySubscription);
        RxUtils.unsubscribe(listSubscription);
    }

    public void loadDirectories() {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(directorySubscription);
        directorySubscription = repository.getCourseDirectories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CourseDirectoryBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadDirectories onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().showDirectoryError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CourseDirectoryBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        if (checkDataCode == null) {
                            return;
                        }
                        if (checkDataCode) {
                            // A missing tree becomes an empty list, so the view never gets null.
                            getView().showDirectories(bean.getData() == null ? new ArrayList<>() : bean.getData());
                        } else {
                            getView().showDirectoryError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }

    /**
     * refresh starts at page 1, else the next page. directoryId 0 is every category; course true
     * lists only courses (type "0"), false every kind.
     */
    public void loadCourses(boolean refresh, String keyWord, int directoryId, String sort, boolean course) {
        if (!isViewAttached()) {
            return;
        }
        // Cancels a list request still running, e.g. a load-more when the user refreshes, so an
        // older page cannot land after a newer one.
        RxUtils.unsubscribe(listSubscription);
        // Example: after pages 1 and 2 have loaded, pageNumber is 2, so refresh asks for page 1
        // and load-more for page 3.
        final int page = refresh ? 1 : pageNumber + 1;
        JSONObject entity = new JSONObject();
        entity.put("pageNumber", page);
        entity.put("pageSize", PAGE_SIZE);
        // A null keyword or sort is left out of the body, but an empty string is still sent as a
        // filter.
        if (keyWord != null) {
            entity.put("name", keyWord);
        }
        // Any id of 0 or below leaves directoryId out, so every category is listed.
        if (directoryId > 0) {
            entity.put("directoryId", directoryId);
        }
        if (sort != null) {
            entity.put("sort", sort);
        }
        if (course) {
            entity.put("type", "0");
        }
        listSubscription = repository.getPageCenter(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SelectPagerCenterListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadCourses onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().showCoursesError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(SelectPagerCenterListBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        if (checkDataCode == null) {
                            return;
                        }
                        SelectPagerCenterListBean.DataBean data = bean.getData();
                        if (checkDataCode && data != null) {
                            // Only here does the page advance; page is the value computed when the
                            // request was made.
                            pageNumber = page;
                            // The page is last once current reaches pages, e.g. current 3 of 3; if
                            // pages is 0, any current of 0 or more also counts as last.
                            getView().showCourses(data.getCurrent() >= data.getPages(),
                                    data.getRecords() == null ? new ArrayList<>() : data.getRecords());
                        } else {
                            // A success code without data also ends up here, so the view gets the
                            // error text built from the code and message.
                            getView().showCoursesError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }
}
