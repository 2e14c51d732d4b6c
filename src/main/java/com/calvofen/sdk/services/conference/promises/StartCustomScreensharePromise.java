/*
 * Starts screen sharing from a capturer that the injected provider supplies. It creates a capturer
 * bundle, starts it in the media engine with the bundle's width, height and frame rate, and marks
 * screen share on. It then asks the server to start screen share and passes the returned offer to
 * createMediaAnswer. If the server call fails, it undoes local capture and the flag and posts a
 * negative answer event; outside a conference it stops local video and capture, then rejects.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.utils.VideoCapturerBundle;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.sdk.StartScreenShareAnswerEvent;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiScreenShare;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

public class StartCustomScreensharePromise extends AbstractPromiseable<Boolean, IRestApiScreenShare> {
    private static final String TAG = StartCustomScreensharePromise.class.getSimpleName();

    /**
     * Creates the capturer for each start and is told about any capturer that has to be dropped
     * after a failed start.
     */
    private final VideoCapturerProvider videoCapturerProvider;

    public StartCustomScreensharePromise(ConferenceService service, MediaDeviceService mediaDeviceService, IRestApiScreenShare api, ConferenceInformation currentInformation, EventBus eventBus, VideoCapturerProvider videoCapturerProvider) {
        super(service, mediaDeviceService, api, currentInformation, eventBus);
        this.videoCapturerProvider = videoCapturerProvider;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiScreenShare api) {
        return new Promise<>(solve -> {
            //copy
            final ConferenceInformation information = getInformation();
            final MediaSDK media = getMedia();

            if (null == media) {
                Promise.reject(solve, new MediaEngineException("Invalid media session"));
                return;
            }

            // The start needs both the information and the parent service's in-conference flag;
            // anything else goes to the branch that stops local video.
            if (null != information && getParent().isInConference()) {
                String conferenceId = information.getConference().getId();
                // When sharing is already on, the promise resolves true and no second capturer is
                // created.
                if (information.isScreenShareOn()) {
                    //should we report something here ?
                    solve.resolve(true);
                } else {
                    // The provider is called with a null argument; its bundle supplies the
                    // capturer and the capture size and rate.
                    VideoCapturerBundle capturerBundle = videoCapturerProvider.createVideoCapturer(null);
                    boolean success = getMedia().startScreenCapturer(capturerBundle.videoCapturer, capturerBundle.width, capturerBundle.height, capturerBundle.frameRate);
                    // If the engine refuses the capturer, the promise rejects and a non-null
                    // capturer goes back to the provider through onVideoCapturerDisposed.
                    if (!success) {
                        Promise.reject(solve, new MediaEngineException("Could not initiate screenshare"));

                        if(capturerBundle.videoCapturer != null)
                            videoCapturerProvider.onVideoCapturerDisposed(capturerBundle.videoCapturer);

                        return;
                    }

                    // The flag is set before the server request; the error handler below clears it
                    // again.
                    information.setScreenShareOn(true);
                    HttpHelper.promise(
                            api.startScreenShare(conferenceId),
                            ServerErrorOrigin.START_SCREENSHARE
                    ).then(answer -> {
                        MediaResponse mediaResponse = answer.object;
                        // The server's offer description and candidates are answered through
                        // createMediaAnswer, whose result settles this promise.
                        solve.resolve(createMediaAnswer(mediaResponse.participantId, mediaResponse.description, mediaResponse.candidates));
                    }).error(throwable -> {
                        // On a server failure, capture stops, the flag is cleared and a
                        // StartScreenShareAnswerEvent(false) is posted before rejecting with the
                        // server's error.
                        media.stopScreenCapturer();
                        information.setScreenShareOn(false);
                        getEventBus().post(new StartScreenShareAnswerEvent(false));
                        solve.reject(throwable);
                    });
                }
            } else {
                // Outside a conference, local video and any screen capture are stopped before the
                // rejection.
                media.stopVideo();
                media.stopScreenCapturer();
                Promise.reject(solve, new NotInConferenceException());
            }
        });
    }
}
