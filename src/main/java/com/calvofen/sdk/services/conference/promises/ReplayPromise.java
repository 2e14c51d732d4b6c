/*
 * Requests a replay of a recorded conference from a time offset, then joins the conference the
 * server returns as a listener. The returned conference gets its own ConferenceInformation, typed
 * REPLAY with participant type LISTENER. Its join options use Constraints(false), and its owner
 * token is attached when the replay is protected. The outer promise is resolved with the promise
 * from joinConference, and a failed or malformed server answer rejects it.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.token.AccessToken;
import com.calvofen.sdk.events.restapi.ReplayConferenceResult;
import com.calvofen.sdk.json.SdkConferenceReplayBody;
import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;
import com.calvofen.sdk.services.conference.information.LocalConferenceType;
import com.calvofen.sdk.utils.HttpHelper;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

public class ReplayPromise extends AbstractPromiseable<Conference, IRestApiConferenceAccess> {

    private static final String TAG = ReplayPromise.class.getSimpleName();

    private final String conferenceId;

    /**
     * Offset into the recording, sent as-is in the replay body; no range check is made here.
     */
    private final long offset;

    public ReplayPromise(ConferenceService parent,
                         MediaDeviceService mediaDeviceService,
                         IRestApiConferenceAccess api,
                         ConferenceInformation information,
                         EventBus callbacks,
                         final String conferenceId,
                         final long offset) {
        super(parent, mediaDeviceService, api, information, callbacks);
        this.conferenceId = conferenceId;
        this.offset = offset;
    }

    @Override
    protected Promise<Conference> createPromise(IRestApiConferenceAccess api) {
        return new Promise<>(solver -> {
            // Looked up for the requested id but used only in the success log; the join uses the
            // information for the id the server returns.
            final ConferenceInformation information = getConferenceInformation(conferenceId);
            SdkConferenceReplayBody replayBody = new SdkConferenceReplayBody(offset);
            Call<ReplayConferenceResult> replayAnswer = api.replay(conferenceId, replayBody);

            HttpHelper.enqueue(replayAnswer, (success, result, throwable) -> {
                // All three must hold, so a null result or a null conferenceId counts as a failure
                // even when no throwable is given.
                if (null == throwable && null != result && null != result.conferenceId) {
                    Log.d(TAG, "Success server answer for replaying mConference with id: "
                        + conferenceId + "at offset: " + offset + " given := "
                        + result.conferenceId + " " + result.conferenceAlias + " " + information);

                    // result.conferenceId may differ from the requested id, so information is
                    // looked up again for the returned one.
                    final ConferenceInformation replayInformation = getConferenceInformation(result.conferenceId);

                    replayInformation.getConference()
                            .setConferenceId(result.conferenceId)
                            .setConferenceAlias(result.conferenceAlias);
                    replayInformation.setConferenceParticipantType(ConferenceParticipantType.LISTENER);
                    replayInformation.setConferenceType(LocalConferenceType.REPLAY);

                    final ConferenceJoinOptions options =
                            new ConferenceJoinOptions.Builder(replayInformation.getConference())
                                    .setConferenceParticipantType(ConferenceParticipantType.LISTENER)
                                    .setConstraints(new Constraints(false))
                                    .build();

                    // For protected replays the owner token becomes the conference access token
                    // before the join reads the information.
                    if (result.isProtected) {
                        replayInformation.setConferenceAccessToken(new AccessToken(result.ownerToken));
                    }
                    // Registered as the current conference before the join starts.
                    setCurrentConferenceIfNotInPreviousConference(replayInformation);
                    solver.resolve(joinConference(options, replayInformation));
                } else {
                    final Throwable error;
                    if (null != throwable) {
                        error = throwable;
                    } else {
                        // An invalid answer with no throwable gets an IllegalStateException, so
                        // the rejection always carries an error.
                        error = new IllegalStateException("invalid object received in replay promise");
                    }

                    log("Error while replay conference : creation process part");
                    // Both failure kinds go through HttpHelper with the CREATE origin.
                    solver.reject(HttpHelper.manageThrowableOrServerError(error, ServerErrorOrigin.CREATE));
                }
            });
        });
    }
}
