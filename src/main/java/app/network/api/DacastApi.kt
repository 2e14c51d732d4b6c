/*
 * Declares streaming-player calls: two fixed absolute URLs on other hosts, a call to any URL
 * passed at runtime, and the playlist under the base URL.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import social.tsu.android.network.model.DacastResponse
import social.tsu.android.network.model.DataWrapper
import okhttp3.ResponseBody
import io.reactivex.Single

interface DacastApi {

    @GET("https://services.dacast.com/token/i/b/DACAST_ACCOUNT_ID/p/DACAST_CONTENT_ID")
    fun getDacastToken(): Single<DacastResponse>

    @GET("https://json.dacast.com/b/DACAST_ACCOUNT_ID/p/DACAST_CONTENT_ID")
    fun getDacastPlayerInfo(): Single<ResponseBody>

    @GET
    fun getJsonByUrl(@Url url: String): Single<Response<HlsResponse>>

    @GET("api/v1/playlist")
    fun getPlaylist(): Single<Response<DataWrapper<app.feed3.PostDaoImpl>>>
}
