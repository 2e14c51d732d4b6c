/*
 * Sends the quality requested for each participant of the current conference to the simulcast
 * endpoint. It resolves with whether the server answered with a 2xx status. The conference id is
 * computed in the constructor. Rejections from HttpHelper.promise, which is given the SIMULCAST
 * origin, are passed on to the caller.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiSimulcast;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.simulcast.ParticipantQuality;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class SimulcastPromiseable extends AbstractPromiseable<Boolean, IRestApiSimulcast> {

    private final String conferenceId;

    private List<ParticipantQuality> requested = null;

    public SimulcastPromiseable(ConferenceService parent,
                                MediaDeviceService mediaDeviceService,
                                IRestApiSimulcast api,
                                ConferenceInformation information,
                                EventBus callbacks,
                                List<ParticipantQuality> participants) {
        super(parent, mediaDeviceService, api, information, callbacks);

        // Empty string when the information, its conference or the id is null; the request is
        // still sent with it.
        conferenceId = Opt.of(information).then(ConferenceInformation::getConference).then(Conference::getId).or("");

        // Stored as given and placed unchanged in the request body.
        this.requested = participants;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiSimulcast api) {
        return new Promise<>(solver -> {
            IRestApiSimulcast.ParticipantExpectedQualityBody body = new IRestApiSimulcast.ParticipantExpectedQualityBody(requested);

            HttpHelper.promise(api.simulcast(conferenceId, body), ServerErrorOrigin.SIMULCAST)
                    .then(answer -> {
                        // A missing answer or response counts as 400, so it resolves false instead
                        // of rejecting.
                        int code = Opt.of(answer)
                                .then(a -> a.response)
                                .then(Response::code)
                                .or(400);
                        // 200 or 204 resolve true; 304 or 400 resolve false.
                        solver.resolve(code >= 200 && code < 300);
                    })
                    .error(solver::reject);
        });
    }
}
