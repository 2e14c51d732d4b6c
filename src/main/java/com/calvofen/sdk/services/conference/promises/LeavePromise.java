/*
 * Leaves the current conference: marks it LEAVING, closes local media, then sends the leave
 * request and resolves true. Whether closeMedia or the HTTP request fails, timeout callbacks are
 * removed and the state is set, LEFT on success or ERROR on failure. A
 * ConferenceStatusUpdatedEvent is posted in both cases, so listeners see every outcome.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class LeavePromise extends AbstractPromiseable<Boolean, IRestApiConferenceAccess> {

    private static final String TAG = LeavePromise.class.getSimpleName();

    public LeavePromise(ConferenceService parent,
                        MediaDeviceService mediaDeviceService,
                        IRestApiConferenceAccess api,
                        ConferenceInformation information,
                        EventBus callbacks) {
        super(parent, mediaDeviceService, api, information, callbacks);
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiConferenceAccess api) {
        return new Promise<>(solver -> {
            final ConferenceInformation information = getInformation();

            // With no information there is no conference id to send, so the call rejects with
            // NotInConferenceException before any state changes.
            if (null == information) {
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            final Conference conference = information.getConference();
            final String conferenceId = information.getConference().getId();

            // Set before media is closed so the LEAVING state holds during the whole teardown.
            information.setConferenceState(ConferenceStatus.LEAVING);
            log("Attempting to leave mConference with mConference id " + conferenceId);
            // The Call is only built here; HttpHelper.promise executes it after closeMedia
            // resolves, so the request goes out once local media is closed.
            final Call<ResponseBody> call = api.leave(conferenceId, new IRestApiConferenceAccess.LeaveBody());

            // If closeMedia rejects, the HTTP step is skipped and the error handler below runs.
            closeMedia()
            .then((ThenPromise<Boolean, HttpHelper.HttpAnswer<ResponseBody>>) next -> HttpHelper.promise(call, ServerErrorOrigin.LEAVE))
            .then(answer -> {
                // A missing answer or response logs a code of 0 instead of throwing; a 200
                // response logs 200.
                Log.d("ConferenceService",
                        "Conference left successfully "
                                + Opt.of(answer)
                                .then(a -> a.response)
                                .then(Response::code)
                                .or(0));

                // Cleared on both paths so no timeout callback fires after the leave has settled.
                removeTimeoutCallbacks();

                information.setConferenceState(ConferenceStatus.LEFT);
                final ConferenceStatusUpdatedEvent event = new ConferenceStatusUpdatedEvent(conference, conference.getState());
                getEventBus().post(event);

                solver.resolve(true);
            })
            .error(e -> {
                Log.d(TAG, "Something went wrong while leaving the mConference");
                removeTimeoutCallbacks();
                information.setConferenceState(ConferenceStatus.ERROR);
                final ConferenceStatusUpdatedEvent event = new ConferenceStatusUpdatedEvent(conference, conference.getState());
                getEventBus().post(event);
                solver.reject(e);
            });
        });
    }
}
