package app.portal.allapps;

import app.core.BaseView;

/**
 * The screens that save the user's common apps (all apps in edit mode, the app manager, app
 * search): told when the list was saved, or given the message of a refused or failed save.
 */
public interface AllAppsView extends BaseView {

    /** The common apps were saved. */
    void onSaveSuccess();

    /** The server refused the save; msg may be empty when the answer carries no message. */
    void showMessage(String msg);

    /** The request failed (network or server error). */
    void showError(String msg);
}
