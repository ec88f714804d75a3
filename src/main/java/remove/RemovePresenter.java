/*
 * Sends a JSON body holding the id and type to the repository's delete call, subscribing on an io
 * thread and delivering on the main thread. It reports success or a failure message to the
 * attached view. A new remove cancels any request still in flight, and so does detachView. The
 * response code goes through checkDataCode, whose Boolean result has three outcomes.
 */
package remove;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CommonBean;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import common.EventBus;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.Logger;
import util.RxUtils;

/** Removes a course (of a type: course, micro lesson, study plan) and its study data from the user's studies. */
public class RemovePresenter extends BasePresenter<EventListener> {

    /**
     * Only the latest request; each remove overwrites it.
     */
    private Subscription subscription;

    public RemovePresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelled after the base detach; both callbacks check getView before using the view.
        RxUtils.unsubscribe(subscription);
    }

    public void remove(int id, String type) {
        // Without an attached view, nothing is sent.
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(subscription);
        JSONObject entity = new JSONObject();
        // For id 12 and type "course" the body is {"id":12,"type":"course"}.
        entity.put("id", id);
        entity.put("type", type);
        subscription = repository.deleteStudyData(entity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("remove onError==" + e.getMessage());
                        // Errors are logged even when no view is left to show them.
                        if (getView() != null) {
                            getView().onRemoveFailed(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        if (getView() == null) {
                            return;
                        }
                        Boolean checkDataCode = checkDataCode(bean.getCode());
                        // A null result from checkDataCode ends handling here with no callback to
                        // the view. True reports success; false reports a message built from the
                        // code and msg.
                        if (checkDataCode == null) {
                            return;
                        }
                        if (checkDataCode) {
                            getView().onRemoveSuccess();
                        } else {
                            getView().onRemoveFailed(deal400Code(bean.getCode(), bean.getMsg()));
                        }
                    }
                });
    }
}
