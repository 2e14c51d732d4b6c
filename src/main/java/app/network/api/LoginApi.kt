/*
 * Declares login endpoints for password and third-party sign-in. Most come in two forms: a Single
 * of Response for reactive callers, and a plain Call that can be run with execute() on the current
 * thread. The third-party paths begin with a slash, so they resolve from the host root rather than
 * the base URL path.
 */
package app.network.api

import app.chat.PlatformInfo
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.network.model.ThirdPartyLoginRequest
import io.reactivex.Single

interface LoginApi {
    @POST("api/v1/user/login")
    fun login(@Body payload: LoginRequest): Single<Response<DataWrapper<CreateAccountResponse>>>

    /**
     * Same endpoint and body as login; only the return type differs, yielding the unwrapped
     * DataWrapper on a Call.
     */
    @POST("api/v1/user/login")
    fun loginCall(@Body payload: LoginRequest): Call<DataWrapper<CreateAccountResponse>>

    @POST("/api/v1/users/auth/twitter")
    fun loginTwitter(@Body request: ThirdPartyLoginRequest):
            Single<Response<DataWrapper<CreateAccountResponse>>>

    /**
     * The code and device id go in the query string on a POST without a body. When deviceId is
     * omitted, PlatformInfo.getDeviceId() is evaluated again on every call.
     */
    @POST("/api/v1/users/auth/google_oauth2/callback")
    fun authenticateGoogle(
        @Query("code") code: String,
        @Query("device_id") deviceId: String = PlatformInfo.getDeviceId())
            : Single<Response<DataWrapper<CreateAccountResponse>>>

    /**
     * The Call and Single variants hit the same endpoints for both third-party logins.
     */
    @POST("/api/v1/users/auth/facebook")
    fun loginFacebookCall(@Body request: ThirdPartyLoginRequest):
            Call<DataWrapper<CreateAccountResponse>>

    @POST("/api/v1/users/auth/facebook")
    fun loginFacebook(@Body request: ThirdPartyLoginRequest):
            Single<Response<DataWrapper<CreateAccountResponse>>>

    @POST("/api/v1/users/auth/twitter")
    fun loginTwitterCall(
        @Body request: ThirdPartyLoginRequest): Call<DataWrapper<CreateAccountResponse>>
}
