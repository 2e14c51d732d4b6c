package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.MediaResponse;

import retrofit2.Call;

import app.annotations.f_2;
import app.annotations.s_2;

public interface IRestApiScreenShare {

    /**
     * Start and stop return MediaResponse, unlike recording, which returns e0_2.
     */
    @f_2("v1/conferences/{id}/sharing/start")
    Call<MediaResponse> startScreenShare(@s_2("id") String conferenceId);

    @f_2("v1/conferences/{id}/sharing/stop")
    Call<MediaResponse> stopScreenShare(@s_2("id") String conferenceId);
}
