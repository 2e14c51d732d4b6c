/*
 * Asks the server for the status of the current conference and resolves only with the users it
 * reports, wrapped as the invited-participants result. Unlike the history call, a missing REST
 * service and missing conference information both reject with the same not-initialized error, and
 * a failed request rejects with HttpHelper's error.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.sdk.ConferenceParticipantsInvitedResult;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The participants invited to a conference, read from its status.
 */
public class GetConferenceStatus extends AbstractPromiseable<ConferenceParticipantsInvitedResult, IRestApiOutConference> {

    public GetConferenceStatus(ConferenceService parent,
                               MediaDeviceService mediaDeviceService,
                               IRestApiOutConference api,
                               ConferenceInformation information,
                               EventBus callbacks) {
        super(parent, mediaDeviceService, api, information, callbacks);
    }

    @Override
    protected Promise<ConferenceParticipantsInvitedResult> createPromise(IRestApiOutConference api) {
        return new Promise<>(solver -> {
            ConferenceInformation information = getInformation();
            if (null == api || null == information) {
                solver.reject(new CalvofenSDKNotInitiliazedException());
                return;
            }
            // The conference id is read from the information when the promise runs, so the request
            // targets whichever conference is current at that moment.
            HttpHelper.promise(api.conferenceStatus(information.getConference().getId()), ServerErrorOrigin.UNDEFINED)
                    .then(answer -> {
                        // Only getConferenceUsers of the answer is kept; the rest of the status is
                        // dropped here.
                        solver.resolve(new ConferenceParticipantsInvitedResult(answer.object.getConferenceUsers()));
                    })
                    .error(solver::reject);
        });
    }
}
