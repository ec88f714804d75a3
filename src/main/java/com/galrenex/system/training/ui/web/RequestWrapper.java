package com.galrenex.system.training.ui.web;

import common.EventBus;
import app.core.RemoteDataSource;
import app.core.UploadPresenter;

/**
 * Adds no behaviour of its own; it fixes UploadPresenter's type parameter to Object.
 */
class RequestWrapper extends UploadPresenter<Object>
{

    public RequestWrapper(RemoteDataSource repository, EventBus eventBus)
    {
        super(repository, eventBus);
    }
}
