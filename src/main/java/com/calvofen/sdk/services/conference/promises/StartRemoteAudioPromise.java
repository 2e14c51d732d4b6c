/*
 * Asks the server to start audio for another participant. On success it tells the stream wrapper
 * that this participant's audio is no longer stopped, so local listeners see the change without a
 * server event. It rejects when not in a conference, or when the local user is a listener in a
 * conference whose isDolbyVoice flag is set.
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

public class StartRemoteAudioPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private static final String TAG = StartRemoteAudioPromise.class.getSimpleName();

    private final ConferenceInformationHolder conferenceInformationHolder;
    private final Participant participant;
    /**
     * Receives the emulated participant update once the server accepts the request.
     */
    private final FakeMediaStreamWrapper mediaStreamWrapper;

    public StartRemoteAudioPromise(ConferenceService service, MediaDeviceService mediaDeviceService, IRestApiAudioVideo api, ConferenceInformation currentInformation, EventBus eventBus, ConferenceInformationHolder conferenceInformationHolder, Participant participant, FakeMediaStreamWrapper mediaStreamWrapper) {
        super(service, mediaDeviceService, api, currentInformation, eventBus);
        this.conferenceInformationHolder = conferenceInformationHolder;
        this.participant = participant;
        this.mediaStreamWrapper = mediaStreamWrapper;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiAudioVideo api) {
        return new Promise<>(solve -> {
            //copy
            final ConferenceInformation information = getInformation();

            // Needs both the information and the parent service's in-conference flag.
            if (null != information && getParent().isInConference()) {
                //listeners in Dolby Voice conferences can't start remote audio
                if (information.getConference().isDolbyVoice() && ConferenceParticipantType.LISTENER.equals(information.getConferenceParticipantType())) {
                    Log.d(TAG, "startAudio: in listener mode");
                    // Here a listener gets a rejection, whereas the local audio start resolves
                    // false for a listener; a listener outside such a conference still sends the
                    // request.
                    Promise.reject(solve, new InDolbyVoiceConferenceListenerException());
                } else {
                    // The request carries the target participant's id, not the session's, with the
                    // same audio body that the local audio start uses.
                    HttpHelper.promise(
                            api.startMedia(information.getConference().getId(), participant.getId(), new IRestApiAudioVideo.MediaBody(false, true)),
                            ServerErrorOrigin.START_AUDIO
                    ).then(b -> {
                        //emulate event
                        mediaStreamWrapper.onParticipantUpdatedStoppedAudio(participant, false);

                        // The stream update runs before resolving, so callers continue only after
                        // listeners have seen the change; the response body is not read.
                        solve.resolve(true);
                    }).error(solve::reject);
                }
            } else {
                Log.d(TAG, "start remote audio: not in conf");
                // This one rejection covers both missing information and the parent not being in a
                // conference.
                Promise.reject(solve, new NotInConferenceException());
            }
        });
    }
}
