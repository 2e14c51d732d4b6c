package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.events.restapi.ConferenceStatusResult;
import com.calvofen.sdk.models.v1.HistoryConference;
import com.calvofen.sdk.models.v1.SubscribeConference;

import java.util.List;

import retrofit2.Call;

import sw.e0_2;

import app.annotations.b_2;
import app.annotations.f_2;
import app.annotations.s_2;

public interface IRestApiOutConference {

    /**
     * The call-subscribe paths are relative, while subscribe, history and status start with "/".
     * The groups resolve differently when the base URL has a path.
     */
    @f_2("v1/conferences/{id}/call/subscribe")
    Call<e0_2> subscribeForCall(@s_2("id") String conferenceId);


    @f_2("/v1/conferences/{id}/subscribe")
    Call<SubscribeConference> subscribe(@s_2("id") String conferenceId);

    /**
     * Same path as subscribe, under a different annotation.
     */
    @b_2("/v1/conferences/{id}/subscribe")
    Call<e0_2> unSubscribe(@s_2("id") String conferenceId);

    @b_2("v1/conferences/{id}/call/subscribe")
    Call<e0_2> unsubscribeFromCall(@s_2("id") String conferenceId);

    @f_2("/v1/conferences/{id}/history")
    Call<List<HistoryConference>> conferenceHistory(@s_2("id") String conferenceId);

    @f_2("/v1/conferences/{id}/status")
    Call<ConferenceStatusResult> conferenceStatus(@s_2("id") String conferenceId);
}
