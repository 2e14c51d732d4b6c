/*
 * Fetches and updates posts over the posts and community APIs, and reports each outcome through a
 * ResponseCallback. Every public method builds one Rx request, subscribes it on
 * schedulers.secondaryFlow, observes it on schedulers.primaryFlow and adds the subscription to the
 * shared disposables. Most feed methods do this inside the block passed to withBadgeCount. Each
 * response goes to an ErrorMessages helper along with a callback that either forwards the result
 * or reshapes it, for example by flattening paged sources into one post list. A stream error goes
 * to ErrorMessages.handleError and, for reads and edits, is also logged through AppLog. Editing
 * chains a second request, because a successful edit refetches the post through getPost.
 */
package app.feed.service

import android.app.Application
import app.chat.withBadgeCount
import app.config.RemoteConfig
import app.logging.Logger
import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.nav.DualFlowProvider
import app.json.PrivacyMapper
import app.logging.AppLog
import app.network.api.CommunityApi
import app.network.api.PostsApi
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostView
import social.tsu.android.data.local.entity.PostsPayload
import social.tsu.android.network.model.CommunityFeedResponse
import social.tsu.android.network.model.DiscoveryFeedResponse
import social.tsu.android.network.model.EditPostDTO
import social.tsu.android.network.model.EditPostResponse
import social.tsu.android.network.model.PostViewPayloadItem
import social.tsu.android.network.model.PostViewsPayload
import social.tsu.android.network.model.PostsResponseTrending
import social.tsu.android.network.model.PostsResponseV2
import social.tsu.android.network.model.ReportPostPayload
import social.tsu.android.network.model.UserMediaResponse

/**
 * Holds no per-request state besides disposables, so calls are independent of each other.
 * remoteConfigRepo is read only by the trending feed.
 */
