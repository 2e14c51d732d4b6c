package com.calvofen.sdk.network.endpoints;

import retrofit2.Call;

import sw.e0_2;

import app.annotations.f_2;
import app.annotations.s_2;

public interface IRestApiRecording {

    /**
     * Start and stop take only the conference id.
     */
    @f_2("v1/conferences/{id}/recording/start")
    Call<e0_2> startRecording(@s_2("id") String conferenceId);

    @f_2("v1/conferences/{id}/recording/stop")
    Call<e0_2> stopRecording(@s_2("id") String conferenceId);
}
