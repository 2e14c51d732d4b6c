/*
 * Declares the sign-out call, whose body is read as an untyped DataWrapper.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.GET
import social.tsu.android.network.model.DataWrapper
import io.reactivex.Single

interface AuthApi {

    @GET("/api/v1/user/signout")
    fun signOut(): Single<Response<DataWrapper<Any>>>
}
