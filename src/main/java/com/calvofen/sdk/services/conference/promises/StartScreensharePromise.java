/*
 * Starts screen sharing from a screen capture permission intent. It builds a WebRTC screen
 * capturer, using the foreground variant on Q and later and none before Lollipop, starts it in the
 * media engine at the given size and 20 frames per second, and sets the screen-share flag. It then
 * asks the server to start screen share and answers its offer through createMediaAnswer. The
 * canceled field is shared with the projection callback, and failures after the flag is set go
 * through error(), which undoes capture and the flag.
 */
package com.calvofen.sdk.services.conference.promises;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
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
import com.calvofen.sdk.services.screenshare.ScreenCapturerForegroundAndroid;
import com.calvofen.sdk.utils.HttpHelper;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoCapturer;

import org.greenrobot.eventbus.EventBus;

public class StartScreensharePromise extends AbstractPromiseable<Boolean, IRestApiScreenShare> {
    private static final String TAG = StartScreensharePromise.class.getSimpleName();

    /**
     * Handed unchanged to the capturer constructors, which take the screen capture permission
     * result.
     */
    private final Intent intent;
    private final int width, height;
    /**
     * Written by the promise executor and read later in the projection's onStop callback; it is
     * set true only when starting capture fails.
     */
    private boolean canceled = false;

    public StartScreensharePromise(ConferenceService service, MediaDeviceService mediaDeviceService, IRestApiScreenShare api, ConferenceInformation currentInformation, EventBus eventBus, Intent intent, int width, int height) {
        super(service, mediaDeviceService, api, currentInformation, eventBus);
        this.intent = intent;
        this.width = width;
        this.height = height;
    }

    /**
     * Undoes a started share: it stops capture, clears the flag and posts
     * StartScreenShareAnswerEvent(false). The rejection always carries the same aborted message,
     * whatever throwable was passed in.
     */
    private void error(Throwable throwable, ConferenceInformation information, MediaSDK media, Solver<Boolean> solver) {
        media.stopScreenCapturer();
        information.setScreenShareOn(false);
        getEventBus().post(new StartScreenShareAnswerEvent(false));
        solver.reject(new Throwable("start Screenshare operation aborted"));
    }

    /**
     * Returns null below Lollipop, where MediaProjection is not available; the caller treats null
     * the same as a refused start.
     */
    private VideoCapturer startScreenCapturer(Intent intent, int width, int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // When the projection stops, screen capture in the engine is stopped too, unless this
            // start was marked canceled.
            MediaProjection.Callback callback = new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    super.onStop();

                    // The engine is fetched when the callback fires and may be null by then, so it
                    // is checked first.
                    final MediaEngine engine = getMedia();
                    if (!canceled && null != engine) {
                        engine.stopScreenCapturer();
                    }
                }
            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on, the foreground capturer variant is used; earlier versions use the
                // plain WebRTC capturer.
                return new ScreenCapturerForegroundAndroid(intent, callback);
            } else {
                return new ScreenCapturerAndroid(intent, callback);
            }
        } else {
            return null;
        }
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

            if (null != information && getParent().isInConference()) {
                String conferenceId = information.getConference().getId();
                if (information.isScreenShareOn()) {
                    //should we report something here ?
                    solve.resolve(true);
                } else {
                    VideoCapturer capturer = startScreenCapturer(intent, width, height);

                    if (null != capturer) {
                        // The frame rate is fixed at 20. A false result sets the capturer to null,
                        // so a refused start and a missing capturer share one failure path.
                        boolean success = getMedia().startScreenCapturer(capturer, width, height, 20);

                        if (!success) {
                            capturer = null;
                        }
                    }

                    if (null == capturer) {
                        // canceled is set before rejecting, so a later onStop of this projection
                        // skips stopScreenCapturer. The flag was never set, so error() is not
                        // needed here.
                        canceled = true;
                        Promise.reject(solve, new MediaEngineException("Could not initiate screenshare"));
                        return;
                    }

                    // The flag is set before the request so that a stop during the request can
                    // clear it; the last then checks for that.
                    information.setScreenShareOn(true);
                    HttpHelper.promise(
                            api.startScreenShare(conferenceId),
                            ServerErrorOrigin.START_SCREENSHARE
                    ).then((ThenPromise<HttpHelper.HttpAnswer, Object>) answer -> {
                        MediaResponse mediaResponse = (MediaResponse) answer.object;
                        // The answer object is expected to be a MediaResponse; its participant id,
                        // offer description and candidates are passed to createMediaAnswer.
                        return createMediaAnswer(mediaResponse.participantId, mediaResponse.description, mediaResponse.candidates);
                    }).then(answered -> {
                        // If the flag was cleared while the request was in flight, the start
                        // counts as aborted and error() stops capture and posts the negative
                        // event.
                        if (!information.isScreenShareOn()) {
                            error(new Throwable("start Screenshare operation aborted"), information, media, solve);
                        } else {
                            solve.resolve((Boolean) answered);
                        }
                    }).error(throwable -> error(throwable, information, media, solve));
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
