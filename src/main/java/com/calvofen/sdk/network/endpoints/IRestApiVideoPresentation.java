/*
 * Retrofit calls that control a shared video in a conference: start with a URL, stop, play, pause
 * and seek. Pause and seek send a timestamp body, while stop and play send none.
 */
package com.calvofen.sdk.network.endpoints;

import retrofit2.Call;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiVideoPresentation {
    /**
     * The no-argument constructor is private, so outside the class an instance can only be made
     * with a URL.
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
     * Holds the playback position for pause and seek; the unit is whatever the server expects for
     * this field.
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

    @POST("/v1/conferences/{conferenceId}/videopresentation/start")
    Call<ResponseBody> startVideoPresentation(@Path("conferenceId") String conferenceId, @Body VideoPresentationUrl videoPresentationUrl);

    @POST("/v1/conferences/{conferenceId}/videopresentation/stop")
    Call<ResponseBody> stopVideoPresentation(@Path("conferenceId") String conferenceId);

    @POST("/v1/conferences/{conferenceId}/videopresentation/play")
    Call<ResponseBody> playVideoPresentation(@Path("conferenceId") String conferenceId);

    /**
     * Unlike play, pause sends the current position, so both sides can agree where playback
     * stopped.
     */
    @POST("/v1/conferences/{conferenceId}/videopresentation/pause")
    Call<ResponseBody> pauseVideoPresentation(@Path("conferenceId") String conferenceId, @Body VideoPresentationSeek videoPresentationSeek);

    @POST("/v1/conferences/{conferenceId}/videopresentation/seek")
    Call<ResponseBody> seekVideoPresentation(@Path("conferenceId") String conferenceId, @Body VideoPresentationSeek videoPresentationSeek);
}
