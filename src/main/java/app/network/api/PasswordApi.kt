/*
 * Declares the password reset flow: a GET that requests a one-time code for an email address, then
 * a PATCH carrying the reset request body. Both return a Single of Response.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Query
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.ResetPasswordRequest
import io.reactivex.Single

interface PasswordApi {
    @GET("api/v1/user/request-otp")
    fun requestOtp(
        @Query("email") email: String
    ): Single<Response<DataWrapper<Any>>>

    @PATCH("api/v1/user/reset-password")
    fun resetPassword(
        @Body resetPasswordRequest: ResetPasswordRequest
    ): Single<Response<DataWrapper<Any>>>
}
