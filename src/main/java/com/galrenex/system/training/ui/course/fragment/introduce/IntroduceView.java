/*
 * Callbacks for the apply, sign-in and join results; each failure carries a message string.
 */
package com.galrenex.system.training.ui.course.fragment.introduce;

import app.core.BaseView;

public interface IntroduceView extends BaseView {
    void onApplySuccess();

    void onApplyFailed(String msg);

    void onSignInSuccess();

    void onSignInFailed(String msg);

    void onJoinSuccess();

    void onJoinFailed(String msg);
}
