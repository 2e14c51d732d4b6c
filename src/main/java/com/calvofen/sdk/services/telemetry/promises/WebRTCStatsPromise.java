/*
 * Uploads one WebRTCStats record under the "webrtc" type, addressed by the record's own conference
 * id and the current participant. createPromise serializes the record to JSON, enqueues the call
 * through HttpHelper, and settles the promise from the callback. A throwable rejects with a
 * telemetry-origin error, and any response resolves a TelemetryAnswer.
 */
package com.calvofen.sdk.services.telemetry.promises;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.telemetry.WebRTCStats;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class WebRTCStatsPromise extends AbstractPromiseable<TelemetryAnswer<Boolean>, IRestApiTelemetry> {
    private final WebRTCStats webRtcStats;

    public WebRTCStatsPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiTelemetry api, ConferenceInformation conferenceInformation, EventBus snapshot, WebRTCStats stats) {
        super(parent, mediaDeviceService, api, conferenceInformation, snapshot);
        this.webRtcStats = stats;
    }

    @Override
    protected Promise<TelemetryAnswer<Boolean>> createPromise(IRestApiTelemetry api) {
        final Promise<TelemetryAnswer<Boolean>> promise = new Promise<>((solver) -> {

            // webRtcStats must be non-null, since it is dereferenced here inside the executor
            // before any request exists.
            RequestBody payload = RequestBody.create(MediaType.parse("application/json"), webRtcStats.toJson().toString());
            // The request carries its own millisecond timestamp, separate from the one kept for
            // the answer below.
            Call<ResponseBody> request = api.upload("webrtc", webRtcStats.conferenceId, CalvofenSDK.session().getParticipantId(), System.currentTimeMillis(), payload);
            long timestamp = System.currentTimeMillis();

            HttpHelper.enqueue(request,
                    (call, result, throwable) -> {
                        // Transport or server errors reject through HttpHelper, tagged with the
                        // TELEMETRY origin.
                        if (null != throwable) {
                            solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                        } else {
                            int code = Opt.of(call).then(Response::code).or(0);
                            // Only statuses 200 to 299 count as success. A null response gives
                            // code 0, so success is false while the isSuccessful slot is null.
                            boolean success = code >= 200 && code < 300;
                            solver.resolve(new TelemetryAnswer<>(timestamp, Opt.of(call).then(Response::isSuccessful).orNull(), success));
                        }
                    });
        });

        return promise;
    }
}
