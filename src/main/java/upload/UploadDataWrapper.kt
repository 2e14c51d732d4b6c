/*
 * Holds the inputs of a video upload job as WorkManager Data and reads them into typed properties
 * once, at construction. fromPostProperties builds the first Data from PostCreationProperties, the
 * current session token and the video uri, and a worker recreates the wrapper from its inputData
 * with fromWorker. withStreamDetails copies every key, adds the stream results and returns a new
 * wrapper. The key strings written in the companion and in withStreamDetails must match those read
 * in init.
 */
package upload

import android.net.Uri
import androidx.work.Data
import androidx.work.ListenableWorker
import app.chat.UserSession
import app.upload.PostCreationProperties
import social.tsu.android.network.model.Role

/**
 * Wrapper around worker [Data][androidx.work.Data] that provides type safe input, output access
 * and helper methods for translating [PostCreationProperties] to WorkManager [Data] representation.
 */
class UploadDataWrapper private constructor(val inputData: Data) {

    /**
     * Defaults to 5 when missing, the same value buildBaseProperties writes.
     */
    val maxUploadAttempts: Int = inputData.getInt("max_upload_attempts", 5)

    val postContent: String

    val privacy: Int

    val communityId: Int

    /**
     * Null when no role was stored or when the stored name matches no Role constant.
     */
    val communityRole: Role?

    val authToken: String

    val postDestination: String?

    val hasCommunity: Boolean

    val videoContentUri: Uri?

    val isGif: Boolean

    val streamId: String?

    val streamUploadUrl: String?

    val uploadDuration: Long

    /**
     * Zero until withStreamDetails records a count.
     */
    val actualUploadAttempts: Int

    val uploadFileSize: Long

    init {
        // Construction throws IllegalArgumentException when the token is absent, so fromWorker
        // fails on Data that lacks it.
        authToken = requireNotNull(inputData.getString("auth_token")) {
            "Auth token missing from input data"
        }
        postContent = inputData.getString("post_content") ?: ""
        privacy = inputData.getInt("privacy", 0)
        postDestination = inputData.getString("post_destination")
        communityId = inputData.getInt("community_id", -1)
        // -1 marks no community. For example, a stored id of 12 gives hasCommunity true, while a
        // missing key gives -1 and false.
        hasCommunity = communityId != -1
        val roleStr = inputData.getString("community_role")
        communityRole = if (roleStr == null) {
            null
        } else {
            // runCatching absorbs the IllegalArgumentException that valueOf throws for an unknown
            // name.
            runCatching { Role.valueOf(roleStr) }.getOrNull()
        }

        val urlString = inputData.getString("video_content_uri")
        videoContentUri = if (urlString == null) {
            null
        } else {
            Uri.parse(urlString)
        }
        isGif = inputData.getBoolean("is_gif", false)

        streamId = inputData.getString("stream_id")
        streamUploadUrl = inputData.getString("upload_url")

        uploadDuration = inputData.getLong("upload_duration", 0)

        actualUploadAttempts = inputData.getInt("actual_upload_attempts", 0)

        uploadFileSize = inputData.getLong("upload_file_size", 0L)
    }


    /**
     * Returns the backing Data unchanged.
     */
    fun toData(): Data = inputData

    fun withStreamDetails(
        upDuration: Long,
        upFileSize: Long,
        actualAttempts: Int,
        streamId: String,
        streamUploadUrl: String
    ): UploadDataWrapper {
        // putAll copies every existing key first, so the later puts overwrite earlier stream
        // values while the post fields are kept.
        val newData = Data.Builder()
            .putAll(inputData)
            .putLong("upload_duration", upDuration)
            .putLong("upload_file_size", upFileSize)
            .putInt("actual_upload_attempts", actualAttempts)
            .putString("stream_id", streamId)
            .putString("upload_url", streamUploadUrl)
            .build()
        return UploadDataWrapper(newData)
    }

    override fun toString(): String {
        // Leaves out the auth token and the post content.
        return "UploadDataWrapper{" +
                "videoContentUri=" + videoContentUri +
                ", streamId=" + streamId +
                ", streamUploadUrl=" + streamUploadUrl +
                ", communityId=" + communityId +
                ", uploadDuration=" + uploadDuration +
                '}'
    }

    companion object {

        /**
         * Reads the token from UserSession when called. A null communityRole is stored as no role,
         * which init reads back as null.
         */
        private fun buildBaseProperties(properties: PostCreationProperties): Data.Builder {
            return Data.Builder()
                .putString("auth_token", UserSession.instance.authToken)
                .putInt("max_upload_attempts", 5)
                .putString("post_content", properties.postContent)
                .putString("post_destination", properties.destinationName)
                .putInt("privacy", properties.privacy)
                .putInt("community_id", properties.communityId)
                .putString("community_role", properties.communityRole?.name)
        }

        /**
         * The uri is stored as its string form and parsed back with Uri.parse in init.
         */
        fun fromPostProperties(videoContentUri: Uri, postProperties: PostCreationProperties): UploadDataWrapper {
            val data = buildBaseProperties(postProperties)
                .putString(
                    "video_content_uri",
                    videoContentUri.toString()
                )
                .build()

            return UploadDataWrapper(data)
        }

        /**
         * Not to be confused with WorkerParameters and Result
         */
        fun fromWorker(worker: ListenableWorker): UploadDataWrapper {
            return UploadDataWrapper(worker.inputData)
        }
    }


}
