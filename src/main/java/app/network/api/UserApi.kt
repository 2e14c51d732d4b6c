/*
 * Declares user calls: profile info by ID or username, linked accounts, followers, friends and
 * followings, family member changes, badge info and reporting a user. Profile lookups by ID and by
 * username share one endpoint and differ only in the query key. The three relationship lists share
 * page and count paging and return lists of UserShortInfo.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.data.local.models.SwitchAccountModel
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FamilyMemberAddRemoveRequest
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.ReportUserPayload
import social.tsu.android.network.model.TopFriendAddRemoveResponse
import social.tsu.android.network.model.UserProfile
import io.reactivex.Single

interface UserApi {

    @GET("api/v1/user/info")
    fun getUserInfo(@Query("user_id") userId: Int): Single<Response<DataWrapper<UserProfile>>>

    @GET("api/v1/user/info")
    fun getUserInfoByUsername(@Query("username") userTagString: String): Single<Response<DataWrapper<UserProfile>>>

    /**
     * Paths with a leading slash, like this one, resolve from the host root. getUserInfo and
     * getBadgeInfo resolve under the base URL.
     */
    @GET("/api/v1/accounts/linked_users_list")
    fun getLinkedAccounts(): Single<Response<DataWrapper<List<SwitchAccountModel>>>>

    @GET("/api/v1/user/{user_id}/followers")
    fun getFollowers(
        @Path("user_id") userId: Int,
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Single<Response<DataWrapper<List<UserShortInfo>>>>

    @GET("/api/v1/user/{user_id}/friends")
    fun getFriends(
        @Path("user_id") userId: Int,
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Single<Response<DataWrapper<List<UserShortInfo>>>>

    /**
     * Adding and removing a family member send the same request type to the same path. Only POST
     * versus DELETE tells them apart.
     */
    @POST("/api/v1/family_relationships")
    fun addFamilyMember(@Body familyMemberAddRemoveRequest: FamilyMemberAddRemoveRequest): Single<Response<TopFriendAddRemoveResponse>>

    @HTTP(hasBody = true, method = "DELETE", path = "/api/v1/family_relationships")
    fun removeFamilyMember(@Body familyMemberAddRemoveRequest: FamilyMemberAddRemoveRequest): Single<Response<TopFriendAddRemoveResponse>>

    @GET("api/v1/user_activity")
    fun getBadgeInfo(): Single<Response<DataWrapper<BadgeInfo>>>

    @POST("/api/v1/user/report")
    fun reportUser(@Body reportUserPayload: ReportUserPayload): Single<Response<DataWrapper<GeneralResponse>>>

    @GET("/api/v1/user/{user_id}/followings")
    fun getFollowings(
        @Path("user_id") userId: Int,
        @Query("page") page: Int,
        @Query("count") count: Int,
    ): Single<Response<DataWrapper<List<UserShortInfo>>>>
}
