/*
 * Fetches the industry list from the repository on an io thread and hands the result to the
 * attached view on the main thread. A success code yields the list, or an empty list when the
 * server sends none. Any other code, or a transport error, yields a message from the base
 * presenter's helpers. Only one request runs at a time: a new load or detaching the view cancels
 * the one in flight.
 */
package presenter;

import com.cysator.riverchief.framework.bean.IndustryListBean;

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

/** Loads the industry list for the company-creation screen. */
public class IndustryPresenter extends BasePresenter<IndustryView> {

    /**
     * The request in flight; each load replaces it, and it is cancelled on reload or detach.
     */
    private Subscription subscription;

    public IndustryPresenter(RemoteDataSource repository, EventBus bus) {
        super(repository, bus);
    }

    public void loadIndustryList() {
        // With no view attached, no request is made, since the result would have nowhere to go.
        if (!isViewAttached()) {
            return;
        }
        // Cancels the previous load so that two responses can't both reach the view.
        RxUtils.unsubscribe(subscription);
        subscription = repository.getIndustryList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<IndustryListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view can be gone by the time the response arrives, so it is checked
                        // before use.
                        if (getView() == null) {
                            return;
                        }
                        Logger.log("getIndustryList  onError==" + e.getMessage());
                        getView().showError(dealHttpError(e));
                    }

                    @Override
                    public void onNext(IndustryListBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        if (isSucceed(bean.getCode())) {
                            // A null data list becomes an empty list, so the view never receives
                            // null.
                            getView().showIndustries(bean.getData() == null ? new ArrayList<IndustryListBean.DataBean>() : bean.getData());
                        } else {
                            getView().showError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The request is cancelled before the base detaches, so no callback for it runs after
        // detach.
        RxUtils.unsubscribe(subscription);
        super.detachView();
    }
}
