/*
 * Fetches the telemetry configuration from the server and always resolves, because this promise
 * has no reject path. A failed request is logged and, like an empty result, replaced by a default
 * configuration.
 */
package com.calvofen.sdk.services.telemetry.promises;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;
import com.calvofen.sdk.utils.HttpHelper;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

public class TelemetryConfigurationPromise extends AbstractPromiseable<TelemetryConfiguration, IRestApiTelemetry> {
    public TelemetryConfigurationPromise(ConferenceService parent, MediaDeviceService mediaDeviceService, IRestApiTelemetry api, ConferenceInformation conferenceInformation, EventBus snapshot) {
        super(parent, mediaDeviceService, api, conferenceInformation, snapshot);
    }

    @Override
    protected Promise<TelemetryConfiguration> createPromise(IRestApiTelemetry api) {
        final Promise<TelemetryConfiguration> promise = new Promise<>((solver) -> {
            Call<TelemetryConfiguration> request = api.configuration();
            HttpHelper.enqueue(request,
                    (call, result, throwable) -> {
                        // An error is only logged here; the fallback on the next line still runs,
                        // so the caller sees a resolved promise either way.
                        if (null != throwable)
                            Log.e("TelemetryConfigurationPromise", "creating default configuration due to issue", throwable);
                        // A failure or a call with a null body both produce
                        // TelemetryConfiguration(30L). A non-null result is passed through
                        // unchanged, even when a throwable was also reported.
                        solver.resolve(null == result ? new TelemetryConfiguration(30L) : result);
                    });
        });

        return promise;
    }
}
