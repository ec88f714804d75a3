package app.login;

import app.core.BaseView;

/** What LoginPhonePresenter tells the log-in screen. */
public interface LoginDialogView extends BaseView {

    /** The phone log-in form is ready. */
    void onLoadFinished();

    void onMessage(String message);
}
