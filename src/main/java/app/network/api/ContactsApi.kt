/*
 * Declares three paged Retrofit lookups of a user's followings, friends and followers, all with
 * the same parameters and the same list-of-contacts response shape. The paths have no leading
 * slash, so they resolve under the base URL's own path.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.data.local.models.TsuContact
import social.tsu.android.network.model.DataWrapper

interface ContactsApi {
    /**
     * A null page or count leaves that parameter out of the query string.
     */
    @GET("api/v1/user/{user_id}/followings")
    fun getFollowings(
        @Path("user_id") userId: Int,
        @Query("page") page: Int?,
        @Query("count") count: Int?
    ): Single<Response<DataWrapper<List<TsuContact>>>>

    @GET("api/v1/user/{user_id}/friends")
    fun getFriends(
        @Path("user_id") userId: Int,
        @Query("page") page: Int?,
        @Query("count") count: Int?
    ): Single<Response<DataWrapper<List<TsuContact>>>>

    @GET("api/v1/user/{user_id}/followers")
    fun getFollowers(
        @Path("user_id") userId: Int,
        @Query("page") page: Int?,
        @Query("count") count: Int?
    ): Single<Response<DataWrapper<List<TsuContact>>>>
}
