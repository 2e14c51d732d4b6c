package app.feed.service

import app.displaycase.ResponseCallback
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostView
import social.tsu.android.network.model.DiscoveryFeedResponse
import social.tsu.android.network.model.UserMediaResponse

/**
 * The posts of the feeds (main, trending, video, community, hashtag, a user's), single posts, and
 * the post actions that go to the server (delete, report, edit, views); DefaultPostFeedService
 * implements it. Each result reaches the caller's ResponseCallback.
 */
abstract class PostFeedService {

    /**
     * The subscriptions of the requests in flight.
     */
    abstract val disposables: CompositeDisposable

    abstract val tag: String

    /**
     * A page of a feed; nextCursor is the server's cursor for the next page, null on the last one.
     */
    data class PostFeedResponse(
        val posts: List<Post>,
        val nextCursor: Long?
    )

    /**
     * A page of the trending feed; nextPage is null on the last page.
     */
    data class TrendingPostsPage(
        val posts: List<Post>,
        val nextPage: Long?
    )

    abstract fun deletePost(postId: Long, serviceCallback: ResponseCallback<Boolean>)

    abstract fun getCommunityFeed(
        communityId: Int,
        startTimeStamp: Long?,
        serviceCallback: ResponseCallback<PostFeedResponse>
    )

    abstract fun getDiscoveryFeed(
        cursor: Int?,
        count: Int,
        serviceCallback: ResponseCallback<DiscoveryFeedResponse>
    )

    abstract fun getHashtagFeed(
        hashtag: String,
        cursor: Int?,
        serviceCallback: ResponseCallback<UserMediaResponse>
    )

    abstract fun getPost(postId: Long, serviceCallback: ResponseCallback<Post>)

    abstract fun getPostBySlug(postSlug: String, serviceCallback: ResponseCallback<Post>)

    abstract fun getPostFeed(
        startTimeStamp: Long?,
        count: Int,
        serviceCallback: ResponseCallback<PostFeedResponse>
    )

    /**
     * isTrending asks for the trending ordering; the trending feed screens leave it at true.
     */
    abstract fun getPostFeedTrending(
        startTimeStamp: Long?,
        count: Int,
        serviceCallback: ResponseCallback<TrendingPostsPage>,
        isTrending: Boolean = true
    )

    abstract fun getUserPostFeed(
        userId: Int,
        startTimeStamp: Long?,
        serviceCallback: ResponseCallback<List<Post>>
    )

    abstract fun getUserVideoFeed(
        userId: Int,
        cursor: Int?,
        count: Int,
        serviceCallback: ResponseCallback<UserMediaResponse>
    )

    abstract fun getVideoFeedV2(
        startTimeStamp: Long?,
        count: Int,
        serviceCallback: ResponseCallback<PostFeedResponse>
    )

    abstract fun getVideoFeedV3(
        startTimeStamp: Long?,
        count: Int,
        isTrending: Boolean,
        serviceCallback: ResponseCallback<PostFeedResponse>
    )

    abstract fun reportPost(postId: Long, reason: Int, serviceCallback: ResponseCallback<Boolean>)

    abstract fun editPostContent(postId: Long, value: String, serviceCallback: ResponseCallback<Post>)

    abstract fun sendPostViews(postViews: List<PostView>, serviceCallback: ResponseCallback<Boolean>)
}
