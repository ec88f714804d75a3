/*
 * Callbacks through which the login presenters report the result to the UI.
 */
package app.login;

import app.core.BaseView;

public interface LoginView extends BaseView {

    void showLoginError(String errorMessage);

    void onInitPasswordChecked(boolean requiresChangePassword);
}
