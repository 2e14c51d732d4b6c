/*
 * Declares one Retrofit GET that sends an API key, email, advertising id and numeric id as query
 * parameters; the Void response carries only the status.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CoreIdSyncApi {

    @GET("/cvx/server/sync/coreid/app")
    fun syncCoreId(
        @Query("apikey") apiKey: String,
        @Query("deh") email: String,
        @Query("device_ifa") aaid: String,
        @Query("sid") epsilonId: Int,
    ): Single<Response<Void>>
}
