/*
 * One Retrofit call that posts a BroadcastEvent to a conference's send path and returns the raw
 * response body.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.BroadcastEvent;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiMessaging {

    @POST("v1/conferences/{conferenceId}/send")
    Call<ResponseBody> broadcastMessage(@Path("conferenceId") String conferenceId, @Body BroadcastEvent broadcastEvent);
}
