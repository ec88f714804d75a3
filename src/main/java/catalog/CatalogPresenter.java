/*
 * Sends the course id and type to the directory-tree request on an io thread and delivers the
 * result to the view on the main thread: the chapter list on success, or a message on failure. One
 * subscription is kept, and both the next loadCatalog and detachView cancel it. Each callback
 * first checks that a view is still there.
 */
package catalog;

import com.alibaba.fastjson.JSONObject;
import com.cysator.riverchief.framework.bean.CourseDirectoryTreeBean;
import com.google.gson.Gson;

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
 * Loads a course's directory tree (chapters and their lessons) for the catalog screens.
 */
public class CatalogPresenter extends BasePresenter<CatalogView> {

    private Subscription catalogSubscription;

    public CatalogPresenter(RemoteDataSource repository, EventBus bus) {
        super(repository, bus);
    }

    @Override
    public void detachView() {
        // The running request is cancelled along with detaching, so its result is not delivered
        // afterwards.
        super.detachView();
        if (catalogSubscription != null) {
            catalogSubscription.unsubscribe();
        }
    }

    /**
     * Sends studyId and type, as the lesson list does; a newer call cancels the previous one.
     */
    public void loadCatalog(int courseId, String courseType) {
        if (!isViewAttached()) {
            return;
        }
        // Cancelling the running request first means that, after a quick second call for another
        // course, the first course's tree can't arrive after it.
        RxUtils.unsubscribe(catalogSubscription);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("studyId", courseId);
        jsonObject.put("type", courseType);
        Logger.log("selectDirectoryTree jsonObject==" + jsonObject.toJSONString());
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
                            Logger.log("selectDirectoryTree onError==" + e.getMessage());
                            getView().showCatalogError(dealHttpError(e));
                        }
                    }

                    @Override
                    public void onNext(CourseDirectoryTreeBean bean) {
                        if (getView() != null) {
                            Logger.log("selectDirectoryTree onNext==" + new Gson().toJson(bean));
                            // checkDataCode returns a Boolean that may be null, and null counts as
                            // a failure just like false. Only an explicit true shows the tree;
                            // every other case shows the server's message.
                            Boolean check = checkDataCode(bean.getCode());
                            if (check != null && check) {
                                getView().showCatalog(bean.getData());
                            } else {
                                getView().showCatalogError(bean.getMsg());
                            }
                        }
                    }
                });
    }
}
