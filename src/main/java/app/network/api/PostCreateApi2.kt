/*
 * Declares coroutine-based Retrofit calls that create a stream, a post and a group post, each
 * passing the access token as a query parameter. As suspend functions returning the body type,
 * they throw on a non-2xx status instead of handing back a Response.
 */
package app.network.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.data.local.entity.OptionalPostPayload
import social.tsu.android.data.local.entity.PostPayload
import social.tsu.android.network.model.CreateCommunityPostPayload
import social.tsu.android.network.model.CreatePostPayload
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.StreamResponse

interface PostCreateApi2 {
    @POST("api/v1/streams")
    suspend fun createStreamAsync(
        @Query("access_token") token: String,
    ): DataWrapper<StreamResponse>

    /**
     * The fixed format=json query written into the path is kept, and access_token is appended
     * after it.
     */
    @POST("api/v1/posts?format=json")
    suspend fun createPost(
        @Body payload: CreatePostPayload,
        @Query("access_token") token: String,
    ): DataWrapper<PostPayload>

    @POST("api/v1/groups/{id}/posts")
    suspend fun createGroupPost(
        @Path("id") id: Int,
        @Body payload: CreateCommunityPostPayload,
        @Query("access_token") token: String,
    ): OptionalPostPayload
}
