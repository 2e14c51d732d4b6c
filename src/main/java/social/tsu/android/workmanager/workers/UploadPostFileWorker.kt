/*
 * Runs a WorkManager job that uploads an image, GIF or video as a post, either to the user's own
 * feed or to a community. The companion functions write image bytes to a cache file and enqueue a
 * one-time request that carries only that file's path and the post settings. createWork reads
 * those inputs, subscribes to the shared progressSubject, and sends the job to the file-upload
 * path or to one of two video paths. Each path ends in handleUploadResponse. State is published
 * through setProgressAsync: reportProgress sets result_state 1, onPostingDone sets 2 and
 * onErrorHappen sets 3. For a created non-video post, handleUploadResponse also inserts the post
 * into the local feed DAO, and it logs an analytics event for every created post.
 */
package social.tsu.android.workmanager.workers

import android.app.Application
import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.logging.AppLog
import diagnostics.Logger
import app.network.api.CommunityApi
import app.network.api.PostCreateApi
import app.network.api.PostsApi
import app.network.api.StreamApi
import app.network.api.VideoUploader
import app.feed.nav.DualFlowProvider
import app.feed3.PostFeedDao
import app.json.PrivacyMapper
import app.json.ImageResizer
import files.createCacheFile
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.OptionalPostPayload
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostPayload
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.CreateCommunityImagePostPayload
import social.tsu.android.network.model.CreateCommunityPostPayload
import social.tsu.android.network.model.CreatePostPayload
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.ImagePostPayload
import social.tsu.android.network.model.Role
import social.tsu.android.network.model.StreamUploadEndpoint
import social.tsu.android.utils.extensions.describeThrowable
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.concurrent.TimeUnit

