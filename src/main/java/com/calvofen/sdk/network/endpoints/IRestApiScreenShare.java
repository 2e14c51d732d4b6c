/*
 * Two bodiless GETs that start and stop screen sharing for a conference id.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.MediaResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IRestApiScreenShare {

    /**
     * Start and stop return MediaResponse, unlike recording, which returns ResponseBody.
     */
    @GET("v1/conferences/{id}/sharing/start")
    Call<MediaResponse> startScreenShare(@Path("id") String conferenceId);

    /**
     * Returns the same MediaResponse type as start, so callers can handle both replies alike.
     */
    @GET("v1/conferences/{id}/sharing/stop")
    Call<MediaResponse> stopScreenShare(@Path("id") String conferenceId);
}
