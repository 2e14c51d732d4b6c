/*
 * Declares Retrofit endpoints for sharing posts: searching users to message, sharing and unsharing
 * a post, fetching its slug, sending or listing shared messages, getting the ten recent friends,
 * and sharing into a group. All paths start with a slash, so they resolve from the host root
 * regardless of any path in the base URL. Each returns a Single of the Retrofit Response, leaving
 * status checks to the caller.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.PostSlugResponse
import social.tsu.android.network.model.ShareInListMessagesPayload
import social.tsu.android.network.model.ShareInMessagePayload
import social.tsu.android.network.model.ShareListRequest
import social.tsu.android.network.model.ShareResponseDTO
import social.tsu.android.network.model.TsuResponse

interface ShareApi {

    @GET("/api/v1/users/message_users")
    fun searchUsersToMessage(
        @Query("search") searchQuery: String,
        @Query("page") page: Int,
    ): Single<Response<ShareListRequest>>

    @PUT("/api/v1/posts/{postId}/share")
    fun sharePost(
        @Path("postId") postId: Long,
    ): Single<Response<DataWrapper<ShareResponseDTO>>>

    @POST("/api/v1/messaging_resources")
    fun sendSharedMessage(
        @Body shareInMessagePayload: ShareInMessagePayload,
    ): Single<Response<TsuResponse>>

    @GET("/api/v3/posts/{postId}/slug")
    fun getPostSlug(@Path("postId") postId: Long): Single<Response<PostSlugResponse>>

    /**
     * Takes postSharedId, a path value separate from the postId that sharePost takes.
     */
    @PUT("/api/v1/posts/{postSharedId}/unshare")
    fun unsharePost(@Path("postSharedId") postSharedId: Long): Single<Response<DataWrapper<ShareResponseDTO>>>

    @GET("/api/v1/users/ten_recent_friends")
    fun getTenRecentFriends(): Single<Response<List<UserBaseInfo>>>

    /**
     * The response is a JSON object decoded into a map from string keys to TsuResponse values.
     */
    @POST("/api/v1/messaging_resources/list")
    fun listSharedMessages(
        @Body shareInMessagePayload: ShareInListMessagesPayload,
    ): Single<Response<Map<String, TsuResponse>>>

    @POST("/api/v1/share/group/{communityId}/")
    fun shareToGroup(
        @Path("communityId") communityId: Int,
    ): Single<Response<TsuResponse>>

}
