package app.di2

import app.network.api.AccountStatsApi
import com.squareup.moshi.Moshi
import retrofit2.Retrofit

/**
 * API clients on the signed-in session's HTTP client (AccountStatsApiFactory).
 */
class ApiModule {

    fun accountStatsApi(retrofit: Retrofit, moshi: Moshi): AccountStatsApi =
        retrofit.create(AccountStatsApi::class.java)
}
