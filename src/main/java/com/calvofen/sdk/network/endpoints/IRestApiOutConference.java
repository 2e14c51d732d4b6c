/*
 * Retrofit calls used outside a conference session. They subscribe or unsubscribe to a conference
 * or to its calls, fetch its history as a list, and fetch its status. The status comes back as the
 * REST ConferenceStatusResult, which the v3 ConferenceStatusResult wraps.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.events.restapi.ConferenceStatusResult;
import com.calvofen.sdk.models.v1.HistoryConference;
import com.calvofen.sdk.models.v1.SubscribeConference;

import java.util.List;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IRestApiOutConference {

    @GET("v1/conferences/{id}/call/subscribe")
    Call<ResponseBody> subscribeForCall(@Path("id") String conferenceId);


    /**
     * This path and the next three start with a slash, so Retrofit resolves them from the host
     * root. The call-subscribe paths without a slash resolve relative to the base URL.
     */
    @GET("/v1/conferences/{id}/subscribe")
    Call<SubscribeConference> subscribe(@Path("id") String conferenceId);

    @DELETE("/v1/conferences/{id}/subscribe")
    Call<ResponseBody> unSubscribe(@Path("id") String conferenceId);

    @DELETE("v1/conferences/{id}/call/subscribe")
    Call<ResponseBody> unsubscribeFromCall(@Path("id") String conferenceId);

    @GET("/v1/conferences/{id}/history")
    Call<List<HistoryConference>> conferenceHistory(@Path("id") String conferenceId);

    @GET("/v1/conferences/{id}/status")
    Call<ConferenceStatusResult> conferenceStatus(@Path("id") String conferenceId);
}
