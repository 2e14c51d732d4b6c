/*
 * Declares one multipart upload that creates a post from text content, a privacy value and an
 * image.
 */
package app.network.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import social.tsu.android.data.local.entity.PostPayload
import social.tsu.android.network.model.DataWrapper
import io.reactivex.Single

interface PostCreateApi {
    /**
     * The image part has no name in its annotation, so the MultipartBody.Part passed in must carry
     * its own form-data name and filename.
     */
    @Multipart
    @POST("api/v1/posts?format=json")
    fun createPost(
        @Part("content") message: RequestBody,
        @Part("privacy") privacy: Int,
        @Part image: MultipartBody.Part
    ): Single<Response<DataWrapper<PostPayload>>>
}
