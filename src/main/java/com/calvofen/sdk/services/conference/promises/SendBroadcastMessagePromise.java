/*
 * Posts a broadcast message for a conference through the messaging API and resolves true once the
 * request completes without a throwable. A null conference id rejects with
 * NotInConferenceException before any request is made.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.json.BroadcastEvent;
import com.calvofen.sdk.network.endpoints.IRestApiMessaging;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import retrofit2.Call;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class SendBroadcastMessagePromise extends AbstractPromiseable<Boolean, IRestApiMessaging> {

    private final String conferenceId;

    /**
     * Wrapped in a BroadcastEvent that forms the request body.
     */
    private final String message;

    public SendBroadcastMessagePromise(ConferenceService parent,
                                       MediaDeviceService mediaDeviceService,
                                       IRestApiMessaging restApiMessaging,
                                       ConferenceInformation information,
                                       EventBus callbacks,
                                       final String conferenceId,
                                       final String message) {
        super(parent, mediaDeviceService, restApiMessaging, information, callbacks);
        this.conferenceId = conferenceId;
        this.message = message;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiMessaging restApiMessaging) {
        return new Promise<>(solver -> {
            // Checked inside the executor, so callers get a rejection rather than an exception.
            if (conferenceId == null) {
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            BroadcastEvent event = new BroadcastEvent(this.message);
            Call<ResponseBody> broadcastRequest = restApiMessaging.broadcastMessage(this.conferenceId, event);

            HttpHelper.enqueue(broadcastRequest, (success, body, throwable) -> {
                // Unlike KickPromise, the throwable is rejected as-is without conversion by
                // HttpHelper; the success flag and body are not read.
                if (null != throwable)
                    solver.reject(throwable);
                else
                    solver.resolve(true);
            });
        });
    }
}
