/*
 * Asks the server to start recording the current conference and resolves with whether the HTTP
 * response was a 200. It checks only for a conference id in the information and does not touch
 * local media.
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

import org.greenrobot.eventbus.EventBus;

public class StartRecordingPromiseable extends AbstractPromiseable<Boolean, IRestApiRecording> {
    public StartRecordingPromiseable(ConferenceService service, MediaDeviceService mediaDeviceService, IRestApiRecording api, ConferenceInformation currentInformation, EventBus eventBus) {
        super(service, mediaDeviceService, api, currentInformation, eventBus);
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiRecording api) {
        return new Promise<>(solve -> {
            //copy
            final ConferenceInformation information = getInformation();

            // The Opt chain yields null when the conference or its id is missing, and either case
            // rejects. Unlike the other start promises, this does not check
            // getParent().isInConference().
            if (null != information && null != Opt.of(information.getConference()).then(Conference::getId).orNull()) {
                HttpHelper.promise(api.startRecording(information.getConference().getId()), ServerErrorOrigin.START_RECORDING).then(answer -> {
                    // The result is is200 of the raw response, so an answer that reaches this
                    // callback with another status resolves false instead of rejecting; errors
                    // from HttpHelper reject with their throwable.
                    solve.resolve(is200(answer.response));
                }).error(solve::reject);
            } else {
                Promise.reject(solve, new NotInConferenceException());
            }
        });
    }
}
