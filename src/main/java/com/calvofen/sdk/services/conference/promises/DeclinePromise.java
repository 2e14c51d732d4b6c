/*
 * Sends the decline of an invitation for the given conference id when the promise runs, and
 * rejects at once if the REST service is missing. A successful request resolves with the result of
 * is200 on the HTTP response; a failed one rejects with HttpHelper's error.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Declines the invitation to a conference.
 */
public class DeclinePromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    /**
     * Kept as given; nothing checks that it is non-null or that it is the current conference.
     */
    private final String conferenceId;

    public DeclinePromise(ConferenceService parent,
                          MediaDeviceService mediaDeviceService,
                          IRestApiConferenceAccess api,
                          ConferenceInformation information,
                          EventBus callbacks,
                          String conferenceId) {
        super(parent, mediaDeviceService, api, information, callbacks);
        this.conferenceId = conferenceId;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess api) {
        return new Promise<>(solver -> {
            if (null == api) {
                solver.reject(new CalvofenSDKNotInitiliazedException());
                return;
            }
            HttpHelper.promise(api.decline(conferenceId), ServerErrorOrigin.UNDEFINED)
                    .then(answer -> {
                        // The boolean comes from the response status check instead of always being
                        // true.
                        solver.resolve(is200(answer.response));
                    })
                    .error(solver::reject);
        });
    }
}
