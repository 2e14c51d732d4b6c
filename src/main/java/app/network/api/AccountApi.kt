/*
 * Declares Retrofit endpoints for account payouts, linked users and balances. Each call is sent
 * only when its RxJava Single is subscribed. Because results are wrapped in Response, a non-2xx
 * status still arrives as a success value with a null body, and only transport or parsing failures
 * reach onError.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import social.tsu.android.network.model.Account
import social.tsu.android.network.model.AccountV2
import social.tsu.android.network.model.BalanceType
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.EarningTransaction
import social.tsu.android.network.model.LinkUserRequest
import social.tsu.android.network.model.PayPalResponse
import social.tsu.android.network.model.TsuResponse
import io.reactivex.Single

interface AccountApi {
    /**
     * The amount is sent in the query string, not the body, using its toString(), so 10.0 goes out
     * as "10.0".
     */
    @POST("api/v1/account/redeem")
    fun redeemAmount(
        @Query("amount") amount: Double): Single<Response<TsuResponse>>

    @POST("api/v1/account/paypalvalidation")
    fun validatePayPal(
        @Body payload: Any): Single<Response<DataWrapper<PayPalResponse>>>

    @GET("api/v1/account/bank")
    fun getBankAccount(): Single<Response<DataWrapper<Account>>>

    /**
     * Shares its path with getBalanceV2; only the added days_ago parameter and the list-shaped
     * response differ.
     */
    @GET("api/v2/balance")
    fun getEarningTransactions(
        @Query("type") type: BalanceType,
        @Query("user_id") userId: Long,
        @Query("days_ago") daysAgo: Int
    ): Single<Response<List<EarningTransaction>>>

    @POST(value = "api/v1/accounts/add_linked_user")
    fun addLinkedUser(
        @Body payload: LinkUserRequest
    ): Single<Response<TsuResponse>>

    @GET("api/v2/balance")
    fun getBalanceV2(
        @Query("type") type: BalanceType,
        @Query("user_id") userId: Long
    ): Single<Response<AccountV2>>
}
