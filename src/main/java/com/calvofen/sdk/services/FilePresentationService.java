/*
 * Serves the current conference's file presentations by reusing the shared presentation logic and
 * supplying only its REST service.
 */
package com.calvofen.sdk.services;

import androidx.annotation.Nullable;

import com.calvofen.sdk.network.endpoints.IRestApiFilePresentation;
import com.calvofen.sdk.services.abstracts.AbstractPresentationService;
import com.calvofen.sdk.services.presentation.file.FilePresentation;

/**
 * The file presentations of the current conference.
 */
public class FilePresentationService extends AbstractPresentationService<FilePresentation, IRestApiFilePresentation> {

    /**
     * Registers on the event bus during construction, so events can reach this service as soon as
     * it exists.
     */
    public FilePresentationService(@Nullable SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
        registerEventBus();
    }

    /**
     * This is looked up each time a promise runs; if it returns null, the base class rejects with
     * a not-initialized error.
     */
    @Override
    protected IRestApiFilePresentation service() {
        return getWebService(IRestApiFilePresentation.class);
    }
}
