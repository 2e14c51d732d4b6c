package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.media.peer.SdpDescription;
import com.calvofen.sdk.models.v1.CandidatesPush;

import retrofit2.Call;

import sw.e0_2;

import app.annotations.a_2;
import app.annotations.f_2;
import app.annotations.o_2;
import app.annotations.s_2;

public interface IRestApiMedia {

    /**
     * Sends an SdpDescription as the answer for userId in conferenceId.
     */
    @o_2("v1/conferences/{conferenceId}/answer/{user_id}")
    Call<e0_2> answerConference(@s_2("conferenceId") String conferenceId, @s_2("user_id") String userId, @a_2 SdpDescription description);

    /**
     * Pushes candidates for one peerId within conference id.
     */
    @o_2("v1/conferences/{id}/candidates/{peerId}")
    Call<e0_2> candidates(
            @s_2("id") String id,
            @s_2("peerId") String peerId,
            @a_2 CandidatesPush candidatesPush
    );

    @f_2("v1/conferences/{id}/icerestart")
    Call<e0_2> iceRestart(@s_2("id") String id);

    /**
     * The path segment is sent exactly as spelled here, and the server must match it.
     */
    @f_2("v1/conferences/{id}/renegociate")
    Call<e0_2> renegociate(@s_2("id") String id);

}
