/*
 * Declares one GET endpoint whose Single emits a Response wrapping the app configuration data.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.GET
import social.tsu.android.network.model.AppConfiguration
import social.tsu.android.network.model.DataWrapper
import io.reactivex.Single

interface AppConfigApi {
    @GET("api/v1/settings/app-configuration")
    fun getConfiguration(): Single<Response<DataWrapper<AppConfiguration>>>
}
