package com.galrenex.system.training.ui.web;

import common.EventBus;
import app.core.RemoteDataSource;
import app.core.UploadPresenter;
import app.core.UploadView;

/**
 * Adds no behaviour of its own; it fixes UploadPresenter's type parameter to UploadView.
 */
class RequestWrapper extends UploadPresenter<UploadView>
{

    public RequestWrapper(RemoteDataSource repository, EventBus eventBus)
    {
        super(repository, eventBus);
    }
}
