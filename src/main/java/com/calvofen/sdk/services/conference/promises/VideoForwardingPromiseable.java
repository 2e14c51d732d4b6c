/*
 * Sets how many videos the server forwards to this client and which participants they come from,
 * for the current conference. It rejects without a request when there is no conference information
 * or the maximum is outside 0 to 4. On success it records the new maximum in the conference
 * information. The promise resolves with whether the HTTP status was 2xx, so a non-2xx answer that
 * reaches the success step resolves false rather than rejecting.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class VideoForwardingPromiseable extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {

    /**
     * Taken once from the information passed to the constructor, with an empty string when any
     * part is missing.
     */
    private final String conferenceId;
    /**
     * Allowed range is 0 to 4 inclusive, checked when the promise runs and not at construction.
     */
    private final int max;
    /**
     * Mapped to their ids for the request; no check is made on the list itself.
     */
    private final List<Participant> participants;

    public VideoForwardingPromiseable(ConferenceService parent,
                                      MediaDeviceService mediaDeviceService,
                                      IRestApiConferenceAccess iConferenceAccess,
                                      ConferenceInformation time,
                                      EventBus callbacks,
                                      int max,
                                      List<Participant> participants) {
        super(parent, mediaDeviceService, iConferenceAccess, time, callbacks);

        this.conferenceId = Opt.of(time).then(ConferenceInformation::getConference).then(Conference::getId).or("");
        this.max = max;
        this.participants = participants;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiConferenceAccess rest) {
        return new Promise<>(solver -> {
            ConferenceInformation conferenceInformation = getInformation();
            // Both failures are thrown and caught in one place, so each rejects the promise with
            // its exception and no request is sent.
            try {
                if (conferenceInformation == null) {
                    throw new NotInConferenceException();
                }
                // For example 4 passes, while 5 or -1 rejects with an IllegalStateException naming
                // the value.
                if (max < 0 || max > 4) {
                    throw new IllegalStateException("Impossible to make max video forwarding to " + max);
                }
            } catch (Exception e) {
                solver.reject(e);
                return;
            }

            // A null participant gives a null id, which stays in the list and keeps its position
            // instead of being dropped.
            List<String> participantIds = Map.map(participants, participant ->
                    Opt.of(participant)
                            .then(Participant::getId)
                            .orNull());

            // The body holds the maximum and the ids in the same order as the participants list.
            IRestApiConferenceAccess.ForwardingStrategyBody body = new IRestApiConferenceAccess.ForwardingStrategyBody(max, participantIds);

            HttpHelper.promise(rest.videoForwarding(conferenceId, body), ServerErrorOrigin.VIDEO_FORWARDING)
                    .then(answer -> {
                        // When the answer or its response is absent the code defaults to 400,
                        // which counts as failure below.
                        int resCode = Opt.of(answer).then(value -> value.response).then(Response::code).or(400);
                        // Only codes 200 through 299 count, so 204 is success and 300 or 404 is
                        // not.
                        boolean success = resCode >= 200 && resCode < 300;

                        if (success) {
                            // The stored maximum changes only on success, keeping local state as
                            // it was when the server did not accept the change.
                            conferenceInformation.getVideoForwarding().maxVideoForwarding = max;
                        }

                        solver.resolve(success);
                    })
                    .error(solver::reject);
        });
    }
}
