/*
 * Uploads a client dump file, sent with the application/zip media type, under the "dvc" type for
 * one conference and the current participant. createPromise posts the work through the parent's
 * postBackground and enqueues the request through HttpHelper. The callback then settles the
 * promise: a throwable rejects, and any response resolves a TelemetryAnswer with the local send
 * time and whether the status was 2xx.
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
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class DvcDumpPromise extends AbstractPromiseable<TelemetryAnswer<Boolean>, IRestApiTelemetry> {
    private final File dvc_client_dump;
    private final String conferenceId;

    public DvcDumpPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiTelemetry api, ConferenceInformation conferenceInformation, EventBus snapshot, File dvc_client_dump, String conferenceId) {
        super(parent, mediaDeviceService, api, conferenceInformation, snapshot);
        this.dvc_client_dump = dvc_client_dump;
        this.conferenceId = conferenceId;
    }

    @Override
    protected Promise<TelemetryAnswer<Boolean>> createPromise(IRestApiTelemetry api) {
        final Promise<TelemetryAnswer<Boolean>> promise = new Promise<>((solver) -> getParent().postBackground(() -> {

            // The body reads the file only when the request is written, so the file must still
            // exist when the upload actually runs.
            RequestBody file = RequestBody.create(MediaType.parse("application/zip"), dvc_client_dump);
            Call<ResponseBody> request = api.upload("dvc",this.conferenceId, CalvofenSDK.session().getParticipantId(), System.currentTimeMillis(), file);
            // Taken after the timestamp already passed in the request, so the two can differ by a
            // few milliseconds, and the answer reports this one.
            long timestamp = System.currentTimeMillis();

            HttpHelper.enqueue(request,
                    (call, result, throwable) -> {
                        if (null != throwable) {
                            solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                        } else {
                            // A null response yields code 0, so success is false and the
                            // isSuccessful slot is null. For example, 204 gives success true and
                            // 302 gives false.
                            int code = Opt.of(call).then(Response::code).or(0);
                            boolean success = code >= 200 && code < 300;
                            solver.resolve(new TelemetryAnswer<>(timestamp, Opt.of(call).then(Response::isSuccessful).orNull(), success));
                        }
                    });
        }));

        return promise;
    }
}
