/*
 * Retrofit calls that start or stop a user's video or media in a conference. The video calls are
 * GETs with only the conference and user ids in the path. The media calls POST a MediaBody that
 * lists which kinds to switch.
 */
package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.MediaResponse;

import java.util.ArrayList;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRestApiAudioVideo {

    class MediaBody {
        public ArrayList<String> media;

        /**
         * The media list always has video before audio. For example, (true, true) gives ["video",
         * "audio"], and (false, false) gives an empty list.
         */
        public MediaBody(boolean isVideo, boolean isAudio) {
            media = new ArrayList<>();
            if (isVideo) media.add("video");
            if (isAudio) media.add("audio");
        }
    }

    @GET("v1/conferences/{id}/video/{uid}/start")
    Call<MediaResponse> startVideo(@Path("id") String conferenceId, @Path("uid") String userId);

    @POST("v1/conferences/{id}/media/{uid}/start")
    Call<MediaResponse> startMedia(@Path("id") String conferenceId, @Path("uid") String userId, @Body MediaBody body);

    @GET("v1/conferences/{id}/video/{uid}/stop")
    Call<MediaResponse> stopVideo(@Path("id") String conferenceId, @Path("uid") String userId);

    @POST("v1/conferences/{id}/media/{uid}/stop")
    Call<MediaResponse> stopMedia(@Path("id") String conferenceId, @Path("uid") String userId, @Body MediaBody body);
}
