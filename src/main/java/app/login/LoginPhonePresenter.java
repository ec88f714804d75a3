package app.login;

import app.core.BasePresenter;
import app.core.RemoteDataSource;
import common.EventBus;

/** Starts the phone log-in form: tells the screen that it is ready. */
public class LoginPhonePresenter extends BasePresenter<LoginDialogView> {

    public LoginPhonePresenter(RemoteDataSource repository, EventBus eventBus) {
        super(repository, eventBus);
    }

    public void start() {
        if (isViewAttached()) {
            getView().onLoadFinished();
        }
    }
}
