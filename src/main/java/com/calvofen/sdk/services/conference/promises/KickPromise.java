/*
 * Asks the server to remove one participant from a conference and resolves true when the request
 * completes without a throwable. A null conference id is rejected with IllegalStateException
 * before any request is made. Otherwise the kick call is enqueued with the participant's id, and
 * any failure is converted by HttpHelper with the KICK origin.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import retrofit2.Call;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class KickPromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {

    private final String TAG = KickPromise.class.getSimpleName();

    private final Participant participant;

    private final String conferenceId;

    public KickPromise(ConferenceService parent,
                       MediaDeviceService mediaDeviceService,
                       IRestApiConferenceAccess api,
                       ConferenceInformation information,
                       EventBus callbacks,
                       final String conferenceId,
                       final Participant participant) {
        super(parent, mediaDeviceService, api, information, callbacks);
        this.participant = participant;
        this.conferenceId = conferenceId;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess api) {
        return new Promise<>(solver -> {
            // Checked inside the executor, so the failure reaches the caller as a rejection rather
            // than a thrown exception.
            if (conferenceId == null) {
                Promise.reject(solver, new IllegalStateException("You're not in a conference"));
                return;
            }

            Call<ResponseBody> call = api.kick(conferenceId, this.participant.getId());
            HttpHelper.enqueue(call, (success, answer, throwable) -> {
                // Only the throwable decides the outcome; the success flag and the answer body are
                // not inspected.
                if (null != throwable)
                    solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.KICK));
                else
                    solver.resolve(true);
            });
        });
    }
}
