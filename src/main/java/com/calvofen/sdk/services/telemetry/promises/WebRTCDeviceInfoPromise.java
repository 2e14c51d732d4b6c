/*
 * Sends a DeviceStats snapshot for the current participant under the "device" type. The request is
 * built and enqueued inside the promise executor itself, with no background posting. HttpHelper's
 * callback then rejects on a throwable, and otherwise resolves a TelemetryAnswer with the local
 * timestamp, the response's isSuccessful flag and a 2xx check.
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
import com.calvofen.sdk.services.telemetry.device.DeviceStats;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class WebRTCDeviceInfoPromise extends AbstractPromiseable<TelemetryAnswer<Boolean>, IRestApiTelemetry> {
    private final DeviceStats stats;

    public WebRTCDeviceInfoPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiTelemetry api, ConferenceInformation conferenceInformation, EventBus snapshot, DeviceStats stats) {
        super(parent, mediaDeviceService, api, conferenceInformation, snapshot);
        this.stats = stats;
    }

    @Override
    protected Promise<TelemetryAnswer<Boolean>> createPromise(IRestApiTelemetry api) {
        final Promise<TelemetryAnswer<Boolean>> promise = new Promise<>((solver) -> {

            // The stats object is passed as it is, so its serialization depends on how
            // IRestApiTelemetry.upload is declared. No conference id is sent for this type.
            Call<ResponseBody> request = api.upload("device",
                    CalvofenSDK.session().getParticipantId(),
                    System.currentTimeMillis(),
                    stats);
            // Captured after the timestamp sent with the request, so the two may differ slightly;
            // only this one goes into the answer.
            long timestamp = System.currentTimeMillis();

            HttpHelper.enqueue(request,
                    (call, result, throwable) -> {
                        if (null != throwable) {
                            solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                        } else {
                            // A missing response maps to code 0 and success false. For example,
                            // any status from 200 to 299 counts as success, while 404 does not.
                            int code = Opt.of(call).then(Response::code).or(0);
                            boolean success = code >= 200 && code < 300;
                            solver.resolve(new TelemetryAnswer<>(timestamp, Opt.of(call).then(Response::isSuccessful).orNull(), success));
                        }
                    });
        });

        return promise;
    }
}