class UploadPostFileWorker(
    application: Application,
    workerParameters: WorkerParameters,
    private val schedulers: DualFlowProvider,
    private val streamApi: StreamApi,
    private val postApi: PostsApi,
    private val postImageApi: PostCreateApi,
    private val communityApi: CommunityApi,
    private val postFeedDao: PostFeedDao,
    private val uploadVideoService: VideoUploader
) :
    RxWorker(application, workerParameters) {

    /**
     * A lateinit field, so it must be injected before trackPostCreated runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private val tag = UploadPostFileWorker::class.java.simpleName

    /**
     * The image and video uploaders push upload progress here. createWork subscribes before any
     * upload starts, because a PublishSubject does not replay values emitted before a subscriber
     * exists.
     */
    private val progressSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Holds only the progress subscription made in createWork; onStopped disposes it.
     */
    private val disposable = CompositeDisposable()

    /**
     * Set inside uploadVideoToStream once the stream exists, and read in the next flatMap to build
     * the post payload. Reading it before that point throws.
     */
    lateinit var streamId: String

    companion object {
        /**
         * Builds the input keys shared by every upload, then lets the caller's setter add its own
         * keys. The request waits 3 seconds, runs only with a connected network and keeps its
         * results for 100 ms.
         */
        private fun enqueueWork(
            context: Context,
            postContent: String,
            destination: String?,
            privacy: Int,
            role: Role?,
            setter: (Data.Builder) -> Data.Builder
        ) {
            // The role is stored as its toString text and read back in createWork with
            // Role.valueOf, so the two must match. A null role stores null, and createWork then
            // reads the role as null.
            val builder = Data.Builder()
                .putInt("privacy", privacy)
                .putString("post_content", postContent)
                .putString("post_destination", destination)
                .putString("community_role", role?.toString())

            // The setter runs after the common keys are set, so any key it writes again replaces
            // the common value.
            val uploadData = setter(builder).build()

            val uploadMediaWorker = OneTimeWorkRequest.Builder(UploadPostFileWorker::class.java)
                .addTag("worker_upload_media")
                .setInitialDelay(3, TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .keepResultsForAtLeast(100, TimeUnit.MILLISECONDS)
                .setInputData(uploadData)
                .build()

            WorkManager.getInstance(context).enqueue(uploadMediaWorker)
        }

        /**
         * Writes the GIF bytes to a cache file on the IO dispatcher before enqueuing. Only the
         * path goes into the work data, because WorkManager limits the size of Data. A communityId
         * of -1 marks a post to the user's own feed.
         */
        suspend fun startGif(
            context: Context,
            drawableData: ByteArray,
            postContent: String,
            destination: String?,
            communityId: Int = -1,
            privacy: Int,
            role: Role? = null,
        ) {
            val tempFile = createCacheFile("drawable", ".gif", context.cacheDir)
            val filePath = tempFile.absolutePath
            withContext(Dispatchers.IO) {
                tempFile.writeBytes(drawableData)
            }
            enqueueWork(context, postContent, destination, privacy, role) {
                it.putBoolean("is_gif", true)
                    .putInt("community_id", communityId)
                    .putString("temp_file_name", filePath)
            }
        }

        /**
         * Works like startGif, but the file has no suffix and is_gif is never set, so createWork
         * reads isGif as false.
         */
        suspend fun startImage(
            context: Context, drawableData: ByteArray, postContent: String,
            destination: String?,
            communityId: Int,
            privacy: Int,
            role: Role?
        ) {
            val tempFile = createCacheFile("drawable", null, context.cacheDir)
            val filePath = tempFile.absolutePath
            withContext(Dispatchers.IO) {
                tempFile.writeBytes(drawableData)
            }
            enqueueWork(context, postContent, destination, privacy, role) {
                it.putString("temp_file_name", filePath)
                    .putInt("community_id", communityId)
            }
        }
    }

    /**
     * Reports failure as progress data (state 3) so observers of the running work can see it. The
     * message is optional and may be null.
     */
    private fun onErrorHappen(destination: String?, message: String? = null) {
        setProgressAsync(
            Data.Builder()
                .putInt("result_state", 3)
                .putString("result_destination", destination)
                .putString("result_message", message)
                .build()
        )
    }

    /**
     * Sets state 2 and forces progress to 100. A message here still means success, for example the
     * community moderation notice.
     */
    private fun onPostingDone(destination: String?, isVideo: Boolean, message: String? = null) {
        AppLog.debug(tag, "Post done")
        setProgressAsync(
            Data.Builder()
                .putBoolean("result_is_video", isVideo)
                .putInt("result_state", 2)
                .putInt("result_progress", 100)
                .putString("result_destination", destination)
                .putString("result_message", message)
                .build()
        )
    }

    /**
     * Extracts the created post from any of three body shapes and chooses the work result. For
     * example, a DataWrapper whose data is not a PostPayload yields no post, and the null-post
     * rules below then apply.
     */
    private fun handleUploadResponse(
        response: Response<*>,
        destination: String?,
        communityId: Int,
        role: Role?,
        isVideo: Boolean,
    ): Result {
        val post = when (val body = response.body()) {
            is DataWrapper<*> -> (body.data as? PostPayload)?.post
            is PostPayload -> body.post
            is OptionalPostPayload -> body.post
            else -> null
        }
        return post?.let {
            // Only non-video posts are written to the local feed. A video post is tracked and
            // reported done but not inserted.
            if (!isVideo) {
                // -1 means no community, so the post is filed under the main, user and user-photos
                // feed sources.
                if (communityId == -1) {
                    postFeedDao.insertPostWithSources(
                        it,
                        FeedSource.Type.MAIN,
                        FeedSource.Type.USER,
                        FeedSource.Type.USER_PHOTOS,
                        fetchTS = System.currentTimeMillis()
                    )
                } else {
                    postFeedDao.insertPostWithSources(
                        it,
                        FeedSource.Type.COMMUNITY,
                        fetchTS = System.currentTimeMillis()
                    )
                }
            }
            trackPostCreated(it)
            onPostingDone(destination, isVideo)
            Result.success()
        } ?: run {
            // A missing post in a community is a failure with the limit message only for ADMIN or
            // OWNER. Any other role, including null, counts as success with the moderation
            // message. Outside a community, a missing post is always a failure.
            if (communityId != -1) {
                if (role == Role.ADMIN || role == Role.OWNER) {
                    onErrorHappen(destination, applicationContext.getString(R.string.limit_error))
                    Result.failure()
                } else {
                    onPostingDone(
                        destination,
                        isVideo,
                        applicationContext.getString(R.string.community_need_moderation_msg)
                    )
                    Result.success()
                }
            } else {
                onErrorHappen(destination)
                Result.failure()
            }
        }
    }

    /**
     * groupId is added only when it is non-null, and has_text only when there is content. These
     * keys are left out rather than set to false.
     */
    private fun trackPostCreated(post: Post) {
        val paramMap = HashMap<String, Any?>()
        if (post.groupId != null) {
            paramMap.put("groupId", post.groupId)
        }
        paramMap.put("type", PrivacyMapper.mapPrivacy(post.privacy))
        paramMap.put("has_video", post.has_video)
        paramMap.put("has_picture", post.has_picture)
        paramMap.put("has_gif", post.has_gif)
        if (!post.content.isNullOrEmpty()) {
            paramMap.put("has_text", true)
        }
        analyticsHelper.logEvent("post_created", paramMap)
    }

    /**
     * Sets state 1 with the current percentage. createWork calls it with 0 at start, and the
     * progress subscription calls it for each debounced value.
     */
    private fun reportProgress(progress: Int, destination: String?) {
        AppLog.debug(tag, "Post progress update $progress")
        setProgressAsync(
            Data.Builder()
                .putInt("result_state", 1)
                .putInt("result_progress", progress)
                .putString("result_destination", destination)
                .build()
        )
    }

    /**
     * Reads the file on the secondary scheduler. A user post goes as a multipart request whose
     * upload item feeds progressSubject. A community post goes as a base64 data URI in a JSON
     * payload; it has no step-by-step progress, so progress jumps to 100 before the request.
     */
    private fun uploadFileAsPost(
        postContent: String,
        filePath: String,
        destination: String?,
        communityId: Int,
        isGif: Boolean,
        privacy: Int,
        role: Role?
    ): Single<Result> {
        val file = File(filePath)
        // Written in doOnError and read by the final onErrorResumeNext, which lets a recognised
        // error end the work with a normal result.
        var errorResult: Result? = null

        return Single.just(file)
            .subscribeOn(schedulers.secondaryFlow)
            .map { it.readBytes() }
            .flatMap { byteArray ->
                if (communityId == -1) {
                    postImageApi.createPost(
                        postContent.toRequestBody("text/plain".toMediaType()),
                        privacy,
                        ImageResizer.toUploadItem(byteArray, progressSubject, isGif)
                    )
                } else {
                    var gifStr: String? = null
                    var imageStr: String? = null
                    if (isGif) {
                        // Only one of gifStr and imageStr is set; the other stays null in
                        // ImagePostPayload.
                        gifStr = "data:image/gif;base64," + encodeToBase64(byteArray)
                    } else {
                        imageStr = "data:image/jpeg;base64," + encodeToBase64(byteArray)
                    }
                    reportProgress(100, destination)
                    communityApi.createCommunityImagePost(
                        communityId, CreateCommunityImagePostPayload(
                            ImagePostPayload(
                                postContent, imageStr, gifStr
                            )
                        )
                    )
                }
            }
            .onErrorResumeNext {
                AppLog.error(tag, "unable to create post", it)
                Single.error(it)
            }
            .doOnError {
                // A community error whose message contains the missing 'post' text is handled as
                // an empty successful response. handleUploadResponse then returns failure for
                // ADMIN or OWNER and moderation success for every other role.
                if (communityId != -1 && it.message?.contains("Required value 'post' missing at") == true) {
                    errorResult = handleUploadResponse(
                        Response.success(null),
                        destination,
                        communityId,
                        role,
                        false
                    )
                } else {
                    onErrorHappen(destination)
                    Result.failure()
                }
                // The temp file is deleted on this error path as well as after a response (the
                // delete in the map below), so it is removed in both cases.
                file.delete()
            }
            .observeOn(schedulers.secondaryFlow)
            .map { response ->
                AppLog.info(tag, "post response " + response.code() + " " + response.body())
                file.delete()
                // isVideo is false here, so a created image or GIF post is inserted into the local
                // feed.
                handleUploadResponse(response, destination, communityId, role, false)
            }.delay(100, TimeUnit.MILLISECONDS)
            .onErrorResumeNext { error ->
                errorResult?.let { result -> Single.just(result) } ?: Single.error(error)
            }
    }

    /**
     * Creates a stream, uploads the video through the caller's lambda, then creates a user or
     * community post that refers to the new stream id. The lambda decides where the video bytes
     * come from.
     */
    private fun uploadVideoToStream(
        postContent: String,
        destination: String?,
        communityId: Int,
        privacy: Int,
        role: Role?,
        uploadVideoRequest: (endpoint: StreamUploadEndpoint) -> Single<okhttp3.Response>
    ): Single<Result> {
        return streamApi.createStream()
            .map { response ->
                response.body()!!.data!!.stream
            }
            .subscribeOn(schedulers.secondaryFlow)
            .flatMap { stream ->
                streamId = stream.id
                uploadVideoRequest(stream)
            }.flatMap {
                AppLog.debug(tag, "video upload response = ${it.code}")
                // Only the status code is used. The response is closed so its connection is
                // released before the post is created.
                it.close()
                val postPayload = CreatePostPayload(postContent, streamId, privacy)
                if (communityId == -1) {
                    postApi.createPost(
                        postPayload
                    )
                } else {
                    communityApi.createCommunityPost(
                        communityId,
                        CreateCommunityPostPayload(
                            postPayload
                        )
                    )
                }
            }
            .doOnError { error ->
                Logger.error(error, "doOnError: error=" + error.javaClass.simpleName)
            }
            .map { response ->
                AppLog.info(tag, "video post response " + response.code() + " " + response.body())
                handleUploadResponse(response, destination, communityId, role, true)
            }
            .delay(100, TimeUnit.MILLISECONDS)
            .onErrorReturn {
                // Any error in the chain becomes a plain failure. Unlike the image path, this does
                // not call onErrorHappen, so no state 3 is published.
                return@onErrorReturn Result.failure()
            }
    }

    /**
     * Uploads the given file in place. The file is not deleted afterwards.
     */
    private fun uploadVideoFile(
        postContent: String,
        destination: String?,
        videoFile: File,
        communityId: Int,
        privacy: Int,
        role: Role?,
    ): Single<Result> {
        return uploadVideoToStream(
            postContent,
            destination,
            communityId,
            privacy,
            role
        ) { endpoint ->
            uploadVideoService.uploadVideo(
                endpoint.id,
                endpoint.uploadUrl,
                videoFile,
                progressSubject
            )
        }
    }

    private fun uploadVideoUri(
        postContent: String,
        destination: String?,
        contentUri: Uri,
        communityId: Int,
        privacy: Int,
        role: Role?,
    ): Single<Result> {
        // The temp file is created as soon as this method runs, before anything subscribes.
        // doFinally deletes it after success, error or disposal.
        val outputFile = File.createTempFile("video", null, applicationContext.cacheDir)
        return uploadVideoToStream(
            postContent,
            destination,
            communityId,
            privacy,
            role
        ) { endpoint ->
            // Copy the content into a temp file before uploading it
            applicationContext.contentResolver.openInputStream(contentUri)?.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            // If openInputStream returns null, nothing is copied and the temp file is uploaded as
            // it is.
            uploadVideoService.uploadVideo(
                endpoint.id,
                endpoint.uploadUrl,
                outputFile,
                progressSubject
            )
        }.doFinally {
            try {
                outputFile.delete()
            } catch (t: Throwable) {
                // A failed delete is only logged, so it cannot change the work result.
                Logger.log("Error deleting temp video file: ${describeThrowable(t)}")
            }
        }
    }

    private fun encodeToBase64(bytes: ByteArray): String {
        // Uses Android's DEFAULT flags. The result is added after a data-URI prefix in
        // uploadFileAsPost.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * Reads the inputs, starts progress reporting and picks a path in a fixed order: video_file
     * first, then video_content_uri, then temp_file_name. If none is present, it reports an error
     * and fails at once.
     */
    override fun createWork(): Single<Result> {
        val postContent: String = inputData.getString("post_content") ?: ""
        val privacy: Int = inputData.getInt("privacy", 0)
        val destination = inputData.getString("post_destination")
        val communityId = inputData.getInt("community_id", -1)
        val communityRole = inputData.getString("community_role")?.let {
            // Role.valueOf throws IllegalArgumentException for a name that does not match a Role
            // constant.
            Role.valueOf(it)
        }


        // debounce passes a value on only after 10 ms with no newer value, so a fast burst of
        // progress updates comes through as its last value.
        val progressSub = progressSubject
            .debounce(10, TimeUnit.MILLISECONDS) //rate control
            .subscribeOn(schedulers.secondaryFlow)
            .subscribe(
                { progress ->
                    reportProgress(progress, destination)
                },
                {
                    onErrorHappen(destination)
                },
                {
                    AppLog.debug(tag, "Progress = done!")
                    // When the subject completes, progress is reported as 100 even if the last
                    // debounced value was lower.
                    reportProgress(100, destination)
                }
            )

        disposable.add(progressSub)

        // Reports 0 before the upload begins so observers see state 1 right away.
        reportProgress(0, destination)

        val videoPath: String? = inputData.getString("video_file")

        if (videoPath == null) {
            val videoUri = inputData.getString("video_content_uri")
            if (videoUri == null) {
                inputData.getString("temp_file_name")?.let {
                    // Reads the same key a second time instead of using it; the empty-string
                    // fallback cannot be reached here because the let only runs for a non-null
                    // value.
                    val tempFileName = inputData.getString("temp_file_name") ?: ""
                    val isGif = inputData.getBoolean("is_gif", false)
                    AppLog.debug(tag, "Start upload drawable. Is gif: $isGif")
                    return uploadFileAsPost(
                        postContent,
                        tempFileName,
                        destination,
                        communityId,
                        isGif,
                        privacy,
                        communityRole
                    )
                } ?: run {
                    onErrorHappen(destination)
                    return Single.just(Result.failure())
                }
            } else {
                AppLog.debug(tag, "Start upload video by uri: $videoUri")

                return uploadVideoUri(
                    postContent,
                    destination,
                    Uri.parse(videoUri),
                    communityId,
                    privacy,
                    communityRole
                )
            }
        } else {
            AppLog.debug(tag, "Start upload video by path: $videoPath")
            return uploadVideoFile(
                postContent,
                destination,
                File(videoPath),
                communityId,
                privacy,
                communityRole
            )
        }
    }


    override fun onStopped() {
        AppLog.info(tag, "shutting down")
        super.onStopped()
        // Disposing stops the progress subscription, so no further progress updates are published
        // after the worker stops.
        disposable.dispose()
    }

}
