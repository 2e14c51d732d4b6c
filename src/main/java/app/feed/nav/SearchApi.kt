/*
 * Retrofit endpoint definitions for search: each call puts the typed text in the URL path, which
 * Retrofit URL-encodes by default, sends a limit query defaulting to 100, and returns a Single of
 * the raw Response so callers can check the status before unwrapping the DataWrapper body.
 */
package app.feed.nav

import io.reactivex.Single

import retrofit2.Response

import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.HashTag
import social.tsu.android.network.model.MentionUser
import social.tsu.android.network.model.SearchResponse
import social.tsu.android.network.model.SearchUsersResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApi {

    @GET("/api/v1/search/mentions/{search_term}")
    fun searchMentionUsers(
        @Path("search_term") userName: String,
        @Query("limit") limit: Int = 100
    ): Single<Response<DataWrapper<List<MentionUser>>>>

    @GET("/api/v1/search/groups/{search_term}")
    fun searchGroups(
        @Path("search_term") groupName: String,
        @Query("topics_only") topicsOnly: Boolean = false,
        @Query("limit") limit: Int = 100
    ): Single<Response<DataWrapper<List<Group>>>>

    /**
     * The only endpoint here whose body is a combined SearchResponse rather than results of a
     * single kind.
     */
    @GET("/api/v1/search/{search_term}")
    fun searchAny(
        @Path("search_term") query: String,
        @Query("limit") limit: Int = 100
    ): Single<Response<DataWrapper<SearchResponse>>>

    @GET("/api/v1/search/hashtags/{search_term}")
    fun searchHashtags(
        @Path("search_term") hashtag: String,
        @Query("limit") limit: Int = 100
    ): Single<Response<DataWrapper<List<HashTag>>>>

    /**
     * The fixed type=friends_only query sits in the path template; Retrofit appends limit after
     * it, e.g. /users/bob?type=friends_only&limit=100.
     */
    @GET("/api/v1/search/users/{term}?type=friends_only")
    fun searchFriendOnly(
        @Path("term") userName: String,
        @Query("limit") limit: Int = 100
    ): Single<Response<DataWrapper<SearchUsersResponse>>>

    @GET("/api/v1/search/users/{search_term}")
    fun searchUsers(
        @Path("search_term") userName: String,
        @Query("limit") limit: Int = 100
    ): Single<Response<DataWrapper<SearchUsersResponse>>>
}
