/*
 * Declares Retrofit endpoints for signup: creating the account, updating the user with an explicit
 * access token, and checking whether a phone, email or username is already taken. Each returns a
 * Single of the Retrofit Response, so an unsuccessful status arrives as a normal emission.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.network.model.CreateAccountResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.EmailUniqueResponse
import social.tsu.android.network.model.PhoneNumberUniqueResponse
import social.tsu.android.network.model.UserPayload
import social.tsu.android.network.model.UsernameUniqueResponse

interface SignupApi {

    @POST("/api/v3/user/signup")
    fun signUp(@Body payload: UserPayload): Single<Response<DataWrapper<CreateAccountResponse>>>

    /**
     * Retrofit rejects a null path value, so userId must be set even though its type allows null.
     */
    @PUT("/api/v3/users/{user_id}")
    fun updateUser(
        @Path("user_id") userId: Int?,
        @Query("access_token") accessToken: String,
        @Body payload: UserPayload,
    ): Single<Response<DataWrapper<CreateAccountResponse>>>

    @GET("/api/v1/user/check-phone")
    fun checkPhoneUnique(@Query("phone") phone: String): Single<Response<PhoneNumberUniqueResponse>>

    @GET("/api/v1/user/check-email")
    fun checkEmailUnique(@Query("email") email: String): Single<Response<EmailUniqueResponse>>

    /**
     * The parameter is named email but is sent as the username query.
     */
    @GET("/api/v1/user/check-username")
    fun checkUsernameUnique(@Query("username") email: String): Single<Response<UsernameUniqueResponse>>
}
