package com.calvofen.sdk.network.endpoints;

import retrofit2.Call;

import sw.c0_2;
import sw.e0_2;
import sw.y_2;

import app.annotations.a_2;
import app.annotations.l_2;
import app.annotations.o_2;
import app.annotations.q;
import app.annotations.s_2;

public interface IRestApiFilePresentation {
    @l_2
    @o_2("v1/files/convert")
    Call<e0_2> convertFile(
            @q("description") c0_2 description,
            @q y_2.c_2 mediaContent
    );

    /**
     * One body serves start, update and stop. Fields left unset stay 0 or null, so new
     * FilePresentationId("x") has position 0 and imageCount 0.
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
         * Sets fileId and position only. title stays null and imageCount stays 0.
         */
        public FilePresentationId(String fileId, int position) {
            this(fileId);
            this.position = position;
        }
    }

    /**
     * These paths begin with "/". Retrofit resolves that against the host root, dropping any path
     * in the base URL.
     */
    @o_2("/v1/conferences/{conferenceId}/filepresentation/start")
    Call<e0_2> startFilePresentation(@s_2("conferenceId") String conferenceId, @a_2 FilePresentationId filePresentationId);

    @o_2("/v1/conferences/{conferenceId}/filepresentation/update")
    Call<e0_2> updateFilePresentation(@s_2("conferenceId") String conferenceId, @a_2 FilePresentationId filePresentationId);

    @o_2("/v1/conferences/{conferenceId}/filepresentation/stop")
    Call<e0_2> stopFilePresentation(@s_2("conferenceId") String conferenceId, @a_2 FilePresentationId filePresentationId);
}
