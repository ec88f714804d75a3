/*
 * Copies the results of the post-login account lookups into the UserManager singleton and reports
 * the outcome to the attached LoginView. loadTenantInfo is the only public entry, and the type
 * string it receives is passed down so each step can decide whether the password check runs. Each
 * request subscribes on an io thread and delivers its callbacks on the main thread. Each step
 * keeps its own Subscription and unsubscribes the previous one first, so calling a step again
 * replaces its in-flight request instead of running two.
 */
package app.login;

import android.text.TextUtils;

import com.cysator.riverchief.framework.bean.CommonBean;
import com.cysator.riverchief.framework.bean.TenantInforBean;
import com.cysator.riverchief.framework.bean.UserInforBean;
import com.google.gson.Gson;

import app.core.BasePresenter;
import app.core.RemoteDataSource;

import common.UserManager;

import rx.Subscriber;
import rx.Subscription;

import common.EventBus;
import app.utils.AppLog;
import util.RxUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Post-login chain: tenant info, then user info, then, for areaType only, the initial-password
 * check. Every path ends in onInitPasswordChecked or showLoginError.
 */
public class BaseLoginPresenter<T extends LoginView> extends BasePresenter<T> {
    /**
     * Compared with TextUtils.equals, so a null type never matches and takes the non-area branch.
     */
    private final String areaType = "area";
    private Subscription tenantInfoSubscription;
    private Subscription userInfoSubscription;
    private Subscription initPasswordSubscription;

    public BaseLoginPresenter(RemoteDataSource repository, EventBus eventBusUtils) {
        super(repository, eventBusUtils);
    }

    private void checkInitPassword() {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(initPasswordSubscription);
        initPasswordSubscription = repository.requiresInitPassword().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CommonBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed check does not fail the login: it reports false rather than calling
                // showLoginError.
                if (getView() != null) {
                    AppLog.log("login checkNeedInitPWD onError==" + e.getMessage());
                    getView().onInitPasswordChecked(false);
                }
            }

            @Override
            public void onNext(CommonBean bean) {
                if (getView() != null) {
                    AppLog.log("login checkNeedInitPWD onNext==" + new Gson().toJson(bean));
                    // Only a Boolean true in the response data means a change is required; null or
                    // any non-Boolean data reports false.
                    getView().onInitPasswordChecked(bean.getData() instanceof Boolean && (boolean) bean.getData());
                }
            }
        });
    }

    private void loadUserInfo(String type) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(userInfoSubscription);
        userInfoSubscription = repository.getUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<UserInforBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    AppLog.log("login getUserInfor onError==" + e.getMessage());
                    // For the area type a failed user lookup still runs the password check, so
                    // that login goes on; other types stop with the error message.
                    if (TextUtils.equals(areaType, type))
                        checkInitPassword();
                    else
                    getView().showLoginError(e.getMessage());
                }
            }

            @Override
            public void onNext(UserInforBean tenantInforBeanBaseBean) {
                if (getView() != null) {
                    AppLog.log("login getUserInfor onNext==" + new Gson().toJson(tenantInforBeanBaseBean));
                    UserInforBean.DataBean data = tenantInforBeanBaseBean.getData();
                    // Each field is copied only when non-empty, so a blank value keeps what
                    // UserManager already held, for example the username stored from the login
                    // response.
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getDeptName()))
                            UserManager.getInstance().setDeptName(data.getDeptName());
                        if (!TextUtils.isEmpty(data.getDeptId()))
                            UserManager.getInstance().setDeptId(data.getDeptId());
                        if (!TextUtils.isEmpty(data.getPostName()))
                            UserManager.getInstance().setPostName(data.getPostName());
                        if (!TextUtils.isEmpty(data.getGender()))
                            UserManager.getInstance().setGender(data.getGender());
                        if (!TextUtils.isEmpty(data.getPicture()))
                            UserManager.getInstance().setPicture(data.getPicture());
                        if (!TextUtils.isEmpty(data.getName()))
                            UserManager.getInstance().setUserName(data.getName());
                        if (!TextUtils.isEmpty(data.getCnPostName()))
                            UserManager.getInstance().setCnPostName(data.getCnPostName());
                        if (!TextUtils.isEmpty(data.getEnPostName()))
                            UserManager.getInstance().setEnPostName(data.getEnPostName());
                        if (!TextUtils.isEmpty(data.getCnPositionLevelName()))
                            UserManager.getInstance().setCnPositionLevelName(data.getCnPositionLevelName());
                        if (!TextUtils.isEmpty(data.getEnPositionLevelName()))
                            UserManager.getInstance().setEnPositionLevelName(data.getEnPositionLevelName());
                    }
                    // Reached even when data is null, so a successful response still ends in a
                    // view callback.
                    if (TextUtils.equals(areaType, type))
                        checkInitPassword();
                    else
                        getView().onInitPasswordChecked(false);
                }
            }
        });
    }

    public void loadTenantInfo(String type) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(tenantInfoSubscription);
        tenantInfoSubscription = repository.getCurrentUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<TenantInforBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    AppLog.log("login getTenantInfor onError==" + e.getMessage());
                    // As in the user lookup, an area login survives a failed tenant lookup by
                    // going straight to the password check.
                    if (TextUtils.equals(areaType, type))
                        checkInitPassword();
                    else
                        getView().showLoginError(e.getMessage());
                }
            }

            @Override
            public void onNext(TenantInforBean tenantInforBeanBaseBean) {
                if (getView() != null) {
                    AppLog.log("login getTenantInfor onNext==" + new Gson().toJson(tenantInforBeanBaseBean));
                    // A missing data object or a tenant id that is null, zero or negative skips
                    // both tenant storage and the user lookup. For example, tenantId 0 with type
                    // "phone" ends at onInitPasswordChecked(false) without calling loadUserInfo.
                    if (tenantInforBeanBaseBean.getData() == null || tenantInforBeanBaseBean.getData().getTenantId() == null || tenantInforBeanBaseBean.getData().getTenantId() <= 0) {
                        if (TextUtils.equals(areaType, type))
                            checkInitPassword();
                        else
                            getView().onInitPasswordChecked(false);
                        return;
                    }
                    TenantInforBean.DataBean data = tenantInforBeanBaseBean.getData();
                    Integer tenantId = data.getTenantId();
                    if (tenantId != null && tenantId > 0) {
                        UserManager.getInstance().setTenantId(tenantId);
                        // Phone and email are stored even when null, while tenant name and logo
                        // are stored only when non-empty.
                        UserManager.getInstance().setPhone(data.getPhoneNumber());
                        UserManager.getInstance().setEmail(data.getEmail());
                        String tenantName = data.getTenantName();
                        if (!TextUtils.isEmpty(tenantName))
                            UserManager.getInstance().setTenantName(tenantName);
                        if (!TextUtils.isEmpty(data.getTenantLogo()))
                            UserManager.getInstance().setTenantLogo(data.getTenantLogo());
                    }
                    // Passes the same type on so the user step can make the area decision too.
                    loadUserInfo(type);
                }
            }
        });
    }
}
