/*
 * Stops the local screen share. It stops the screen capturer, tells the server through
 * stopScreenShare, and clears the screen-share flag on the conference information. It then posts a
 * StopScreenShareAnswerEvent, true on success or false on failure. Before the request it checks
 * the conference twice, through the parent and through the base class, and each not-in-conference
 * rejection still stops the capturer.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.sdk.StopScreenShareAnswerEvent;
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

public class StopScreenSharePromise extends AbstractPromiseable<Boolean, IRestApiScreenShare> {
    private static final String TAG = StopScreenSharePromise.class.getSimpleName();

    public StopScreenSharePromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiScreenShare restApi, ConferenceInformation information, EventBus broadcaster) {
        super(parent, mediaDeviceService, restApi, information, broadcaster);
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiScreenShare restApiMedia) {
        return new Promise<Boolean>(solver -> {
            ConferenceInformation conferenceInformation = getInformation();
            MediaSDK media = getMedia();

            // When not in a conference, the screen capture is stopped anyway before rejecting.
            if (null == conferenceInformation || !getParent().isInConference()) {
                Log.d(TAG, "stopVideo: not in conf");
                if (null != media) media.stopScreenCapturer();
                Promise.reject(solver, new NotInConferenceException());
                return;
            }
            // The id is read once here and captured by the request below.
            final String conferenceId = conferenceInformation.getConference().getId();

            // A second conference check through the base class; it can reject even after the
            // parent check has passed, and it also stops the capturer first.
            if (!isInConference()) {
                Log.d(TAG, "stopScreenShare: not in conf");
                if (null != media) media.stopScreenCapturer();
                Promise.reject(solver, new NotInConferenceException());
                return;
            }
            // When hasMedia fails, the promise is rejected without stopping the capturer, unlike
            // the conference checks above.
            if (!hasMedia()) {
                Log.d(TAG, "stopScreenShare: media is null");
                Promise.reject(solver, new MediaEngineException("media is null"));
                return;
            }

            // The capturer is stopped before the request and again when it succeeds, so capture is
            // off whether or not the server answers.
            if (null != media) media.stopScreenCapturer();
            HttpHelper.promise(restApiMedia.stopScreenShare(conferenceId), ServerErrorOrigin.STOP_RECORDING)
                    .then(answer -> {
                        MediaResponse mediaResponse = answer.object;
                        if (null != media) media.stopScreenCapturer();
                        conferenceInformation.setScreenShareOn(false);
                        getEventBus().post(new StopScreenShareAnswerEvent(true));
                        // Resolves with whatever createMediaAnswer returns for the participant,
                        // description and candidates in the server reply.
                        solver.resolve(createMediaAnswer(mediaResponse.participantId, mediaResponse.description, mediaResponse.candidates));
                    })
                    .error(e -> {
                        // The flag is cleared on failure too, so local state shows screen share
                        // off whether or not the server accepted the stop; only the event's
                        // Boolean tells the two outcomes apart.
                        conferenceInformation.setScreenShareOn(false);
                        getEventBus().post(new StopScreenShareAnswerEvent(false));
                        solver.reject(e);
                    });
        });
    }
}
