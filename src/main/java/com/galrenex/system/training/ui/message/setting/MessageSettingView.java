package com.galrenex.system.training.ui.message.setting;

import app.core.BaseView;

/** What MessageSettingPresenter tells the message settings screen. */
public interface MessageSettingView extends BaseView {

    /** Whether messages of the sub type are received, and the id of the stored setting (null: none yet). */
    void onReceiveSettingLoaded(boolean enable, Integer id);

    void onLoadError(String msg);

    void onSaveSuccess();

    void onSaveError(String msg);

    void onDeleteSuccess();

    void onUpdateError(String msg);
}
