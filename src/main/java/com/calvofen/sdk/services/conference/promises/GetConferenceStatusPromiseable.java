/*
 * Requests the status of the current conference from the same endpoint as the invited-participants
 * call, but resolves with the whole ConferenceStatusResult exactly as the server returned it. The
 * promise rejects with a not-initialized error when the REST service or the current conference
 * information is missing, and any request failure rejects with HttpHelper's error.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.restapi.ConferenceStatusResult;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The status of a conference (live or not, since when, its participants).
 */
public class GetConferenceStatusPromiseable extends AbstractPromiseable<ConferenceStatusResult, IRestApiOutConference> {
    private final ParticipantFactory participantFactory;

    public GetConferenceStatusPromiseable(ConferenceService parent,
                                          MediaDeviceService mediaDeviceService,
                                          IRestApiOutConference api,
                                          ConferenceInformation information,
                                          EventBus callbacks,
                                          ParticipantFactory participantFactory) {
        super(parent, mediaDeviceService, api, information, callbacks);
        this.participantFactory = participantFactory;
    }

    @Override
    protected Promise<ConferenceStatusResult> createPromise(IRestApiOutConference api) {
        return new Promise<>(solver -> {
            ConferenceInformation information = getInformation();
            if (null == api || null == information) {
                solver.reject(new CalvofenSDKNotInitiliazedException());
                return;
            }
            // The conference id comes from the information read at the start of this run, not from
            // a constructor argument.
            HttpHelper.promise(api.conferenceStatus(information.getConference().getId()), ServerErrorOrigin.UNDEFINED)
                    .then(answer -> {
                        // The answer object is passed on as it is, without conversion or
                        // filtering.
                        solver.resolve(answer.object);
                    })
                    .error(solver::reject);
        });
    }
}
