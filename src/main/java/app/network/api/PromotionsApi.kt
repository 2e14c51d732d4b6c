/*
 * Declares one GET endpoint whose Single emits a Response of promotions.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.GET
import social.tsu.android.network.model.promotions.PromotionsResponse
import io.reactivex.Single

interface PromotionsApi {
    @GET("api/v1/promotions")
    fun getPromotions(): Single<Response<PromotionsResponse>>
}
