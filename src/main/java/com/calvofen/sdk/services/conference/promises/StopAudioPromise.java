/*
 * Stops the local participant's audio in the current conference and resolves with the result of
 * the media answer. It needs media, conference information, an active conference and audio in the
 * STARTED state. It stops local audio, sets the state to STOPPING and sends stopMedia to the
 * server. It then answers the returned offer through createMediaAnswer before marking the state
 * STOPPED. Any failure goes through error, which forces the state to STOPPED and calls stopAudio
 * again.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

public class StopAudioPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {

    private static final String TAG = StopAudioPromise.class.getSimpleName();
    private final ConferenceInformationHolder conferenceInformationHolder;

    public StopAudioPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiAudioVideo restApi,
                            ConferenceInformation information, EventBus broadcaster,
                            ConferenceInformationHolder conferenceInformationHolder) {
        super(parent, mediaDeviceService, restApi, information, broadcaster);

        this.conferenceInformationHolder = conferenceInformationHolder;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiAudioVideo restApiMedia) {
        return new Promise<Boolean>(solver -> {
            log("stoppping audio");
            final MediaSDK media = getMedia();
            final ConferenceInformation information = getInformation();
            if (null == media) {
                Log.d(TAG, "stopAudio: media is null");
                Promise.reject(solver, new MediaEngineException("media is null"));
                return;
            }

            // A null information object and the parent reporting no conference lead to the same
            // NotInConferenceException.
            if (null == information || !getParent().isInConference()) {
                Log.d(TAG, "stopAudio: not in conf");
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            // Only STARTED audio can be stopped; STARTING, STOPPING and STOPPED are rejected so
            // that overlapping stop calls do not race.
            if (!MediaState.STARTED.equals(information.getAudioState())) {
                log("stopping audio failed : maybe already in some...");
                Promise.reject(solver, new IllegalStateException("can not stop audio, pending ?"));
                return;
            }

            // Local audio is stopped before the server is told; an engine failure here skips the
            // network call and goes straight to the rollback.
            try {
                media.stopAudio();
            } catch (MediaEngineException e) {
                error(e, information, media, solver);
                return;
            }

            // STOPPING marks the window while the server request is pending and is replaced by
            // STOPPED on both success and failure.
            conferenceInformationHolder.setAudioState(information, MediaState.STOPPING, getEventBus());

            // The participant id comes from CalvofenPreferences, not from the session used when
            // starting video; MediaBody(false, true) is the audio pair.
            HttpHelper.promise(restApiMedia.stopMedia(information.getConference().getId(),
                    CalvofenPreferences.id(),
                    new IRestApiAudioVideo.MediaBody(false, true)), ServerErrorOrigin.STOP_AUDIO)
                    .then((ThenPromise<HttpHelper.HttpAnswer<MediaResponse>, Boolean>) answer -> {
                        MediaResponse mediaResponse = answer.object;

                        return createMediaAnswer(mediaResponse.participantId, mediaResponse.description, mediaResponse.candidates);
                    })
                    .then(o -> {
                        // The state reaches STOPPED only after the media answer step has
                        // succeeded.
                        conferenceInformationHolder.setAudioState(information, MediaState.STOPPED, getEventBus());
                        solver.resolve(o);
                    }).error(e -> {
                error(e, information, media, solver);
            });
        });
    }


    /**
     * The failure path also ends in STOPPED. It calls stopAudio again and only prints a second
     * engine failure, so the caller is rejected with the original cause.
     */
    private void error(Throwable e, ConferenceInformation information, MediaSDK media, Solver<Boolean> solver) {
        conferenceInformationHolder.setAudioState(information, MediaState.STOPPED, getEventBus());

        try {
            media.stopAudio();
        } catch (MediaEngineException ex) {
            ex.printStackTrace();
        }
        solver.reject(e);
    }
}
