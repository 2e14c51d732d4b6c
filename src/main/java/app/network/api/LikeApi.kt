/*
 * Declares like and unlike as PUT calls on a post ID. Both return a LikeResponse wrapped in the
 * Retrofit Response.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.PUT
import retrofit2.http.Path
import social.tsu.android.network.model.LikeResponse
import io.reactivex.Single

interface LikeApi {

    @PUT("api/v1/posts/{postId}/unlike")
    fun unlikePost(@Path("postId") postId: Long): Single<Response<LikeResponse>>

    @PUT("api/v1/posts/{postId}/like")
    fun likePost(@Path("postId") postId: Long): Single<Response<LikeResponse>>

}
