package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.BroadcastEvent;

import retrofit2.Call;

import sw.e0_2;

import app.annotations.a_2;
import app.annotations.o_2;
import app.annotations.s_2;

public interface IRestApiMessaging {

    /**
     * Sends the BroadcastEvent to the conference given by conferenceId.
     */
    @o_2("v1/conferences/{conferenceId}/send")
    Call<e0_2> broadcastMessage(@s_2("conferenceId") String conferenceId, @a_2 BroadcastEvent broadcastEvent);
}
