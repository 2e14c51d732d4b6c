/*
 * One Retrofit call that posts the requested simulcast quality per participant for a conference
 * and reads a Boolean reply. The body wraps the list of requests under requested.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.services.simulcast.ParticipantQuality;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiSimulcast {

    class ParticipantExpectedQualityBody {
        public List<ParticipantQuality> requested;

        /**
         * The no-argument form sends an empty requested list, not null.
         */
        public ParticipantExpectedQualityBody() {
            this(new ArrayList<>());
        }

        /**
         * The list is stored as passed; null is accepted and left as it is.
         */
        public ParticipantExpectedQualityBody(List<ParticipantQuality> requested) {
            this.requested = requested;
        }
    }

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v1/conferences/{conferenceId}/simulcast")
    Call<Boolean> simulcast(@Path("conferenceId") String conferenceId, @Body ParticipantExpectedQualityBody body);
}
