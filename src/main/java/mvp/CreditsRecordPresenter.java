/*
 * Loads one month's credit records a page at a time and hands the whole data object or an error
 * text to the view. Each call cancels the previous request, and detaching cancels the current one;
 * pageNumber keeps the last page that arrived, so a load-more asks for the one after it.
 */
package mvp;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CreditsRecordBean;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import common.EventBus;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.Logger;
import util.RxUtils;

/** The credit records of one month ("yyyy-MM"), paged, with the total and the month's score. */
public class CreditsRecordPresenter extends BasePresenter<CreditsRecordView> {

    private static final int PAGE_SIZE = 10;

    private Subscription subscription;
    /**
     * Starts at 1 and advances only on a successful page, so a failed load-more asks for the same
     * page again; it is shared across months, so load a new month with refresh.
     */
    private int pageNumber = 1;

    public CreditsRecordPresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        RxUtils.unsubscribe(subscription);
    }

    /** refresh starts at page 1, else the next page. */
    public void loadCreditsRecord(String month, boolean refresh) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(subscription);
        final int page = refresh ? 1 : pageNumber + 1;
        JSONObject entity = new JSONObject();
        // month is passed on unchanged; no format check happens here.
        entity.put("month", month);
        entity.put("pageNumber", page);
        entity.put("pageSize", PAGE_SIZE);
        subscription = repository.getCreditsRecords(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CreditsRecordBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadCreditsRecord onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().onCreditsRecordFailed(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CreditsRecordBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        // A null result ends the callback without telling the view.
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        if (checkDataCode == null) {
                            return;
                        }
                        // Success needs a success code, data and its detail page; if any one is
                        // missing, the failure text is shown instead and the page number stays.
                        if (checkDataCode && bean.getData() != null && bean.getData().getDetailPage() != null) {
                            pageNumber = page;
                            getView().onCreditsRecordSuccess(bean.getData());
                        } else {
                            getView().onCreditsRecordFailed(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }
}
