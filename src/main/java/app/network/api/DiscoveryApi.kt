/*
 * Declares the Retrofit GET for the discovery feed; a null page key leaves the bracketed
 * page_key[popular] parameter out entirely.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import social.tsu.android.network.model.DiscoveryFeedResponse

interface DiscoveryApi {

    @GET("api/v1/posts/discovery")
    fun getDiscoveryFeed(
        @Query("page_key[popular]") page_key: Int?,
    ): Single<Response<DiscoveryFeedResponse>>
}
