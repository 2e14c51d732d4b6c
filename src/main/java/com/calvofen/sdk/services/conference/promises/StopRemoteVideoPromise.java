/*
 * Asks the server to stop another participant's video and resolves true once the request succeeds.
 * Unlike the remote audio stop, it has no listener check and makes no local stream update. It
 * rejects with NotInConferenceException when there is no conference information or no active
 * conference.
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

public class StopRemoteVideoPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {

    private static final String TAG = StopRemoteVideoPromise.class.getSimpleName();
    private final ConferenceInformationHolder conferenceInformationHolder;
    /**
     * Supplies the id of the participant whose video is stopped.
     */
    private final Participant participant;

    public StopRemoteVideoPromise(ConferenceService parent,
                                  MediaDeviceService mediaDeviceService,
                                  IRestApiAudioVideo restApi,
                                  ConferenceInformation information,
                                  EventBus broadcaster,
                                  ConferenceInformationHolder conferenceInformationHolder,
                                  Participant participant) {
        super(parent, mediaDeviceService, restApi, information, broadcaster);

        this.conferenceInformationHolder = conferenceInformationHolder;
        this.participant = participant;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiAudioVideo restApiMedia) {
        return new Promise<Boolean>(solver -> {
            ConferenceInformation information = getInformation();

            // The null check on information must come before getConference is dereferenced when
            // the request is built below.
            if (null == information || !getParent().isInConference()) {
                Log.d(TAG, "stopVideo: not in conf");
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            // MediaBody(true, false) selects video, the same pair used to start local video. The
            // reply content is ignored; only success or failure decides the result.
            HttpHelper.promise(restApiMedia.stopMedia(information.getConference().getId(),
                    participant.getId(), new IRestApiAudioVideo.MediaBody(true, false)), ServerErrorOrigin.STOP_VIDEO)
                    .then(o -> {
                        solver.resolve(true);
                    }).error(solver::reject);
        });
    }
}
