/*
 * Builds the OAuth password-grant request for a login, sends it through the repository and, on a
 * success code, stores the token, account and login type in UserManager. It then hands off to the
 * inherited tenant and user chain. authType decides how the username is formatted and which login
 * type number is stored. The countryCode field carries the code chosen or parsed during the call
 * into the success callback. A new login call unsubscribes the previous one.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import com.cysator.riverchief.framework.bean.LoginBean;
import com.google.gson.Gson;
import com.galrenex.panwen.portal.prd.R;

import java.util.HashMap;
import java.util.Map;

import app.core.RemoteDataSource;

import app.crypto.PasswordUtils;

import rx.Subscriber;
import rx.Subscription;

import common.EventBus;
import app.utils.AppLog;
import util.RxUtils;

import common.UserManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BaseLoginPresenter<LoginView> {

    private String countryCode = "";
    private Subscription loginSubscription;

    public LoginPresenter(RemoteDataSource repository, EventBus eventBusUtils) {
        super(repository, eventBusUtils);
    }

    /**
     * Only the login request is cancelled by this override; the base class subscriptions are left
     * to the base class.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (loginSubscription != null)
            loginSubscription.unsubscribe();
    }

    /**
     * 登录
     * phone 手机 email 邮箱 area 区域
     */
    public void login(Context context, String countryCode, final String userNameInput, String pwd, final String authType) {
        if (!isViewAttached()) {
            return;
        }
        RxUtils.unsubscribe(loginSubscription);
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        StringBuilder username = new StringBuilder();
        this.countryCode = countryCode;
        // A phone number without a dash gets the country code and "-" in front, or "+86-" when no
        // code is given. Input that already has a dash is sent as typed, and its part before the
        // first dash becomes the stored country code, so "+44-1380000" stores "+44".
        if (TextUtils.equals("phone", authType)) {
            if (!userNameInput.contains("-")) {
                if (TextUtils.isEmpty(countryCode)) {
                    username.append("+86-");
                } else {
                    username.append(countryCode);
                    username.append("-");
                }
            } else {
                String[] data = userNameInput.split("-");
                if (data.length > 1) {
                    this.countryCode = data[0];
                }
            }
        }
        // Other types send the input as typed, apart from the space removal below.
        username.append(userNameInput);
        //"1" "2" "3" "4" 分表示手机,邮箱,区域,用户名 .没传代表用户名
        params.put("username", username.toString().replaceAll(" ", ""));
        // For phone logins the username is set again without the "+" of the chosen country
        // code, as the other account requests send it. For example, "+44" and "138 0000" become
        // "44-1380000".
        if (TextUtils.equals("phone", authType)) {
            // Input containing "86-" keeps the username from the first put, "+" included.
            if (!userNameInput.contains("86-"))
                params.put("username", username.toString().replace("+", "").replaceAll(" ", ""));
        }
        // Spaces are stripped from the encoded form. UserManager later stores the raw pwd with
        // only its spaces removed.
        params.put("password", PasswordUtils.encode(pwd).replaceAll(" ", ""));
        params.put("scope", "ui");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        // Omitted for a null or empty authType, which the switch below stores as login type 4.
        if (!TextUtils.isEmpty(authType))
            params.put("auth_type", authType);
        // A copy is masked for the log so that the request map keeps the real password.
        Map<String, String> loggedParams = new HashMap<>(params);
        loggedParams.put("password", "***");
        AppLog.log("login   jsonObject==" + loggedParams.toString());
        loginSubscription = repository.login(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    AppLog.log("login onError==" + e.getMessage());
                    String errorMessage = e.getMessage();
                    // An error message containing "400" is shown as the localized
                    // incorrect-credentials text; any other error is turned into a message by the
                    // inherited dealHttpError.
                    String showFactMsg = errorMessage != null && errorMessage.contains("400")
                            ? context.getString(R.string.username_pasword_incorrect) : dealHttpError(e);
                    getView().showLoginError(showFactMsg);
                }
            }

            @Override
            public void onNext(LoginBean orgnaztionBeanBaseBean) {
                if (getView() != null) {
                    AppLog.log("login onNext==" + orgnaztionBeanBaseBean.getCode() + " " + orgnaztionBeanBaseBean.getMsg());
                    int code = orgnaztionBeanBaseBean.getCode();
                    // A null result from checkDataCode ends the callback without any view call.
                    Boolean isSuccess = checkDataCode(code);
                    if (isSuccess == null)
                        return;
                    if (getView() != null) {
                        if (isSuccess) {
                            LoginBean.DataBean data = orgnaztionBeanBaseBean.getData();
                            if (data != null) {
                                UserManager.getInstance().setAccessToken(data.getAccess_token());
                                UserManager.getInstance().setTokenType(data.getToken_type());
                                LoginBean.DataBean.UserInfoBean userInfo = data.getUserInfo();
                                // The field is stored, not the parameter, so a code parsed from a
                                // dashed phone number wins over the one passed in.
                                UserManager.getInstance().setCountryCode(LoginPresenter.this.countryCode);
                                UserManager.getInstance().setAccount(userNameInput.replaceAll(" ", ""));
                                UserManager.getInstance().setPassword(pwd.replaceAll(" ", ""));
                                // A null authType means a username login, so it is switched on
                                // as an empty String and takes the default case.
                                switch (authType == null ? "" : authType) {
                                    case "phone":
                                        UserManager.getInstance().setLoginType(1);
                                        break;
                                    case "email":
                                        UserManager.getInstance().setLoginType(2);
                                        break;
                                    case "area":
                                        UserManager.getInstance().setLoginType(3);
                                        break;
                                    default:
                                        UserManager.getInstance().setLoginType(4);
                                        break;
                                }
                                // Stored before loadTenantInfo, so a non-empty name from the later
                                // user lookup overwrites the username set here.
                                if (userInfo != null) {
                                    UserManager.getInstance().setUserId(userInfo.getId());
                                    UserManager.getInstance().setUserName(userInfo.getUsername());
                                    UserManager.getInstance().setPhone(userInfo.getPhoneNumber());
                                    UserManager.getInstance().setEmail(userInfo.getEmail());
                                }
                                // Login ends only when the tenant and user info chain reaches
                                // onInitPasswordChecked or showLoginError.
                                loadTenantInfo(authType);
                            } else
                                getView().showLoginError(orgnaztionBeanBaseBean.getMsg());
                        } else
                            getView().showLoginError(orgnaztionBeanBaseBean.getMsg());
                    }
                }
            }
        });
    }
}
