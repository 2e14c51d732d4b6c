/*
 * Declares endpoints that list, block and unblock users, all under one path. Each returns a Single
 * of Response, so HTTP error statuses arrive as values.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import social.tsu.android.network.model.BlockUserPayload
import social.tsu.android.network.model.BlockedUserResponse
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.network.model.UnblockUserPayload
import io.reactivex.Single

interface BlockApi {
    @GET("api/v1/blocks")
    fun getBlockedUsers(): Single<Response<DataWrapper<List<BlockedUserResponse>>>>

    @POST("api/v1/blocks")
    fun blockUser(@Body payload: BlockUserPayload): Single<Response<TsuResponse>>

    @HTTP(method = "DELETE", path = "api/v1/blocks", hasBody = true)
    fun unblockUser(@Body payload: UnblockUserPayload): Single<Response<TsuResponse>>
}
