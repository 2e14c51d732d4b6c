/*
 * Asks the server to start video for a given participant in the current conference and resolves
 * true on any successful answer. Unlike the remote audio start, it does not check for a listener
 * and does not update a local stream.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

public class StartRemoteVideoPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private static final String TAG = StartRemoteVideoPromise.class.getSimpleName();

    private final ConferenceInformationHolder conferenceInformationHolder;
    /**
     * The participant whose id is sent to the server.
     */
    private final Participant participant;

    public StartRemoteVideoPromise(ConferenceService service, MediaDeviceService mediaDeviceService, IRestApiAudioVideo api, ConferenceInformation currentInformation, EventBus eventBus, ConferenceInformationHolder conferenceInformationHolder, Participant participant) {
        super(service, mediaDeviceService, api, currentInformation, eventBus);
        this.conferenceInformationHolder = conferenceInformationHolder;
        this.participant = participant;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiAudioVideo api) {
        return new Promise<>(solve -> {
            //copy
            final ConferenceInformation information = getInformation();

            // Needs both the information and the parent service's in-conference flag; otherwise it
            // rejects below.
            if (null != information && getParent().isInConference()) {
                // MediaBody(true, false) goes with the START_VIDEO error origin, the reverse of
                // the audio body.
                HttpHelper.promise(
                        api.startMedia(information.getConference().getId(), participant.getId(), new IRestApiAudioVideo.MediaBody(true, false)),
                        ServerErrorOrigin.START_VIDEO
                ).then(b -> {
                    // The answer content is not inspected; any success resolves true.
                    solve.resolve(true);
                }).error(solve::reject);
            } else {
                // Reached when the information is missing or the parent is not in a conference.
                Log.d(TAG, "stopVideo: not in conf");
                Promise.reject(solve, new NotInConferenceException());
            }
        });
    }
}
