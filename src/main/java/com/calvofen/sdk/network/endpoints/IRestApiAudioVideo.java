package com.calvofen.sdk.network.endpoints;

import com.calvofen.sdk.json.MediaResponse;

import java.util.ArrayList;

import retrofit2.Call;

import app.annotations.a_2;
import app.annotations.f_2;
import app.annotations.o_2;
import app.annotations.s_2;

public interface IRestApiAudioVideo {

    /**
     * Lists which media to act on. Video comes before audio when both are set, and with both false
     * the list is empty.
     */
    class MediaBody {
        public ArrayList<String> media;

        public MediaBody(boolean isVideo, boolean isAudio) {
            media = new ArrayList<>();
            if (isVideo) media.add("video");
            if (isAudio) media.add("audio");
        }
    }

    /**
     * The video routes take only path ids, while the media routes also send a MediaBody.
     */
    @f_2("v1/conferences/{id}/video/{uid}/start")
    Call<MediaResponse> startVideo(@s_2("id") String conferenceId, @s_2("uid") String userId);

    @o_2("v1/conferences/{id}/media/{uid}/start")
    Call<MediaResponse> startMedia(@s_2("id") String conferenceId, @s_2("uid") String userId, @a_2 MediaBody body);

    @f_2("v1/conferences/{id}/video/{uid}/stop")
    Call<MediaResponse> stopVideo(@s_2("id") String conferenceId, @s_2("uid") String userId);

    @o_2("v1/conferences/{id}/media/{uid}/stop")
    Call<MediaResponse> stopMedia(@s_2("id") String conferenceId, @s_2("uid") String userId, @a_2 MediaBody body);
}
