/*
 * Declares post calls: creating, editing, deleting and reporting posts, and fetching one post by
 * ID or slug. Other calls list likes, supporters and shares, record views, and load the user,
 * hashtag, discovery, trending and video feeds. Most methods return an RxJava Single of the
 * Retrofit Response, but getPostCall returns a plain Call so it can run on the calling thread.
 * Several feed paths already hold query text such as format=json, and Retrofit appends the @Query
 * values after it.
 */
package app.network.api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostPayload
import social.tsu.android.data.local.entity.PostsPayload
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.CreatePostPayload
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.DiscoveryFeedResponse
import social.tsu.android.network.model.EditPostDTO
import social.tsu.android.network.model.EditPostResponse
import social.tsu.android.network.model.PostViewsPayload
import social.tsu.android.network.model.PostsResponseTrending
import social.tsu.android.network.model.PostsResponseV2
import social.tsu.android.network.model.ReportPostPayload
import social.tsu.android.network.model.ShareDisplayCasePayload
import social.tsu.android.network.model.ShareListRequest
import social.tsu.android.network.model.SuccessResultDTO
import social.tsu.android.network.model.UserMediaResponse
import io.reactivex.Single

interface PostsApi {

    @DELETE("api/v1/posts/{postId}")
    fun deletePost(@Path("postId") postId: Long): Single<Response<SuccessResultDTO>>

    /**
     * Uses the same endpoint as getPost but takes a Long ID. It returns a Call, which runs through
     * execute() or enqueue() instead of being subscribed to.
     */
    @GET("api/v1/posts/post/{postId}")
    fun getPostCall(@Path("postId") postId: Long): Call<DataWrapper<Post>>

    /**
     * The body is a bare Post, not a DataWrapper as in getPost.
     */
    @GET("/api/v3/posts/show_by_slug")
    fun getPostBySlug(@Query("slug") slug: String): Single<Response<Post>>

    @GET("api/v1/posts/hashtag")
    fun getHashtagPosts(
        @Query("hashtag") hashtag: String,
        @Query("page_key") page: Int?
    ): Single<Response<UserMediaResponse>>

    @GET("api/v1/posts/like-list")
    fun getPostLikes(@Query("post_id") postId: Long): Single<Response<DataWrapper<List<UserBaseInfo>>>>

    @GET("api/v1/posts/post/{postId}")
    fun getPost(@Path("postId") postId: Int): Single<Response<DataWrapper<Post>>>

    @PATCH("api/v2/posts/{postId}")
    fun editPost(
        @Path("postId") postId: Long,
        @Body editPostDTO: EditPostDTO
    ): Single<Response<DataWrapper<EditPostResponse>>>

    /**
     * Response<Void> means the body is never parsed, so only the status matters.
     */
    @POST("/api/v3/post_views")
    fun recordPostViews(@Body postViewsPayload: PostViewsPayload): Single<Response<Void>>

    /**
     * A null before is dropped from the query. Kotlin callers that omit count send 10.
     */
    @GET("api/v1/posts/list/{user_id}")
    fun getUserFeed(
        @Path("user_id") id: Int,
        @Query("before") postId: Long?,
        @Query("count") count: Int = 10,
    ): Single<Response<DataWrapper<PostsPayload>>>


    @GET("/api/v1/user/{user_id}/video_streams")
    fun getUserVideoStreams(
        @Path("user_id") userId: Int,
        @Query("page_key") pageKey: Int?,
        @Query("count") count: Int
    ): Single<Response<UserMediaResponse>>

    /**
     * Version 3 of the feed. It sends start, count, the refresh flag and an optional key, and
     * leaves out a null start or key.
     */
    @GET("api/v3/posts/feed?format=json")
    fun getTrendingFeed(
        @Query("start") start: Long?,
        @Query("count") count: Int,
        @Query("refresh_feed") refreshFeed: Boolean,
        @Query("key") mlTestKey: String?,
    ): Single<Response<DataWrapper<PostsResponseTrending>>>

    @GET("api/v2/posts/feed?format=json")
    fun getFeed(
        @Query("start") start: Long?,
        @Query("count") count: Int,
    ): Single<Response<DataWrapper<PostsResponseV2>>>


    @POST("api/v1/posts/report")
    fun reportPost(@Body payload: ReportPostPayload): Single<Response<DataWrapper<Any>>>

    /**
     * Uses the same v3 feed path with only_video=true fixed in the URL. It takes the same start,
     * count and refresh values but no key.
     */
    @GET("api/v3/posts/feed?format=json&only_video=true")
    fun getVideoFeed(
        @Query("start") startTimestamp: Long?,
        @Query("count") count: Int,
        @Query("refresh_feed") refreshFeed: Boolean,
    ): Single<Response<DataWrapper<PostsResponseV2>>>

    @GET("api/v2/posts/{postId}/support_list")
    fun getPostSupporters(
        @Path("postId") postId: Long,
    ): Single<Response<DataWrapper<List<UserBaseInfo>>>>

    @POST("api/v1/commerce_posts")
    fun createCommercePost(
        @Body payload: ShareDisplayCasePayload,
    ): Single<Response<DataWrapper<PostPayload>>>

    @GET("api/v2/posts/{postId}/share_list")
    fun getPostShares(
        @Path("postId") postId: Long,
    ): Single<Response<ShareListRequest>>


    @POST("api/v1/posts?format=json")
    fun createPost(
        @Body payload: CreatePostPayload,
    ): Single<Response<DataWrapper<PostPayload>>>

    /**
     * The query key holds literal brackets, and a null page_key is left out.
     */
    @GET("api/v1/posts/discovery")
    fun getDiscoveryFeed(
        @Query("page_key[popular]") page_key: Int?,
        @Query("count") count: Int,
    ): Single<Response<DiscoveryFeedResponse>>

    /**
     * The v2 video feed: like getFeed, but with only_video=true and no refresh flag.
     */
    @GET("api/v2/posts/feed?format=json&only_video=true")
    fun getVideoFeedV2(
        @Query("start") startTimestamp: Long?,
        @Query("count") count: Int,
    ): Single<Response<DataWrapper<PostsResponseV2>>>

}
