package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cysator.riverchief.framework.FrameApplication;
import com.cysator.riverchief.framework.R;
import com.cysator.riverchief.framework.http.HttpError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import common.EventBus;
import common.UserManager;
import retrofit2.HttpException;

/**
 * Base of every presenter: the data source and bus it was given, the attached view, and the
 * rules for reading an answer (one success code) and for turning a failed request into a
 * message for the screen.
 */
public class BasePresenter<V> {

    /** The code of a successful answer, in the envelope {code, msg, success, data}. */
    public static final int SUCCESS_CODE = 200;
    /** The code of an answer to a request whose token is no longer valid. */
    public static final int TOKEN_EXPIRED_CODE = 401;
    /** Starts the log-in screen (the same action the web screens use when the session ends). */
    public static final String ACTION_LOGIN = "jump.action.engedi.portal.login";

    protected RemoteDataSource repository;
    protected EventBus bus;
    private V view;

    public BasePresenter(RemoteDataSource repository, EventBus bus) {
        this.repository = repository;
        this.bus = bus;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public boolean isSucceed(int code) {
        return code == SUCCESS_CODE;
    }

    /**
     * TRUE for the success code, FALSE for another code the caller shows itself, and null when
     * the code was handled here: an expired token ends the session and opens the log-in screen.
     */
    public Boolean checkDataCode(int code) {
        if (isSucceed(code)) {
            return Boolean.TRUE;
        }
        if (code == TOKEN_EXPIRED_CODE) {
            onTokenExpired();
            return null;
        }
        return Boolean.FALSE;
    }

    /**
     * The text to show for a failed answer: the server's message, or a generic one with the code
     * when the server sent none.
     */
    public String deal400Code(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        Context context = FrameApplication.getContext();
        return context == null ? "code " + code : context.getString(R.string.http_error_request_failed, code);
    }

    /**
     * A readable message for a failed request. An HTTP error answer keeps its status in the text
     * (e.g. "HTTP 400 ..."), which the log-in screen looks for. An HTTP 401 answer (token no
     * longer valid) also ends the session as checkDataCode does.
     */
    public String dealHttpError(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == TOKEN_EXPIRED_CODE) {
            onTokenExpired();
        }
        Context context = FrameApplication.getContext();
        if (context == null) {
            return e.getMessage();
        }
        if (e instanceof HttpException) {
            return context.getString(R.string.http_error_server, e.getMessage());
        }
        if (e instanceof HttpError && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return context.getString(R.string.http_error_timeout);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return context.getString(R.string.http_error_no_connection);
        }
        if (e instanceof IOException) {
            return context.getString(R.string.http_error_network);
        }
        return context.getString(R.string.http_error_unknown);
    }

    /**
     * Once per expiry: every screen is closed, the session is cleared and the log-in screen is
     * started, told (extra "isInvalid") that the session ended.
     */
    private void onTokenExpired() {
        Context context = FrameApplication.getContext();
        if (!(context instanceof FrameApplication)) {
            return;
        }
        FrameApplication application = (FrameApplication) context;
        if (application.isExiting()) {
            return;
        }
        application.setExiting(true);
        application.finishActivitiesExcept(null);
        UserManager.getInstance().clearUserInfo();
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(application.getPackageName());
        intent.putExtra("islogin", true);
        intent.putExtra("isInvalid", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
    }
}
