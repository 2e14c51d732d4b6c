/*
 * Retrofit calls for file presentations. One multipart call uploads a file for conversion, and
 * three calls start, update and stop a presentation in a conference. All three of those send a
 * FilePresentationId body.
 */
package com.calvofen.sdk.network.endpoints;

import retrofit2.Call;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface IRestApiFilePresentation {
    /**
     * Sends two parts: a description part, and the file content as a prebuilt MultipartBody.Part.
     */
    @Multipart
    @POST("v1/files/convert")
    Call<ResponseBody> convertFile(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part mediaContent
    );

    /**
     * Fields not set by a constructor keep Java defaults: fileId and title are null, and position
     * and imageCount are 0.
     */
    class FilePresentationId {
        public String fileId;
        public String title;
        public int position;
        public int imageCount;

        private FilePresentationId() {

        }

        public FilePresentationId(String fileId) {
            this.fileId = fileId;
        }

        public FilePresentationId(String fileId, String title, int position, int imageCount) {
            this.fileId = fileId;
            this.title = title;
            this.position = position;
            this.imageCount = imageCount;
        }

        /**
         * Chains to the id-only constructor and then sets position. For example, ("f1", 3) leaves
         * title null and imageCount 0.
         */
        public FilePresentationId(String fileId, int position) {
            this(fileId);
            this.position = position;
        }
    }

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL. This differs from paths with no slash in the other interfaces.
     */
    @POST("/v1/conferences/{conferenceId}/filepresentation/start")
    Call<ResponseBody> startFilePresentation(@Path("conferenceId") String conferenceId, @Body FilePresentationId filePresentationId);

    @POST("/v1/conferences/{conferenceId}/filepresentation/update")
    Call<ResponseBody> updateFilePresentation(@Path("conferenceId") String conferenceId, @Body FilePresentationId filePresentationId);

    @POST("/v1/conferences/{conferenceId}/filepresentation/stop")
    Call<ResponseBody> stopFilePresentation(@Path("conferenceId") String conferenceId, @Body FilePresentationId filePresentationId);
}
