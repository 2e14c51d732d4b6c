/*
 * Asks the server to stop recording the current conference and resolves true only when the HTTP
 * reply code is 200. Without conference information or a conference id it rejects with
 * NotInConferenceException.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiRecording;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class StopRecordingPromiseable extends AbstractPromiseable<Boolean, IRestApiRecording> {

    public StopRecordingPromiseable(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiRecording restApi,
                                    ConferenceInformation information, EventBus broadcaster) {
        super(parent, mediaDeviceService, restApi, information, broadcaster);
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiRecording recording) {
        return new Promise<Boolean>(solver -> {
            ConferenceInformation information = getInformation();
            // Opt covers both a null conference and a null id, so the getConference().getId() call
            // on the next line runs only when both are present.
            if (null != information && null != Opt.of(information.getConference()).then(Conference::getId).orNull()) {
                HttpHelper.promise(recording.stopRecording(information.getConference().getId()), ServerErrorOrigin.STOP_RECORDING).then(recordingResponseHttpAnswer -> {
                    // A missing answer or response maps to code 0. So any reply that reaches this
                    // handler with a code other than 200, such as 204, or with no response,
                    // resolves false. A failed request rejects through solver::reject.
                    solver.resolve(
                            200 == Opt.of(recordingResponseHttpAnswer)
                                    .then(answer -> answer.response)
                                    .then(Response::code)
                                    .or(0)
                    );
                }).error(solver::reject);
            } else {
                Promise.reject(solver, new NotInConferenceException());
            }
        });
    }
}
