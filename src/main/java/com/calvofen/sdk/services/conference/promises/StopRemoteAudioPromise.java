/*
 * Stops another participant's audio on the server, then updates the local stream wrapper to show
 * that participant's audio as stopped. It rejects when not in a conference. It also rejects when
 * the conference flag tested below is set and the local participant is a LISTENER. On success it
 * resolves true; server failures reject with the error unchanged.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.InDolbyVoiceConferenceListenerException;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

public class StopRemoteAudioPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {

    private static final String TAG = StopRemoteAudioPromise.class.getSimpleName();
    private final ConferenceInformationHolder conferenceInformationHolder;
    /**
     * The remote participant whose audio is stopped: its id goes into the request, and the object
     * itself goes to the wrapper update.
     */
    private final Participant participant;
    /**
     * Receives the local update once the server accepts the stop.
     */
    private final FakeMediaStreamWrapper mediaStreamWrapper;

    public StopRemoteAudioPromise(ConferenceService parent,
                                  MediaDeviceService mediaDeviceService,
                                  IRestApiAudioVideo restApi,
                                  ConferenceInformation information,
                                  EventBus broadcaster,
                                  ConferenceInformationHolder conferenceInformationHolder,
                                  Participant participant,
                                  FakeMediaStreamWrapper mediaStreamWrapper) {
        super(parent, mediaDeviceService, restApi, information, broadcaster);

        this.conferenceInformationHolder = conferenceInformationHolder;
        this.participant = participant;
        this.mediaStreamWrapper = mediaStreamWrapper;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiAudioVideo restApiMedia) {
        return new Promise<Boolean>(solver -> {
            ConferenceInformation information = getInformation();

            // The null check on information comes before getConference is used below, and a
            // missing active conference gives the same rejection.
            if (null == information || !getParent().isInConference()) {
                Log.d(TAG, "stop remote audio: not in conf");
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            // Both conditions must hold to reject: a LISTENER in a conference without the flag, or
            // a non-listener with the flag, goes on to the server call.
            if (information.getConference().isDolbyVoice() && ConferenceParticipantType.LISTENER.equals(information.getConferenceParticipantType())) {
                Log.d(TAG, "stopAudio: in listener mode");
                Promise.reject(solver, new InDolbyVoiceConferenceListenerException());
                return;
            }

            HttpHelper.promise(
                    restApiMedia.stopMedia(information.getConference().getId(), participant.getId(), new IRestApiAudioVideo.MediaBody(false, true)),
                    ServerErrorOrigin.STOP_AUDIO
            ).then(o -> {
                // The wrapper is updated only after the server reply succeeds, so a failed request
                // leaves the local view unchanged; the reply body is not read.
                mediaStreamWrapper.onParticipantUpdatedStoppedAudio(participant, true);
                solver.resolve(true);
            }).error(solver::reject);
        });
    }
}
