/*
 * Retrofit calls for the media session in a conference. One posts an SDP answer for a user, one
 * pushes ICE candidates for a peer, and two bodiless GETs ask for an ICE restart or a
 * renegotiation.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.media.peer.SdpDescription;
import com.calvofen.sdk.models.v1.CandidatesPush;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiMedia {

    @POST("v1/conferences/{conferenceId}/answer/{user_id}")
    Call<ResponseBody> answerConference(@Path("conferenceId") String conferenceId, @Path("user_id") String userId, @Body SdpDescription description);

    @POST("v1/conferences/{id}/candidates/{peerId}")
    Call<ResponseBody> candidates(
            @Path("id") String id,
            @Path("peerId") String peerId,
            @Body CandidatesPush candidatesPush
    );

    /**
     * Both this call and the next carry only the conference id, with no body or peer id.
     */
    @GET("v1/conferences/{id}/icerestart")
    Call<ResponseBody> iceRestart(@Path("id") String id);

    @GET("v1/conferences/{id}/renegociate")
    Call<ResponseBody> renegociate(@Path("id") String id);

}
