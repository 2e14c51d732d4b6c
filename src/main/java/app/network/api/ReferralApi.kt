/*
 * Declares referral endpoints that create, read and update an invite link on one path using POST,
 * GET and PUT, plus one call marking contacts as invited. Each returns a Single of Response.
 */
package app.network.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.InviteLinkPayload
import social.tsu.android.network.model.PostContactRequestPayload
import io.reactivex.Single

interface ReferralApi {

    @POST("api/v2/referrals")
    fun createReferral(@Body newlink: InviteLinkPayload): Single<Response<GeneralResponse>>

    @GET("api/v2/referrals")
    fun getReferral(): Single<Response<DataWrapper<String>>>

    @PUT("api/v2/referrals")
    fun updateReferral(@Body newlink: InviteLinkPayload): Single<Response<DataWrapper<String>>>

    /**
     * The reply is kept as raw ResponseBody without conversion, so a caller that reads it must
     * also close it.
     */
    @PUT("api/v2/invited_contacts/mark_invited")
    fun markContactsInvited(
        @Body invitedContacts: PostContactRequestPayload): Single<Response<ResponseBody>>
}
