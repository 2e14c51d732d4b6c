/*
 * Declares community endpoints covering creation, membership, favorites, moderation and posting,
 * each returning a Single of Response. Some response types are generic: Any, DataWrapper<Any> or
 * raw ResponseBody. For those, only the status or the unparsed bytes are meaningful to callers.
 * Several operations share a path and are told apart only by HTTP method or body. Paths written
 * with a leading slash resolve differently from the relative ones.
 */
package app.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.data.local.entity.OptionalPostPayload
import social.tsu.android.network.model.CommunityFeedResponse
import social.tsu.android.network.model.CommunityInviteMemberPayload
import social.tsu.android.network.model.CommunityListResponse
import social.tsu.android.network.model.CommunityMembersResponse
import social.tsu.android.network.model.CommunityPayload
import social.tsu.android.network.model.CommunityPendings
import social.tsu.android.network.model.CommunityResponse
import social.tsu.android.network.model.CreateCommunityImagePostPayload
import social.tsu.android.network.model.CreateCommunityPostPayload
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FavoriteCommunityListResponse
import social.tsu.android.network.model.FavouriteCommunityAddRemoveRequest
import social.tsu.android.network.model.MemberKickRequest
import social.tsu.android.network.model.PendingPostsResponse
import io.reactivex.Single

interface CommunityApi {
    @POST(value = "api/v1/groups")
    fun createCommunity(@Body payload: CommunityPayload): Single<Response<CommunityResponse>>

    @GET(value = "api/v1/groups/{id}")
    fun getCommunity(@Path("id") id: Int): Single<Response<CommunityResponse>>

    /**
     * When startId is null Retrofit leaves the start parameter out, so the first page is requested
     * without a cursor.
     */
    @GET(value = "api/v1/groups/{group_id}/posts")
    fun getCommunityFeed(@Path("group_id") id: Int,
                         @Query("start") startId: Long?): Single<Response<CommunityFeedResponse>>

    /**
     * The leading slash resolves this path from the host root, dropping any path segment of the
     * base URL, unlike the relative paths elsewhere in this interface.
     */
    @PUT("/api/v1/memberships/add_to_favorite")
    fun addFavoriteCommunity(
        @Body favouriteCommunityAddRemoveRequest: FavouriteCommunityAddRemoveRequest): Single<Response<DataWrapper<Any>>>

    @PUT("/api/v1/memberships/delete_from_favorite")
    fun removeFavoriteCommunity(
        @Body favouriteCommunityAddRemoveRequest: FavouriteCommunityAddRemoveRequest): Single<Response<DataWrapper<Any>>>

    @PUT("api/v1/groups/{id}/dismiss")
    fun dismissCommunity(@Path("id") id: Int): Single<Response<DataWrapper<Any>>>

    /**
     * The body is returned as raw ResponseBody with no conversion; callers that read it must close
     * it.
     */
    @DELETE("api/v1/groups/{id}")
    fun deleteCommunity(@Path("id") id: Int): Single<Response<ResponseBody>>

    @GET(value = "api/v1/groups/{id}/members")
    fun getCommunityMembers(
            @Path("id") id: Int,
            @Query("page") page: Int,
            @Query("count") count: Int
    ): Single<Response<CommunityMembersResponse>>

    @GET("api/v1/groups/{id}/pending_requests")
    fun getPendingRequests(@Path("id") id: Int): Single<Response<CommunityPendings>>

    @GET("api/v1/groups/suggested")
    fun getSuggestedCommunities(): Single<Response<CommunityListResponse>>

    @GET("api/v1/groups/admin_groups")
    fun getAdminCommunities(): Single<Response<FavoriteCommunityListResponse>>

    /**
     * Same POST path as inviteMember; this variant sends no body, while inviteMember supplies a
     * member payload.
     */
    @POST(value = "api/v1/groups/{id}/memberships")
    fun requestMembership(@Path("id") id: Int): Single<Response<Any>>

    /**
     * Also rooted with a leading slash, so it ignores any base URL path.
     */
    @PUT(value = "/api/v1/memberships/{membership_id}/accept")
    fun acceptMembership(@Path("membership_id") id: Int): Single<Response<DataWrapper<Any>>>

    @POST(value = "api/v1/groups/{id}/memberships")
    fun inviteMember(@Path("id") id: Int,
                     @Body payload: CommunityInviteMemberPayload): Single<Response<Any>>

    @DELETE("api/v1/memberships/{id}")
    fun removeMembership(@Path("id") membershipId: Int): Single<Response<DataWrapper<Any>>>

    /**
     * The member to remove travels in the request body, while the community id is in the path.
     */
    @POST(value = "api/v1/groups/{id}/kick")
    fun kickMember(@Path("id") id: Int,
                   @Body request: MemberKickRequest): Single<Response<DataWrapper<Any>>>


    @POST(value = "api/v1/groups/{communityId}/report")
    fun reportCommunity(@Path("communityId") communityId: Int): Single<Response<DataWrapper<Any>>>

    @PATCH(value = "api/v1/groups/{id}")
    fun updateCommunity(@Path("id") id: Int,
                        @Body payload: CommunityPayload): Single<Response<CommunityResponse>>

    /**
     * Shares its path with createCommunityImagePost; the server sees only the differing JSON body,
     * and both parse the reply as OptionalPostPayload.
     */
    @POST(value = "api/v1/groups/{id}/posts")
    fun createCommunityPost(@Path("id") id: Int,
                            @Body payload: CreateCommunityPostPayload): Single<Response<OptionalPostPayload>>

    @POST(value = "api/v1/groups/{id}/posts")
    fun createCommunityImagePost(@Path("id") id: Int,
                                 @Body imagePost: CreateCommunityImagePostPayload): Single<Response<OptionalPostPayload>>

    @GET(value = "api/v1/groups/{id}/pending_group_posts")
    fun getPendingPosts(@Path("id") communityId: Int): Single<Response<PendingPostsResponse>>

    /**
     * Both ids are path segments, the community first and the pending post second.
     */
    @DELETE(value = "api/v1/groups/{communityId}/pending_group_posts/{id}")
    fun deletePendingPost(@Path("communityId") communityId: Int,
                          @Path("id") postId: Int): Single<Response<DataWrapper<Any>>>

    @PUT(value = "api/v1/groups/{communityId}/pending_group_posts/{id}/accept")
    fun acceptPendingPost(@Path("communityId") communityId: Int,
                          @Path("id") postId: Int): Single<Response<DataWrapper<Any>>>
}
