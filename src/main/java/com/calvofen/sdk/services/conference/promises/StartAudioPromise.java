/*
 * Starts the local participant's audio in the current conference. After checking that media and
 * information exist and that audio is STOPPED, it marks audio STARTING, starts the local audio
 * engine, asks the server to start media, and answers the returned offer through
 * createMediaAnswer. Every audio state change goes through the holder, which is handed the event
 * bus, so the state moves STOPPED, STARTING, then STARTED. Each failure after STARTING goes
 * through error(), which puts the state back to STOPPED, stops local audio and rejects.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.exceptions.ConferencePermissionException;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;

public class StartAudioPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {

    private static final String TAG = StartAudioPromise.class.getSimpleName();

    /**
     * Every audio state change is made through this holder together with the event bus, rather
     * than by setting the state on the information directly.
     */
    private final ConferenceInformationHolder conferenceInformationHolder;

    public StartAudioPromise(ConferenceService service, MediaDeviceService mediaDeviceService, IRestApiAudioVideo api, ConferenceInformation currentInformation, EventBus eventBus, ConferenceInformationHolder conferenceInformationHolder) {
        super(service, mediaDeviceService, api, currentInformation, eventBus);
        this.conferenceInformationHolder = conferenceInformationHolder;
    }

    /**
     * Shared failure path: the state returns to STOPPED before the engine is stopped, so the reset
     * happens even if stopAudio throws. A stopAudio failure is only printed, and the promise
     * rejects with the original throwable.
     */
    private void error(Throwable throwable, ConferenceInformation information, MediaSDK media, Solver<Boolean> solver) {
        conferenceInformationHolder.setAudioState(information, MediaState.STOPPED, getEventBus());
        try {
            media.stopAudio();
        } catch (MediaEngineException e) {
            e.printStackTrace();
        }
        solver.reject(throwable);
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiAudioVideo api) {
        // All work runs inside the promise executor, so failures reach the caller through solve
        // and are not thrown.
        return new Promise<>(solve -> {
            //copy
            final ConferenceInformation information = getInformation();
            // The information and media read here are the same references that the asynchronous
            // callbacks below use.
            final MediaSDK media = getMedia();

            log("starting audio");

            if (null == media) {
                Log.d(TAG, "startAudio: media is null");
                Promise.reject(solve, new MediaEngineException("Media is null, invalid state"));
                return;
            } else if (null == information) {
                Log.d(TAG, "startAudio: information is null");
                Promise.reject(solve, new MediaEngineException("ConferenceInformation is null, invalid state"));
                return;
            } else if (!MediaState.STOPPED.equals(information.getAudioState())) {
                log("starting audio failed : maybe already in some...");
                Promise.reject(solve, new IllegalStateException("can not start audio, pending ?"));
                return;
            }

            //listeners can't start the audio
            if (ConferenceParticipantType.LISTENER.equals(information.getConferenceParticipantType())) {
                Log.d(TAG, "startAudio: you are a listener, you can't start the audio");
                // A listener resolves with false instead of rejecting, and the state is still
                // STOPPED because nothing has changed it yet.
                solve.resolve(false);
                return;
            }

            // STARTING is set before anything else is started, so the last then can tell whether
            // the state was changed while the request was in flight.
            conferenceInformationHolder.setAudioState(information, MediaState.STARTING, getEventBus());

            try {
                // The local engine starts before the server is asked; an engine failure resets the
                // state through error() and no request is sent.
                media.startAudio();
            } catch (MediaEngineException e) {
                error(e, information, media, solve);
                return;
            }

            // This reads getInformation() again rather than the copy, and falls back to "" when
            // the information, its conference or the id is missing.
            String conferenceId = Opt.of(getInformation())
                    .then(ConferenceInformation::getConference)
                    .then(Conference::getId)
                    .or("");

            // The request uses the session's own participant id and the same MediaBody(false,
            // true) that the remote audio start sends, the reverse of the (true, false) body used
            // for video.
            HttpHelper.promise(
                    api.startMedia(conferenceId, CalvofenSDK.session().getParticipantId(), new IRestApiAudioVideo.MediaBody(false, true)),
                    ServerErrorOrigin.START_AUDIO
            ).then((ThenPromise<HttpHelper.HttpAnswer, Object>) response -> {
                // The answer object is expected to be a MediaResponse carrying the participant id,
                // the offer description and the candidates.
                final MediaResponse mediaResponse = (MediaResponse) response.object;

                final OfferDescription offer = mediaResponse.description;
                // A missing offer description rejects the chain, which ends in error() and resets
                // the audio to STOPPED.
                if (null == offer)
                    return Promise.reject(new Throwable("Audio start operation aborted"));
                else
                    return createMediaAnswer(mediaResponse.participantId, offer, mediaResponse.candidates);
            }).then(answered -> {
                //in the meantime to stop has been requested :/
                if (!information.getAudioState().equals(MediaState.STARTING)) {
                    // If the state left STARTING while the request was pending, for example
                    // because a stop set it to STOPPED, the thrown exception ends the chain in the
                    // error handler, which stops the engine.
                    throw new ConferencePermissionException(ConferencePermission.SEND_AUDIO);
                } else {
                    // STARTED is set only after both the server request and the media answer
                    // finish; the promise resolves with the Boolean that createMediaAnswer
                    // produced.
                    conferenceInformationHolder.setAudioState(information, MediaState.STARTED, getEventBus());
                    solve.resolve((Boolean) answered);
                }
            }).error(throwable -> error(throwable, information, media, solve));
        });
    }
}
