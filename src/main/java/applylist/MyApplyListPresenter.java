/*
 * Requests one page of the user's join applications from the remote data source on an io thread.
 * The records and a has-more flag go to the view on the main thread. pageNumber holds the last
 * page that loaded successfully. Each new request cancels the one still running, so only the
 * newest answer reaches the view.
 */
package applylist;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.MyApplyCompanyListBean;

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
 * Pages through the user's join applications. Pages are 1-based: a reload starts again at 1, a
 * load-more asks for the next page.
 */
public class MyApplyListPresenter extends BasePresenter<MyApplyListView> {

    private Subscription subscription;
    private int pageNumber = 1;
    private final int pageSize = 15;

    public MyApplyListPresenter(RemoteDataSource repository, EventBus bus) {
        super(repository, bus);
    }

    public void loadApplyList(boolean reload) {
        if (!isViewAttached()) {
            return;
        }
        // Cancelling first stops an older, slower answer from arriving after the page just asked
        // for.
        RxUtils.unsubscribe(subscription);
        // With pageNumber at 2, a load-more asks for page 3 and a reload asks for page 1. page is
        // final so the callback can store it.
        final int page = reload ? 1 : pageNumber + 1;
        JSONObject params = new JSONObject();
        params.put("pageNumber", page);
        params.put("pageSize", pageSize);
        subscription = repository.getMyApplyCompanyList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MyApplyCompanyListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) {
                            return;
                        }
                        Logger.log("getMyApplyCompanyList  onError==" + e.getMessage());
                        getView().showError(dealHttpError(e));
                    }

                    @Override
                    public void onNext(MyApplyCompanyListBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        if (isSucceed(bean.getCode()) && bean.getData() != null) {
                            // The counter advances only on success, so a load-more that failed
                            // asks for the same page again next time.
                            pageNumber = page;
                            MyApplyCompanyListBean.DataBean data = bean.getData();
                            // Null records become an empty list. More pages follow while current <
                            // pages: current 2 of 3 pages gives true, and 3 of 3 gives false.
                            getView().showApplyList(data.getRecords() == null
                                    ? new ArrayList<MyApplyCompanyListBean.DataBean.RecordsBean>()
                                    : data.getRecords(), data.getCurrent() < data.getPages());
                        } else {
                            getView().showError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        RxUtils.unsubscribe(subscription);
        super.detachView();
    }
}
