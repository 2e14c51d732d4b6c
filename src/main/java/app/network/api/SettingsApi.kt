/*
 * Declares account settings calls: suggested users, general and profile updates, account deletion,
 * the gender list, device token registration and a chat token. Device token registration is
 * declared twice on one endpoint, once as an RxJava Single and once as a Call. Code off the Rx
 * chain can run the Call with execute() and read the result directly.
 */
package app.network.api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.network.model.AccountInfoDTO
import social.tsu.android.network.model.ChatTokenResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.GenderResponse
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.ProfileEditInfoDTO
import social.tsu.android.network.model.SuggestedPeople
import social.tsu.android.network.model.TokenUpdateRequest
import social.tsu.android.network.model.UserProfile
import io.reactivex.Single

interface SettingsApi {

    /**
     * Kotlin callers that omit arguments request provider tsu and count 10.
     */
    @GET("api/v1/settings/suggested-users/{provider}")
    fun suggestedPeople(
        @Path("provider") provider: String = "tsu",
        @Query("count") count: Int = 10
    ): Single<Response<SuggestedPeople>>

    @POST("api/v1/settings/general")
    fun updateGeneralSettings(@Body payload: AccountInfoDTO): Single<Response<DataWrapper<UserProfile>>>

    /**
     * The confirmation phrase and reasons go in the query string, since this DELETE carries no
     * body. All three strings are always sent.
     */
    @DELETE("api/v1/user/{user_id}")
    fun deleteAccount(
        @Path("user_id") userId: Int,
        @Query("delete_phrase") deletePhrase: String,
        @Query("reason") reason: String,
        @Query("other_reason") otherReason: String,
    ): Single<Response<GeneralResponse>>

    @POST("api/v1/settings/info?format=json")
    fun updateProfileInfo(@Body payload: ProfileEditInfoDTO): Single<Response<DataWrapper<UserProfile>>>

    @GET("api/v1/gender_list")
    fun getGenderList(): Single<Response<GenderResponse>>

    @POST("api/v1/user/{user_id}/device_token")
    fun updateDeviceToken(
        @Path("user_id") userId: Int,
        @Body payload: TokenUpdateRequest
    ): Single<Response<GeneralResponse>>

    @POST("api/v1/user/{user_id}/device_token")
    fun updateDeviceTokenSync(
        @Path("user_id") userId: Int,
        @Body payload: TokenUpdateRequest
    ): Call<GeneralResponse>

    /**
     * Served under the livestream path, and username is always sent.
     */
    @GET("api/v1/livestream/generate_chat_token")
    fun getChatToken(@Query("username") username: String): Single<Response<DataWrapper<ChatTokenResponse>>>

}
