/*
 * Fetches the message categories with an empty request body and hands either the list or an error
 * text to the attached view. Each call cancels the earlier request, and detaching cancels the
 * current one, so only the latest response can reach a view.
 */
package messagecenter;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.MssageCategoriesInfoListBean;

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

/** The training message center: the message categories with their unread counts and newest title. */
public class MessageCenterPresenter extends BasePresenter<MessageCenterView> {

    private Subscription subscription;

    public MessageCenterPresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here keeps a late response from arriving after the view has gone.
        RxUtils.unsubscribe(subscription);
    }

    public void loadMessageCategories() {
        if (!isViewAttached()) {
            return;
        }
        // Dropping the previous request keeps an older response from overwriting a newer one.
        RxUtils.unsubscribe(subscription);
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the view can be touched.
        subscription = repository.getMessageCategories(new JSONObject())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MssageCategoriesInfoListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("loadMessageCategories onError==" + e.getMessage());
                        if (getView() != null) {
                            getView().showError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(MssageCategoriesInfoListBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        // A null result ends here without telling the view; true shows the list,
                        // and false shows the error built from the server's code and message.
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        if (checkDataCode == null) {
                            return;
                        }
                        if (checkDataCode) {
                            // A missing list becomes an empty one, so the view always receives a
                            // non-null list.
                            getView().showMessageCategories(bean.getData() == null ? new ArrayList<>() : bean.getData());
                        } else {
                            getView().showError(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }
}
