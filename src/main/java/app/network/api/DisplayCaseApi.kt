/*
 * Declares Retrofit endpoints for shops and their products: listing, reading, creating, editing,
 * deleting and searching products, creating, updating and deleting shops, and cloning a product
 * into a shop. Products are addressed by a string id or uuid in the path, while shops use an
 * integer id, either in the path or as the shop_id query that scopes product reads and deletes.
 * Every call returns a Single of the raw Retrofit Response, so callers must check isSuccessful
 * themselves.
 */
package app.network.api

import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.network.model.AddCustomDescriptionPayload
import social.tsu.android.network.model.AddDisplayCaseItemRequest
import social.tsu.android.network.model.AddProductShopToShopPayload
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.DeleteDisplayCaseItemResponse
import social.tsu.android.network.model.DisplayCase
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.DisplayCaseResponse
import social.tsu.android.network.model.DisplayCaseSearchResponse
import social.tsu.android.network.model.TsuResponse

interface DisplayCaseApi {

    /**
     * perPage and page default to null, which leaves them out of the query string.
     */
    @GET("api/v1/products")
    fun getStoreProducts(
        @Query("shop_id") shopId: Int,
        @Query("per_page") perPage: Int? = null,
        @Query("page") page: Int? = null
    ): Single<Response<DataWrapper<DisplayCaseResponse>>>

    @POST("api/v1/products")
    fun createProduct(
        @Body request: AddDisplayCaseItemRequest
    ): Single<Response<DataWrapper<DisplayCaseItem>>>

    @PUT("api/v1/products/{product_id}")
    fun updateProduct(
        @Path("product_id") productId: String,
        @Body addCustomDescriptionPayload: AddCustomDescriptionPayload): Single<Response<DataWrapper<DisplayCaseItem>>>


    @GET("api/v1/products/{product_uuid}")
    fun getProduct(
        @Path("product_uuid") productUuid: String,
        @Query("shop_id") shopId: Int
    ): Single<Response<DataWrapper<DisplayCaseItem>>>

    @DELETE("api/v1/products/{product_uuid}")
    fun deleteProduct(
        @Path("product_uuid") productUuid: String,
        @Query("shop_id") shopId: Int
    ): Single<Response<DeleteDisplayCaseItemResponse>>

    @GET("api/v1/products/search")
    fun searchProducts(
        @Query("q") query: String,
        @Query("page") page: Int?,
        @Query("tag") tag: String?
    ): Single<Response<DataWrapper<DisplayCaseSearchResponse>>>

    /**
     * Shop fields go as a prebuilt MultipartBody, so the caller must assemble every part; Retrofit
     * sends the body as given.
     */
    @POST("api/v1/shops")
    fun createShop(
        @Body multipartBody: MultipartBody
    ): Single<Response<DataWrapper<DisplayCase>>>

    @PUT("api/v1/shops/{shop_id}")
    fun updateShop(
        @Path("shop_id") shopId: Int,
        @Body multipartBody: MultipartBody
    ): Single<Response<DataWrapper<DisplayCase>>>

    @DELETE("api/v1/shops/{shop_id}")
    fun deleteShop(
        @Path("shop_id") shopId: Int
    ): Single<Response<DeleteDisplayCaseItemResponse>>

    /**
     * Unlike the other paths here this one starts with a slash, so it resolves from the host root
     * rather than under the base URL's path.
     */
    @POST("/api/v1/shop_products/clone")
    fun cloneProductToShop(
        @Body addProductShopToShopPayload: AddProductShopToShopPayload
    ): Single<Response<TsuResponse>>
}
