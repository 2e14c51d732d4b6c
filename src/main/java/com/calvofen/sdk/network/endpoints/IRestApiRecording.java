/*
 * Two bodiless GETs that start and stop recording for a conference id and return the raw response
 * body.
 */
package com.calvofen.sdk.network.endpoints;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IRestApiRecording {

    @GET("v1/conferences/{id}/recording/start")
    Call<ResponseBody> startRecording(@Path("id") String conferenceId);

    @GET("v1/conferences/{id}/recording/stop")
    Call<ResponseBody> stopRecording(@Path("id") String conferenceId);
}
