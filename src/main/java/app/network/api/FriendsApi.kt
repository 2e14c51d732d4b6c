/*
 * Declares Retrofit endpoints for the friend graph: pending and requested lists paged by a cursor,
 * associated users paged by page number, follow, unfollow and unfriend, adding and removing
 * favorite friends, contact invites, and a lookup whose first path segment the caller chooses.
 * Each returns a Single of the Retrofit Response, so non-2xx statuses must be checked by the
 * caller rather than caught in onError.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.network.model.AssociatedUserResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FriendsRequestedResponse
import social.tsu.android.network.model.PendingFriendsResponse
import social.tsu.android.network.model.PostContactRequestPayload
import social.tsu.android.network.model.TopFriendAddRemoveRequest
import social.tsu.android.network.model.TopFriendAddRemoveResponse
import social.tsu.android.network.model.TsuResponse

interface FriendsApi {

    @PATCH("api/v1/friends/remove_favorite")
    fun removeFavoriteFriends(
        @Body userIds: TopFriendAddRemoveRequest,
    ): Single<Response<TopFriendAddRemoveResponse>>

    /**
     * A null cursor leaves the parameter out; otherwise the Long cursor is sent as is.
     */
    @GET("api/v1/friends/pending")
    fun getPendingFriends(
        @Query("cursor") cursor: Long?,
    ): Single<Response<DataWrapper<PendingFriendsResponse>>>

    /**
     * Follow and unfollow are GET requests, so they carry no body and the path alone names the
     * action.
     */
    @GET("api/v1/friends/{followUserId}/follow")
    fun followUser(
        @Path("followUserId") followUserId: Int,
    ): Single<Response<DataWrapper<TsuResponse>>>

    @GET("api/v2/associated_users")
    fun getAssociatedUsers(
        @Query("page") page: Int,
    ): Single<Response<AssociatedUserResponse>>

    @DELETE("api/v1/friends/{friend_id}")
    fun unfriend(@Path("friend_id") friendUserId: Int): Single<Response<TsuResponse>>


    @GET("api/v1/friends/requested")
    fun getRequestedFriends(
        @Query("cursor") cursor: Long?,
    ): Single<Response<DataWrapper<FriendsRequestedResponse>>>

    @GET("api/v1/friends/{followUserId}/unfollow")
    fun unfollowUser(@Path("followUserId") followUserId: Int): Single<Response<DataWrapper<TsuResponse>>>

    @POST("api/v2/invited_contacts")
    fun inviteContacts(
        @Body postContactRequestPayload: PostContactRequestPayload
    ): Single<Response<Any>>

    /**
     * type is inserted into the path as given, URL-encoded by Retrofit, so it must match a route
     * segment the server accepts.
     */
    @GET("api/v1/friends/{type}/{friendUserId}")
    fun getFriendsByType(
        @Path("type") type: String,
        @Path("friendUserId") friendUserId: Int,
    ): Single<Response<DataWrapper<TsuResponse>>>

    @PATCH("api/v1/friends/add_favorite")
    fun addFavoriteFriends(
        @Body userIds: TopFriendAddRemoveRequest,
    ): Single<Response<TopFriendAddRemoveResponse>>
}
