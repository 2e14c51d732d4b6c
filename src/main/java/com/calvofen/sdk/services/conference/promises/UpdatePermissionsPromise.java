/*
 * Sends a list of participant permissions for the current conference to the server and resolves
 * true when the request succeeds. It resets the timeout callbacks, rejects when there is no
 * conference information, then sends the list wrapped in a collection body. Network or server
 * errors are turned into a single error tagged with the UPDATE_PERMISSIONS origin before
 * rejecting.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.ParticipantPermissions;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdatePermissionsPromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {
    /**
     * Sent as is, without copying or checking, each time the promise runs.
     */
    private List<ParticipantPermissions> participantPermissions;

    public UpdatePermissionsPromise(ConferenceService parent,
                                    MediaDeviceService mediaDeviceService,
                                    IRestApiConferenceAccess iRestApiConferenceAccess,
                                    ConferenceInformation information,
                                    EventBus timeoutCallbacks,
                                    List<ParticipantPermissions> participantPermissions) {
        super(parent, mediaDeviceService, iRestApiConferenceAccess, information, timeoutCallbacks);
        this.participantPermissions = participantPermissions;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiConferenceAccess rest) {
        return new Promise<>(solver -> {
            // These two calls run before the information check, so the timeout callbacks are reset
            // even when the promise then rejects.
            removeTimeoutCallbacks();
            sendTimeoutCallbacks();

            ConferenceInformation information = getInformation();

            // Only the information object is checked; its conference is used below without a null
            // check.
            if (null == information) {
                Promise.reject(solver, new IllegalStateException("You're not in a conference"));
                return;
            }

            String conferenceId = information.getConference().getId();
            IRestApiConferenceAccess.PermissionsUpdateCollection updatePermissions = new IRestApiConferenceAccess.PermissionsUpdateCollection(participantPermissions);
            HttpHelper.enqueue(rest.updatePermissions(conferenceId, updatePermissions), (response, body, error) -> {
                if (null != error) {
                    // The raw error is converted together with its origin, so callers get one
                    // error type whether the failure came from the network or the server.
                    solver.reject(HttpHelper.manageThrowableOrServerError(error, ServerErrorOrigin.UPDATE_PERMISSIONS));
                } else {
                    solver.resolve(true);
                }
            });
        });
    }
}
