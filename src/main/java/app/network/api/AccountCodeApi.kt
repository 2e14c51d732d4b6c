/*
 * Declares Retrofit endpoints for the account code step: requesting a code by confirmation method,
 * checking the code entered, and updating the user record. Each returns an RxJava Single of the
 * Retrofit Response, so an HTTP error status arrives as a normal emission and only transport
 * failures reach onError.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.network.model.CodeMessage
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.UserPayload
import social.tsu.android.network.model.VerifyCodeResponse

interface AccountCodeApi {

    /**
     * userId's type allows null, but Retrofit rejects a null path value when it builds the
     * request, so callers must supply an id.
     */
    @PUT("/api/v3/users/{user_id}")
    fun updateAccount(
        @Path("user_id") userId: Int?,
        @Body payload: UserPayload
    ): Single<Response<DataWrapper<CreateAccountResponse>>>

    @GET("/api/v3/users/verify_code")
    fun verifyCode(
        @Query("confirmation_method") confirmationMethod: String,
        @Query("code") code: String
    ): Single<Response<VerifyCodeResponse>>

    @GET("/api/v3/users/request_code")
    fun requestCode(@Query("confirmation_method") confirmationMethod: String): Single<Response<DataWrapper<CodeMessage>>>
}
