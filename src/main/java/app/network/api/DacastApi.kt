package app.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import social.tsu.android.network.model.DacastResponse
import social.tsu.android.network.model.DataWrapper
import sw.e0_2
import zq.m_2

interface DacastApi {

    /**
     * An absolute URL replaces the base URL for this call.
     */
    @GET("https://services.dacast.com/token/i/b/DACAST_ACCOUNT_ID/p/DACAST_CONTENT_ID")
    fun getDacastToken(): m_2<DacastResponse>

    @GET("https://json.dacast.com/b/DACAST_ACCOUNT_ID/p/DACAST_CONTENT_ID")
    fun getDacastPlayerInfo(): m_2<e0_2>

    /**
     * The caller supplies the address; a relative one resolves against the base URL.
     */
    @GET
    fun getJsonByUrl(@Url url: String): m_2<Response<HlsResponse>>

    @GET("api/v1/playlist")
    fun getPlaylist(): m_2<Response<DataWrapper<PostDaoImpl>>>
}
