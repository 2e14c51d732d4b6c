/*
 * Uploads several WebRTCStats records in one request under the "webrtc" type. createPromise folds
 * the list into a single JSON object keyed by each entry's timestamp, takes the conference id from
 * the first entry, and enqueues the upload for the current participant. The callback rejects on a
 * throwable and otherwise resolves a TelemetryAnswer with the send time, the response's
 * isSuccessful flag and a 2xx check.
 */
package com.calvofen.sdk.services.telemetry.promises;

import android.util.Log;

import com.google.gson.JsonObject;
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

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class WebRTCStatsBatchPromise extends AbstractPromiseable<TelemetryAnswer<Boolean>, IRestApiTelemetry> {

    private final List<WebRTCStats> webRtcStats;

    public WebRTCStatsBatchPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiTelemetry api, ConferenceInformation conferenceInformation, EventBus snapshot, List<WebRTCStats> stats) {
        super(parent, mediaDeviceService, api, conferenceInformation, snapshot);
        this.webRtcStats = stats;
    }

    /**
     * Assumes every entry shares one conference; an empty list gives the empty id, and the upload
     * is still sent with it.
     */
    private String conferenceId() {
        if (webRtcStats.size() > 0)
            return webRtcStats.get(0).conferenceId;
        return "";
    }

    @Override
    protected Promise<TelemetryAnswer<Boolean>> createPromise(IRestApiTelemetry api) {
        final Promise<TelemetryAnswer<Boolean>> promise = new Promise<>((solver) -> {

            JsonObject main = new JsonObject();
            for (WebRTCStats rtc : webRtcStats)
            {
                // Keys are the decimal timestamps: entries at 1000 and 2000 give
                // {"1000":{...},"2000":{...}}. Two entries with the same timestamp collide, and
                // the later one replaces the earlier.
                main.add("" + rtc.timestamp, rtc.toJson());

                // toJson() runs a second time here to build the debug log line.
                Log.d("SENDING", "createPromise: sending json " + rtc.timestamp + ": " + rtc.toJson().toString());
            }
            // With an empty list the body is "{}".
            RequestBody payload = RequestBody.create(MediaType.parse("application/json"), main.toString());

            // Unlike the single-record upload, no timestamp argument is passed with this request.
            Call<ResponseBody> request = api.upload("webrtc", conferenceId(), CalvofenSDK.session().getParticipantId(), payload);
            long timestamp = System.currentTimeMillis();

            HttpHelper.enqueue(request,
                    (call, result, throwable) -> {
                        if (null != throwable) {
                            solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                        } else {
                            int code = Opt.of(call).then(Response::code).or(0);
                            boolean success = code >= 200 && code < 300;
                            solver.resolve(new TelemetryAnswer<>(timestamp, Opt.of(call).then(Response::isSuccessful).orNull(), success));
                        }
                    });
        });

        return promise;
    }
}
