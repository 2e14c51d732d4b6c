/*
 * Retrofit calls for telemetry. One fetches the metrics configuration, and three upload overloads
 * send metrics. The overloads differ in path and method: a POST per conference and user, a PUT
 * that adds a timestamp, and a PUT without a conference that takes DeviceStats.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.services.telemetry.device.DeviceStats;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;

import retrofit2.Call;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IRestApiTelemetry {
    @GET("/api/v1/metrics/configuration")
    Call<TelemetryConfiguration> configuration();

    /**
     * Java picks the overload by argument list: four arguments go here, a long timestamp plus a
     * RequestBody goes to the next one, and a DeviceStats body goes to the last one.
     */
    @POST("/api/v1/metrics/{type}/conferences/{conferenceId}/users/{userId}")
    Call<ResponseBody> upload(@Path("type") String type, @Path("conferenceId") String conferenceId, @Path("userId") String userId, @Body RequestBody body);

    /**
     * The long timestamp is written into the path as its decimal string, for example 1700 becomes
     * ".../timestamp/1700".
     */
    @PUT("/api/v1/metrics/{type}/conferences/{conferenceId}/users/{userId}/timestamp/{timestamp}")
    Call<ResponseBody> upload(@Path("type") String type, @Path("conferenceId") String conferenceId, @Path("userId") String userId, @Path("timestamp") long timestamp, @Body RequestBody body);

    @PUT("/api/v1/metrics/{type}/users/{userId}/timestamp/{timestamp}")
    Call<ResponseBody> upload(@Path("type") String type, @Path("userId") String userId, @Path("timestamp") long timestamp, @Body DeviceStats body);
}
