package contract;

import java.util.List;

import app.login.LoginView;

/** What WelcomePresenter tells the welcome screen: the version check, then the log-in steps of LoginView. */
public interface WelcomeView extends LoginView {

    /** A newer version: required says the update may not be skipped. */
    void onVersionChecked(boolean required, String lastVersion, String downloadUrl);

    void onNoUpdate();

    void onVersionError(String error);

    default void showError(String errorStr) {
    }
}
