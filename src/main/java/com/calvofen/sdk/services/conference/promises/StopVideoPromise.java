/*
 * Stops the local camera video and tells the server to stop the video media for the current
 * conference, resolving true once the server's answer has been turned into a media answer. It
 * rejects without a request when there is no media engine or the video state is not STARTED.
 * Outside a conference the video is still stopped locally before the rejection. The video state
 * moves STARTED to STOPPING to STOPPED through the holder, which is given the event bus on each
 * change.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.sdk.StopVideoAnswerEvent;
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

public class StopVideoPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private static final String TAG = StopVideoPromise.class.getSimpleName();
    /**
     * Every video state change in this class goes through this holder, with the event bus passed
     * along.
     */
    private final ConferenceInformationHolder conferenceInformationHolder;

    public StopVideoPromise(ConferenceService parent,
                            MediaDeviceService mediaDeviceService,
                            IRestApiAudioVideo iRestApiAudioVideo,
                            ConferenceInformation information,
                            EventBus callbacks,
                            ConferenceInformationHolder conferenceInformationHolder) {
        super(parent, mediaDeviceService, iRestApiAudioVideo, information, callbacks);
        this.conferenceInformationHolder = conferenceInformationHolder;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiAudioVideo rest) {
        return new Promise<>(solver -> {
            log("stoppping video");
            MediaSDK media = getMedia();
            ConferenceInformation mConferenceInformation = getInformation();
            // Both checks run before anything is stopped, so a rejection here leaves the media and
            // state untouched; a second call made while the first is still STOPPING fails the
            // STARTED check and sends no request.
            if (null == media) {
                Log.d(TAG, "stopVideo: media is null");
                Promise.reject(solver, new MediaEngineException("media is null"));
                return;
            } else if (!MediaState.STARTED.equals(mConferenceInformation.getVideoState())) {
                log("stopping video failed : maybe already in some...");
                Promise.reject(solver, new IllegalStateException("can not stop video, pending ?"));
                return;
            }

            // Stopping happens before the conference check, so outside a conference the camera is
            // still stopped and the state set to STOPPED even though the promise rejects.
            media.stopVideo();

            if (!getParent().isInConference()) {
                Log.d(TAG, "stopVideo: not in conf");
                conferenceInformationHolder.setVideoState(mConferenceInformation, MediaState.STOPPED, getEventBus());
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            // Setting STOPPING before the request is what makes a repeat call fail the STARTED
            // check above while this one is in flight.
            mConferenceInformation.setRequestedOwnVideo(false);
            conferenceInformationHolder.setVideoState(mConferenceInformation, MediaState.STOPPING, getEventBus());

            // The request names the conference id and this user's id; a failure is tagged with the
            // STOP_VIDEO origin and lands in the error handler below.
            HttpHelper.promise(rest.stopMedia(mConferenceInformation.getConference().getId(), CalvofenPreferences.id(), new IRestApiAudioVideo.MediaBody(true, false)), ServerErrorOrigin.STOP_VIDEO)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Object>) serverAnswer -> {
                        // The answer object is cast to MediaResponse; its participant id,
                        // description and candidates feed createMediaAnswer, whose result becomes
                        // the value of the next step.
                        MediaResponse mediaResponse = (MediaResponse) serverAnswer.object;

                        media.stopVideo();

                        mConferenceInformation.setRequestedOwnVideo(false);
                        StopVideoAnswerEvent answer = new StopVideoAnswerEvent(true);
                        getEventBus().post(answer);
                        return createMediaAnswer(mediaResponse.participantId, mediaResponse.description, mediaResponse.candidates);
                    })
                    .then(value -> {
                        // STOPPED is set only after the media answer step finishes, and that
                        // step's value is cast to Boolean to resolve the promise.
                        conferenceInformationHolder.setVideoState(mConferenceInformation, MediaState.STOPPED, getEventBus());
                        solver.resolve((Boolean) value);
                    })
                    .error(e -> {
                        // Any failure in the chain still stops the video and moves the state to
                        // STOPPED, so it never stays stuck at STOPPING.
                        media.stopVideo();
                        conferenceInformationHolder.setVideoState(mConferenceInformation, MediaState.STOPPED, getEventBus());
                        solver.reject(e);
                    });
        });
    }
}
