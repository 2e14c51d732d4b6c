/*
 * Runs a WorkManager job that creates a post on the server from values carried with the work, then
 * records an analytics event for it. doWork reads content, stream id, privacy and auth token from
 * the wrapper built at construction and picks either the plain endpoint or the community endpoint.
 * A returned post goes to handleUploadedPost, which logs it and calls trackPostCreated before
 * reporting success. If no post comes back, the result is failure. Any thrown error shows a
 * failure notification and also yields failure, so WorkManager does not retry in either case.
 */
package social.tsu.android.workmanager.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.api.PostCreateApi2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.upload.showUploadFailureNotification
import app.json.PrivacyMapper
import social.tsu.android.data.local.entity.Post
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.CreateCommunityPostPayload
import social.tsu.android.network.model.CreatePostPayload
import social.tsu.android.utils.extensions.describeThrowable
import upload.UploadDataWrapper

class UploadPostWorker(
    context: Context,
    params: WorkerParameters,
    private val uploadApi: PostCreateApi2,
    private val analyticsHelper: AnalyticsHelper
) : CoroutineWorker(context, params) {

    /**
     * Built once per worker instance; every later step, including the analytics payload, reads its
     * upload values from this wrapper.
     */
    private val workerData = UploadDataWrapper.fromWorker(this)

    override suspend fun doWork(): Result {
        Logger.d("create post w/ streamId=${workerData.streamId} duration=${workerData.uploadDuration}")
        // The network calls run on the IO dispatcher, and whichever Result the try or catch branch
        // produces becomes doWork's return value.
        return withContext(Dispatchers.IO) {
            try {
                val postPayload = CreatePostPayload(
                    content = workerData.postContent,
                    streamId = workerData.streamId,
                    privacy = workerData.privacy
                )
                // hasCommunity picks the endpoint. The plain call nests the post under a nullable
                // data field, while the group call wraps the same payload and also takes
                // communityId.
                val post = when (workerData.hasCommunity) {
                    false -> uploadApi.createPost(postPayload, workerData.authToken)
                        .data?.post
                    true -> uploadApi.createGroupPost(
                        workerData.communityId, CreateCommunityPostPayload(
                            postPayload
                        ), workerData.authToken
                    ).post
                }
                // A null post, for example when the plain response has no data, ends as failure
                // without the notification that the catch branch shows.
                post?.let { handleUploadedPost(it) }
                    ?: Result.failure()
            } catch (t: Throwable) {
                // Any exception from building the payload or from either call ends here: the user
                // sees an upload failure notification and the job is marked failed.
                Logger.e("Exception sending create post ID: ${t.describeThrowable()}")
                applicationContext.showUploadFailureNotification()
                Result.failure()
            }
        }
    }

    private fun handleUploadedPost(post: Post): Result {
        //worker data has duration and file size uploaded
        Logger.d("uploaded video post: $post")
        Logger.d("worker data=$workerData")
        trackPostCreated(post)

        return Result.success()
    }

    /**
     * Combines fields of the post returned by the server with the upload size, duration and
     * attempt count from the work data, then logs them as one post_created event.
     */
    private fun trackPostCreated(post: Post) {
        val payload = hashMapOf<String, Any?>()
        // The groupId key is added only when the post has a group, so plain posts send no groupId
        // entry at all.
        post.groupId?.let { payload["groupId"] = it }
        payload["type"] = PrivacyMapper.privacyToType(post.privacy)
        payload["has_video"] = post.has_video
        payload["has_picture"] = post.has_picture
        payload["has_gif"] = post.has_gif
        payload["upload_video_size"] = workerData.uploadFileSize
        payload["upload_video_duration"] = workerData.uploadDuration
        payload["video_upload_attempts"] = workerData.actualUploadAttempts
        // has_text is only ever set to true; for null or empty content the key is left out rather
        // than set to false.
        if (!post.content.isNullOrEmpty()) {
            payload["has_text"] = true
        }

        analyticsHelper.logEvent("post_created", payload = payload)
    }
}
