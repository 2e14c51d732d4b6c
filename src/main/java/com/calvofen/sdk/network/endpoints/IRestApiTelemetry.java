package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.services.telemetry.device.DeviceStats;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;

import retrofit2.Call;

import sw.c0_2;
import sw.e0_2;

import app.annotations.a_2;
import app.annotations.f_2;
import app.annotations.o_2;
import app.annotations.p_2;
import app.annotations.s_2;

public interface IRestApiTelemetry {
    @f_2("/api/v1/metrics/configuration")
    Call<TelemetryConfiguration> configuration();

    /**
     * Three upload overloads: per conference with no timestamp, per conference at a timestamp, and
     * per user at a timestamp with a DeviceStats body.
     */
    @o_2("/api/v1/metrics/{type}/conferences/{conferenceId}/users/{userId}")
    Call<e0_2> upload(@s_2("type") String type, @s_2("conferenceId") String conferenceId, @s_2("userId") String userId, @a_2 c0_2 body);

    /**
     * The long timestamp goes into the path as its decimal text, e.g. 1500 becomes "1500".
     */
    @p_2("/api/v1/metrics/{type}/conferences/{conferenceId}/users/{userId}/timestamp/{timestamp}")
    Call<e0_2> upload(@s_2("type") String type, @s_2("conferenceId") String conferenceId, @s_2("userId") String userId, @s_2("timestamp") long timestamp, @a_2 c0_2 body);

    @p_2("/api/v1/metrics/{type}/users/{userId}/timestamp/{timestamp}")
    Call<e0_2> upload(@s_2("type") String type, @s_2("userId") String userId, @s_2("timestamp") long timestamp, @a_2 DeviceStats body);
}