internal class DefaultPostFeedService(
    private val application: Application,
    private val postApi: PostsApi,
    private val communityApi: CommunityApi,
    private val schedulers: DualFlowProvider,
    private val remoteConfigRepo: RemoteConfig
) : PostFeedService() {

    /**
     * Collects every subscription this class starts, including the follow-up getPost request after
     * an edit, so that they can be disposed together.
     */
    override val disposables = CompositeDisposable()
    /**
     * The simple class name, used as the AppLog tag for every warning and error logged here.
     */
    override val tag: String = DefaultPostFeedService::class.java.simpleName


    /**
     * Used by deletePost. The Boolean outcome is derived from the raw Response by
     * ErrorMessages.handleBooleanResponse, not from a body parsed here.
     */
    private fun handleDeleteResponse(
        serviceCallback: ResponseCallback<Boolean>,
        response: Response<*>,
    ) {
        ErrorMessages.handleBooleanResponse(application, response, serviceCallback)

    }

    private fun handleDeleteError(serviceCallback: ResponseCallback<Boolean>, error: Throwable) {
        ErrorMessages.handleError(application, error, serviceCallback)
    }

    /**
     * observeOn comes before subscribeOn here, unlike in the feed methods. With a single
     * subscribeOn, its position in the chain does not change which scheduler runs the request, so
     * threading matches the other methods.
     */
    override fun deletePost(postId: Long, serviceCallback: ResponseCallback<Boolean>) {
        disposables += postApi.deletePost(postId)
            .observeOn(schedulers.primaryFlow)
            .subscribeOn(schedulers.secondaryFlow)
            .subscribe({
                this.handleDeleteResponse(serviceCallback, it)
            }, {
                this.handleDeleteError(serviceCallback, it)
            })
    }

    override fun getCommunityFeed(
        communityId: Int,
        startTimeStamp: Long?,
        serviceCallback: ResponseCallback<PostFeedService.PostFeedResponse>
    ) {
        // The request is built and subscribed inside the block passed to withBadgeCount, as in
        // every feed method below.
        withBadgeCount {
            disposables += communityApi.getCommunityFeed(communityId, startTimeStamp)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResultResponse(
                        application,
                        response,
                        object : ResponseCallback<CommunityFeedResponse> {
                            override fun onSuccess(result: CommunityFeedResponse) {
                                // Narrows the community response to the shared PostFeedResponse
                                // shape: the post list plus meta.nextPage as the cursor for the
                                // next call.
                                serviceCallback.onSuccess(
                                    PostFeedService.PostFeedResponse(
                                        result.posts,
                                        result.meta.nextPage
                                    )
                                )
                            }

                            override fun onFailure(errMsg: String) {
                                serviceCallback.onFailure(errMsg)
                            }
                        })
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    // Logged after the callback has been notified. Community, discovery, hashtag
                    // and post feeds log warnings, while the trending, user and video feeds log
                    // errors.
                    AppLog.warning(tag, "Error getting community feed", error)
                })
        }
    }

    override fun getDiscoveryFeed(
        cursor: Int?,
        count: Int,
        serviceCallback: ResponseCallback<DiscoveryFeedResponse>
    ) {
        withBadgeCount {
            disposables += postApi.getDiscoveryFeed(cursor, count)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResultResponse(
                        application,
                        response,
                        object : ResponseCallback<DiscoveryFeedResponse> {
                            override fun onSuccess(result: DiscoveryFeedResponse) {
                                // The result passes through unchanged, and failure messages are
                                // forwarded as they are.
                                serviceCallback.onSuccess(result)
                            }

                            override fun onFailure(errMsg: String) {
                                serviceCallback.onFailure(errMsg)
                            }
                        })
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    AppLog.warning(tag, "Error getting discovery feed", error)
                })
        }
    }

    override fun getHashtagFeed(
        hashtag: String,
        cursor: Int?,
        serviceCallback: ResponseCallback<UserMediaResponse>
    ) {
        withBadgeCount {
            disposables += postApi.getHashtagPosts(hashtag, cursor)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResultResponse(
                        application,
                        response,
                        object : ResponseCallback<UserMediaResponse> {
                            override fun onSuccess(result: UserMediaResponse) {
                                serviceCallback.onSuccess(result)
                            }

                            override fun onFailure(errMsg: String) {
                                serviceCallback.onFailure(errMsg)
                            }
                        })
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    AppLog.warning(tag, "Error getting hashtag feed", error)
                })
        }
    }

    private fun handleGetPostResponse(
        serviceCallback: ResponseCallback<Post>,
        response: Response<*>,
    ) {
        // Uses handleResponse, whereas the slug lookup below uses handleResultResponse. Both take
        // the same Response and callback.
        ErrorMessages.handleResponse(application, response, serviceCallback)
    }

    private fun handleGetPostError(serviceCallback: ResponseCallback<Post>, error: Throwable) {
        ErrorMessages.handleError(application, error, serviceCallback)
        // Logged at error level only after the callback has been notified.
        AppLog.error(tag, "Error getting post by id", error)
    }

    override fun getPost(
        postId: Long,
        serviceCallback: ResponseCallback<Post>,
    ) {
        // The Long id is narrowed with toInt for this API call. handleEditResponse also calls this
        // method, so an edit's callback ends up receiving the post returned here.
        disposables += postApi.getPost(postId.toInt())
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                this.handleGetPostResponse(serviceCallback, it)
            }, {
                this.handleGetPostError(serviceCallback, it)
            })
    }

    private fun handleGetPostBySlugResponse(
        serviceCallback: ResponseCallback<Post>,
        response: Response<*>,
    ) {
        ErrorMessages.handleResultResponse(application, response, serviceCallback)
    }

    private fun handleGetPostBySlugError(serviceCallback: ResponseCallback<Post>, error: Throwable) {
        ErrorMessages.handleError(application, error, serviceCallback)
        AppLog.error(tag, "Error getting post by id", error)
    }

    override fun getPostBySlug(
        postSlug: String,
        serviceCallback: ResponseCallback<Post>,
    ) {
        disposables += postApi.getPostBySlug(postSlug)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                this.handleGetPostBySlugResponse(serviceCallback, it)
            }, {
                this.handleGetPostBySlugError(serviceCallback, it)
            })
    }

    override fun getPostFeed(
        startTimeStamp: Long?,
        count: Int,
        serviceCallback: ResponseCallback<PostFeedService.PostFeedResponse>,
    ) {
        // Debug trace of the paging inputs; a null startTimeStamp prints as null.
        Logger.debug("getPostFeed (V2): count=$count startTimeStamp=$startTimeStamp")
        withBadgeCount {
            disposables += postApi.getFeed(startTimeStamp, count)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponse(
                        application,
                        response,
                        object : ResponseCallback<PostsResponseV2> {
                            override fun onSuccess(result: PostsResponseV2) {
                                // Concatenates every source page's posts in server order. For
                                // example, sources holding 3 and 2 posts yield one list of 5, with
                                // the first page's posts first.
                                val posts = ArrayList<Post>()
                                for (sourcePage in result.sources) {
                                    posts.addAll(sourcePage.posts)
                                }

                                // next_page is passed through untouched as the cursor for the
                                // following request.
                                val nextPage = result.next_page
                                serviceCallback.onSuccess(
                                    PostFeedService.PostFeedResponse(posts, nextPage)
                                )
                            }

                            override fun onFailure(errMsg: String) {
                                serviceCallback.onFailure(errMsg)
                            }
                        })
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    AppLog.warning(tag, "Error getting post feed", error)
                })
        }
    }

    override fun getPostFeedTrending(
        startTimeStamp: Long?,
        count: Int,
        serviceCallback: ResponseCallback<PostFeedService.TrendingPostsPage>,
        isTrending: Boolean,
    ) {
        // Same paging inputs as getPostFeed, plus isTrending and the remote test key.
        Logger.debug("getPostFeedTrending (V3): count=$count startTimeStamp=$startTimeStamp")
        withBadgeCount {
            // Read on each call, so a changed remote config affects the next request. When
            // currentParameters() is null, the key is sent as null.
            val mlFeedTestKey = remoteConfigRepo.currentParameters()?.mlFeedTestKey
            disposables += postApi.getTrendingFeed(startTimeStamp, count, isTrending, mlFeedTestKey)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponse(
                        application,
                        response,
                        object : ResponseCallback<PostsResponseTrending> {
                            override fun onSuccess(result: PostsResponseTrending) {
                                // Same flattening as getPostFeed, but the result is wrapped in
                                // TrendingPostsPage instead of PostFeedResponse.
                                val posts = ArrayList<Post>()
                                for (sourcePage in result.sources) {
                                    posts.addAll(sourcePage.posts)
                                }

                                val nextPage = result.next_page
                                serviceCallback.onSuccess(
                                    PostFeedService.TrendingPostsPage(
                                        posts,
                                        nextPage
                                    )
                                )
                            }

                            override fun onFailure(errMsg: String) {
                                serviceCallback.onFailure(errMsg)
                            }
                        })
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    AppLog.error(tag, "Error getting post feed trending", error)
                })
        }
    }

    /**
     * Returns a bare post list, so the caller gets no next-page value back from this feed.
     */
    override fun getUserPostFeed(
        userId: Int,
        startTimeStamp: Long?,
        serviceCallback: ResponseCallback<List<Post>>
    ) {
        withBadgeCount {
            disposables += postApi.getUserFeed(userId, startTimeStamp)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponse(
                        application,
                        response,
                        object : ResponseCallback<PostsPayload> {
                            override fun onSuccess(result: PostsPayload) {
                                val posts = result.posts
                                // When posts is null, neither onSuccess nor onFailure is called,
                                // so the caller receives no callback for that response.
                                if (posts != null) {
                                    serviceCallback.onSuccess(posts)
                                }
                            }

                            override fun onFailure(errMsg: String) {
                                serviceCallback.onFailure(errMsg)
                            }
                        })
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    AppLog.error(tag, "Error getting user post feed", error)
                })
        }
    }

    override fun getUserVideoFeed(
        userId: Int,
        cursor: Int?,
        count: Int,
        serviceCallback: ResponseCallback<UserMediaResponse>,
    ) {
        withBadgeCount {
            disposables += postApi.getUserVideoStreams(userId, cursor, count)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResultResponse(
                        application,
                        response,
                        object : ResponseCallback<UserMediaResponse> {
                            override fun onSuccess(result: UserMediaResponse) {
                                // Keep only the user's own, non-shared posts with a playable video stream
                                val items = result.data.filter { post ->
                                    post != null &&
                                            post.groupId == null &&
                                            !post.is_share &&
                                            post.stream != null &&
                                            post.stream.duration > 0L
                                }

                                // next_page comes from the unfiltered response, so paging is
                                // unaffected by the filter. For example, 10 items with 4 shares
                                // give 6 items plus the original next_page, and a page whose items
                                // are all filtered out arrives empty but still carries a cursor.
                                serviceCallback.onSuccess(
                                    UserMediaResponse(items, result.next_page)
                                )
                            }

                            override fun onFailure(errMsg: String) {
                                serviceCallback.onFailure(errMsg)
                            }
                        })
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    AppLog.error(tag, "Error getting user video post feed", error)
                })
        }
    }

    override fun getVideoFeedV2(
        startTimeStamp: Long?,
        count: Int,
        serviceCallback: ResponseCallback<PostFeedService.PostFeedResponse>,
    ) {
        withBadgeCount {
            disposables += postApi.getVideoFeedV2(startTimeStamp, count)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponseWith(
                        application, response,
                        onSuccess = { result ->
                            val posts = ArrayList<Post>()
                            for (sourcePage in result.sources) {
                                // Flattens source pages in order exactly as getPostFeed does, here
                                // through handleResponseWith's lambdas instead of an anonymous
                                // callback.
                                posts.addAll(sourcePage.posts)
                            }

                            val nextPage = result.next_page
                            serviceCallback.onSuccess(PostFeedService.PostFeedResponse(posts, nextPage))
                        },
                        onFailure = { errMsg -> serviceCallback.onFailure(errMsg) }
                    )
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    AppLog.error(tag, "Error getting video feed", error)
                })
        }
    }

    override fun getVideoFeedV3(
        startTimeStamp: Long?,
        count: Int,
        isTrending: Boolean,
        serviceCallback: ResponseCallback<PostFeedService.PostFeedResponse>,
    ) {
        withBadgeCount {
            // Differs from getVideoFeedV2 only in calling getVideoFeed with isTrending; the
            // flattening and the callbacks are the same.
            disposables += postApi.getVideoFeed(startTimeStamp, count, isTrending)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponseWith(
                        application, response,
                        onSuccess = { result ->
                            val posts = ArrayList<Post>()
                            for (sourcePage in result.sources) {
                                posts.addAll(sourcePage.posts)
                            }

                            val nextPage = result.next_page
                            serviceCallback.onSuccess(PostFeedService.PostFeedResponse(posts, nextPage))
                        },
                        onFailure = { errMsg -> serviceCallback.onFailure(errMsg) }
                    )
                }, { error ->
                    ErrorMessages.handleError(application, error, serviceCallback)
                    AppLog.error(tag, "Error getting video feed", error)
                })
        }
    }

    private fun handleReportResponse(
        serviceCallback: ResponseCallback<Boolean>,
        response: Response<*>,
    ) {
        ErrorMessages.handleResponse(application, response, object : ResponseCallback<Any> {

            // A post that was already reviewed or reported is not reported as a failure
            override fun onFailure(errMsg: String) {
                // Matched by exact, case-sensitive equality on the server's text, so any change in
                // wording falls through to onFailure.
                if (errMsg == "has already been reviewed (approved) by content moderation") {
                    serviceCallback.onSuccess(true)
                } else if (errMsg == "has already been reported") {
                    // A reviewed post yields true and an already-reported post yields false, so
                    // the caller can tell the two cases apart without seeing an error.
                    serviceCallback.onSuccess(false)
                } else {
                    serviceCallback.onFailure(errMsg)
                }
            }

            // The body is ignored, and any successful response maps to true.
            override fun onSuccess(result: Any) {
                serviceCallback.onSuccess(true)
            }

        })
    }

    private fun handleReportError(serviceCallback: ResponseCallback<Boolean>, error: Throwable) {
        ErrorMessages.handleError(application, error, serviceCallback)
    }

    override fun reportPost(postId: Long, reason: Int, serviceCallback: ResponseCallback<Boolean>) {
        // ReportPostPayload pairs the post id with the numeric reason; the reason has no range
        // check here.
        disposables += postApi.reportPost(ReportPostPayload(postId, reason))
            .observeOn(schedulers.primaryFlow)
            .subscribeOn(schedulers.secondaryFlow)
            .subscribe({
                this.handleReportResponse(serviceCallback, it)
            }, {
                this.handleReportError(serviceCallback, it)
            })
    }

    private fun handleEditResponse(
        postId: Long,
        serviceCallback: ResponseCallback<Post>,
        response: Response<*>,
    ) {
        ErrorMessages.handleResponse(application, response, object : ResponseCallback<EditPostResponse> {
            override fun onSuccess(result: EditPostResponse) {
                // A successful edit triggers a second request: the post is refetched with getPost.
                // serviceCallback therefore receives the full Post, or getPost's own failure,
                // rather than the edit response.
                getPost(postId, serviceCallback)
            }

            override fun onFailure(errMsg: String) {
                // The failure text is wrapped in a Throwable and passed through handleError, so
                // edit failures reach the callback the same way stream errors do.
                ErrorMessages.handleError(application, Throwable(errMsg), serviceCallback)
            }
        })
    }

    private fun handleEditError(serviceCallback: ResponseCallback<Post>, error: Throwable) {
        ErrorMessages.handleError(application, error, serviceCallback)
        AppLog.error(tag, "Error saving post edit", error)
    }

    override fun editPostContent(
        postId: Long,
        value: String,
        serviceCallback: ResponseCallback<Post>,
    ) {
        // Limits are checked locally before any request is made: more than 10 hashtags fails, and
        // exactly 10 passes. For example, text with 11 hashtags gets the hashtag error string and
        // nothing is sent.
        if (PrivacyMapper.extractHashtags(value).size > 10) {
            serviceCallback.onFailure(application.getString(R.string.create_post_hashtag_error))
            return
        }

        // Checked only after the hashtag check passes, so text that is over both limits reports
        // the hashtag error.
        if (PrivacyMapper.extractMentions(value).size > 10) {
            serviceCallback.onFailure(application.getString(R.string.create_post_mentions_error))
            return
        }

        // postId is passed both as the API argument and inside the EditPostDTO alongside the new
        // text.
        disposables += postApi.editPost(postId, EditPostDTO(value, postId))
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                this.handleEditResponse(postId, serviceCallback, it)
            }, {
                this.handleEditError(serviceCallback, it)
            })
    }

    private fun handleViewsResponse(
        serviceCallback: ResponseCallback<Boolean>,
        response: Response<*>,
    ) {
        ErrorMessages.handleBooleanResponse(application, response, serviceCallback)

    }

    private fun handleViewsError(serviceCallback: ResponseCallback<Boolean>, error: Throwable) {
        ErrorMessages.handleError(application, error, serviceCallback)
    }

    override fun sendPostViews(
        postViews: List<PostView>,
        serviceCallback: ResponseCallback<Boolean>
    ) {
        // Views still in progress (endedAt null) are dropped before sending. For example, 5 views
        // with 2 unfinished send 3 items. If none are finished, a payload with an empty list is
        // still sent.
        val viewPayloadItems =
            postViews.filter { it.endedAt != null }.map { PostViewPayloadItem.fromPostView(it) }
        disposables += postApi.recordPostViews(PostViewsPayload(viewPayloadItems))
            .observeOn(schedulers.primaryFlow)
            .subscribeOn(schedulers.secondaryFlow)
            .subscribe({
                this.handleViewsResponse(serviceCallback, it)
            }, {
                this.handleViewsError(serviceCallback, it)
            })
    }
}
