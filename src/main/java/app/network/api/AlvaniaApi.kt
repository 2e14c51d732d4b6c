/*
 * Declares three GET endpoints, each returning a Single of Response. The two search methods take a
 * ref string alongside the query, and Retrofit URL-encodes every query value.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import social.tsu.android.network.model.alvania.DocumentInfoResponse
import social.tsu.android.network.model.alvania.MasterRefResponse
import social.tsu.android.network.model.alvania.PageMenuResponse
import io.reactivex.Single

interface AlvaniaApi {
    @GET("api/v2")
    fun getMasterRef(): Single<Response<MasterRefResponse>>

    /**
     * Hits the same path as searchDocuments and adds orderings; which method is called decides the
     * model the body is parsed into.
     */
    @GET("api/v2/documents/search")
    fun searchPages(
        @Query("ref") ref: String,
        @Query("q") q: String,
        @Query("orderings") orderings: String): Single<Response<PageMenuResponse>>

    @GET("api/v2/documents/search")
    fun searchDocuments(
        @Query("ref") ref: String,
        @Query("q") q: String): Single<Response<DocumentInfoResponse>>
}
