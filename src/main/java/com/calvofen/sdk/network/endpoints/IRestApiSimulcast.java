package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.services.simulcast.ParticipantQuality;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import app.annotations.a_2;
import app.annotations.k_2;
import app.annotations.o_2;
import app.annotations.s_2;

public interface IRestApiSimulcast {

    /**
     * The no-argument constructor starts with an empty mutable list. The other stores the given
     * list itself, so later edits by the caller show up in the body.
     */
    class ParticipantExpectedQualityBody {
        public List<ParticipantQuality> requested;

        public ParticipantExpectedQualityBody() {
            this(new ArrayList<>());
        }

        public ParticipantExpectedQualityBody(List<ParticipantQuality> requested) {
            this.requested = requested;
        }
    }

    @k_2({"Content-Type: application/json", "Accept: application/json"})
    @o_2("/v1/conferences/{conferenceId}/simulcast")
    Call<Boolean> simulcast(@s_2("conferenceId") String conferenceId, @a_2 ParticipantExpectedQualityBody body);
}
