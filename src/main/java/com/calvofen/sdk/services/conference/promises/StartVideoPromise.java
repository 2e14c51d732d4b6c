/*
 * Starts the local camera video in the current conference and reports through a Boolean promise
 * whether it started. The promise body checks things in this order: the media engine, camera
 * permission, conference information, that video is STOPPED, and that the participant is not a
 * LISTENER. It then picks the front or back camera name. Next it marks the shared video state
 * STARTING, starts local capture, calls startMedia on the server and passes the returned offer to
 * createMediaAnswer. Every failure after the state is set goes through error, which puts the state
 * back to STOPPED and stops capture.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.error.PermissionRefusedEvent;
import com.calvofen.sdk.events.promises.PromisePermissionRefusedEventException;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.camera.CameraContext;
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
import com.calvofen.sdk.utils.Validate;

import org.greenrobot.eventbus.EventBus;

public class StartVideoPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {

    private static final String TAG = StartVideoPromise.class.getSimpleName();
    private final ConferenceInformationHolder conferenceInformationHolder;
    /**
     * Chooses which camera name is used, and on every run it is also pushed into the shared
     * CameraContext as the default side.
     */
    private final boolean isDefaultFrontFacing;

    public StartVideoPromise(ConferenceService parent,
                             MediaDeviceService mediaDeviceService,
                             IRestApiAudioVideo restApiMedia,
                             ConferenceInformation information,
                             EventBus broadcaster,
                             boolean isDefaultFrontFacing,
                             ConferenceInformationHolder conferenceInformationHolder) {
        super(parent, mediaDeviceService, restApiMedia, information, broadcaster);

        this.isDefaultFrontFacing = isDefaultFrontFacing;
        this.conferenceInformationHolder = conferenceInformationHolder;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiAudioVideo restApiMedia) {
        // Each run reads information, media and the camera context from the base class when the
        // promise executes, so the checks reflect the state at that moment and not at
        // construction.
        return new Promise<Boolean>((solver) -> {
            ConferenceInformation information = getInformation();
            MediaSDK media = getMedia();
            final CameraContext cameraContext = getMediaService().getCameraContext();
            // The default-camera preference is applied before any check, so even a run that is
            // rejected later leaves the camera context preferring the requested side.
            cameraContext.setDefaultCameraFront(isDefaultFrontFacing);

            log("starting video");
            if (null == media) {
                Log.d(TAG, "startVideo: media is null");
                Promise.reject(solver, new MediaEngineException("Media is null, invalid state"));
                return;
            }

            // Missing camera permission posts a PermissionRefusedEvent and a media stream error,
            // then rejects with an exception that wraps that same event, so bus listeners and the
            // caller see the same refusal.
            if (!Validate.hasCameraPermissions(getParent().getContext())) {
                PermissionRefusedEvent event = new PermissionRefusedEvent(PermissionRefusedEvent.Permission.CAMERA);
                getEventBus().post(event);
                postMediaStreamError("No camera permission granted");
                Promise.reject(solver, new PromisePermissionRefusedEventException(event));
                return;
            }

            if (null == information) {
                Log.d(TAG, "startVideo: information is null");
                Promise.reject(solver, new MediaEngineException("ConferenceInformation is null, invalid state"));
                return;
            }

            // Only a fully STOPPED video may start; STARTING, STARTED or any other state is
            // rejected, which keeps two overlapping start calls from both opening the camera.
            if (!MediaState.STOPPED.equals(information.getVideoState())) {
                log("starting video failed : maybe already in some...");
                Promise.reject(solver, new IllegalStateException("can not start video, pending ?"));
                return;
            }

            // Being a listener is not treated as an error: the promise resolves false and no state
            // is changed.
            if (ConferenceParticipantType.LISTENER.equals(information.getConferenceParticipantType())) {
                Log.d(TAG, "startVideo: you are a listener, you can't start the video");
                solver.resolve(false);
                return;
            }

            String defaultCamera;
            if (isDefaultFrontFacing) {
                defaultCamera = cameraContext.getFrontCameraName();
            } else {
                defaultCamera = cameraContext.getBackCameraName();
            }
            // Rejects when the context has no camera name for the requested side; no state has
            // been changed yet, so nothing needs rolling back.
            if (null == defaultCamera) {
                Promise.reject(solver, new MediaEngineException("DefaultCamera is null, invalid state"));
                return;
            }

            // The state is set to STARTING before capture and the network call; the check after
            // the server exchange uses it to detect a state change made while the request was in
            // flight.
            conferenceInformationHolder.setVideoState(information, MediaState.STARTING, getEventBus());

            information.setRequestedOwnVideo(true);

            // If local capture fails, the STARTING state and the requested-own-video flag are
            // rolled back here, and the promise resolves false instead of rejecting.
            if (!media.startVideo(defaultCamera)) {
                Log.d(TAG, "startVideo: unable to start the video, aborting");
                conferenceInformationHolder.setVideoState(information, MediaState.STOPPED, getEventBus());
                information.setRequestedOwnVideo(false);
                solver.resolve(false);
                return;
            }

            // Falls back to an empty conference id when the information, its conference or the id
            // is missing.
            String conferenceId = Opt.of(getInformation())
                    .then(ConferenceInformation::getConference)
                    .then(Conference::getId)
                    .or("");
            String participantId = CalvofenSDK.session().getParticipantId();

            // MediaBody(true, false) is the same pair that stopMedia uses for video elsewhere in
            // this package, while the audio stops use (false, true).
            HttpHelper.promise(restApiMedia.startMedia(conferenceId,
                    participantId,
                    new IRestApiAudioVideo.MediaBody(true, false)), ServerErrorOrigin.START_VIDEO)
                    .then((ThenPromise<HttpHelper.HttpAnswer<MediaResponse>, Boolean>) answer -> {
                        MediaResponse mediaResponse = answer.object;
                        OfferDescription description = mediaResponse.description;
                        // Without an offer description in the server reply there is nothing to
                        // answer, so the chain is rejected and ends in the error handler below.
                        if (null != description) {
                            return createMediaAnswer(mediaResponse.participantId, description, mediaResponse.candidates);
                        } else {
                            return Promise.reject(new Throwable("Video start operation aborted"));
                        }
                    }).then(o -> {
                        // If the state moved away from STARTING or STARTED during the exchange,
                        // for example to STOPPING or STOPPED, the start counts as aborted and is
                        // rolled back instead of being marked STARTED.
                        MediaState videoState = information.getVideoState();
                        if (!videoState.equals(MediaState.STARTING) &&
                                !videoState.equals(MediaState.STARTED)) {
                            error(new Throwable("Video start operation aborted"), information, media, solver);
                            return;
                        }
                        conferenceInformationHolder.setVideoState(information, MediaState.STARTED, getEventBus());
                        solver.resolve(o);
                    }).error(e -> {
                        error(e, information, media, solver);
                    });
        });
    }


    /**
     * Shared rollback: marks video STOPPED and publishes the change, stops local capture, clears
     * the requested-own-video flag and rejects with the given cause.
     */
    private void error(Throwable e, ConferenceInformation information, MediaSDK media, Solver<Boolean> solver) {
        conferenceInformationHolder.setVideoState(information, MediaState.STOPPED, getEventBus());

        media.stopVideo();
        information.setRequestedOwnVideo(false);
        solver.reject(e);
    }
}
