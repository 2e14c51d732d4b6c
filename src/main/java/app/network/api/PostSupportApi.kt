/*
 * Declares a single Retrofit POST that sends a support action for a post, identified by a Long id,
 * and returns the resulting support data.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.SupportData

interface PostSupportApi {

    @POST("api/v2/posts/{id}/support")
    fun supportPost(
        @Path("id") id: Long,
    ): Single<Response<DataWrapper<SupportData>>>
}
