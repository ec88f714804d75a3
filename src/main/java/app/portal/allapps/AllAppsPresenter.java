/*
 * Sends the ordered component ids to the repository as a JSON array and turns the answer into one
 * of three view calls: onSaveSuccess, showMessage or showError. Each call cancels the previous
 * save's subscription, and detachView cancels it too, so at most one save reports back per
 * presenter. The request is subscribed on the io scheduler and its callbacks are observed on the
 * Android main thread.
 */
package app.portal.allapps;

import com.alibaba.fastjson.JSONArray;
import com.cysator.riverchief.framework.bean.CommonBean;

import java.util.List;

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
 * Saves the user's common apps: the component ids in the order given (single = the one-app
 * update, otherwise the whole list replaces the saved one).
 */
public class AllAppsPresenter extends BasePresenter<AllAppsView> {

    /**
     * The latest save's subscription, replaced by each updateCommonApps call.
     */
    private Subscription subscription;

    public AllAppsPresenter(RemoteDataSource repository, EventBus bus) {
        super(repository, bus);
    }

    public void updateCommonApps(boolean isSingle, List<String> ids) {
        if (!isViewAttached()) {
            return;
        }
        // Cancels the earlier save so its answer is no longer delivered once a newer list is sent.
        RxUtils.unsubscribe(subscription);
        JSONArray jsonArray = new JSONArray();
        // addAll keeps the caller's order, which is the order the apps are saved in.
        jsonArray.addAll(ids);
        Logger.log("updateCommonApps  jsonArray==" + jsonArray.toJSONString());
        subscription = repository.updateCommonApps(isSingle, jsonArray)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have gone between sending and the answer arriving.
                        if (getView() == null) {
                            return;
                        }
                        Logger.log("updateCommonApps  onError==" + e.getMessage());
                        getView().showError(dealHttpError(e));
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        if (isSucceed(bean.getCode())) {
                            getView().onSaveSuccess();
                        } else {
                            // A refusal without a message still reaches the view, as an empty
                            // string.
                            getView().showMessage(bean.getMsg() == null ? "" : bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Unsubscribing before super.detachView stops callbacks for a view that is going away.
        RxUtils.unsubscribe(subscription);
        super.detachView();
    }
}
