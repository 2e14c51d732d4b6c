package com.calvofen.sdk.network.endpoints;

import retrofit2.Call;

import sw.e0_2;

import app.annotations.a_2;
import app.annotations.o_2;
import app.annotations.s_2;

public interface IRestApiVideoPresentation {
    /**
     * The private constructor leaves url null. The public one runs it first and then sets url.
     */
    class VideoPresentationUrl {
        public String url;

        private VideoPresentationUrl() {

        }

        public VideoPresentationUrl(String url) {
            this();
            this.url = url;
        }
    }

    /**
     * Pause and seek share this body. The timestamp is a long, and its unit is not fixed here.
     */
    class VideoPresentationSeek {
        public long timestamp;

        private VideoPresentationSeek() {

        }

        public VideoPresentationSeek(long timestamp) {
            this();
            this.timestamp = timestamp;
        }
    }

    @o_2("/v1/conferences/{conferenceId}/videopresentation/start")
    Call<e0_2> startVideoPresentation(@s_2("conferenceId") String conferenceId, @a_2 VideoPresentationUrl videoPresentationUrl);

    /**
     * Stop and play send only the conference id. Pause and seek also carry a
     * VideoPresentationSeek.
     */
    @o_2("/v1/conferences/{conferenceId}/videopresentation/stop")
    Call<e0_2> stopVideoPresentation(@s_2("conferenceId") String conferenceId);

    @o_2("/v1/conferences/{conferenceId}/videopresentation/play")
    Call<e0_2> playVideoPresentation(@s_2("conferenceId") String conferenceId);

    @o_2("/v1/conferences/{conferenceId}/videopresentation/pause")
    Call<e0_2> pauseVideoPresentation(@s_2("conferenceId") String conferenceId, @a_2 VideoPresentationSeek videoPresentationSeek);

    @o_2("/v1/conferences/{conferenceId}/videopresentation/seek")
    Call<e0_2> seekVideoPresentation(@s_2("conferenceId") String conferenceId, @a_2 VideoPresentationSeek videoPresentationSeek);
}
