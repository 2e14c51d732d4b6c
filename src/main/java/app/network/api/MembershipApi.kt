/*
 * Declares membership actions on one membership ID, each a PUT or a DELETE, plus a GET for the
 * list. The six PUT actions differ only in the last path segment. All of them return an untyped
 * DataWrapper, so callers read success from the HTTP status in the Response, not from a typed
 * body.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.MembershipResponse
import io.reactivex.Single

interface MembershipApi {

    @PUT("api/v1/memberships/{membership_id}/accept")
    fun acceptMembership(@Path("membership_id") membershipId: Int): Single<Response<DataWrapper<Any>>>

    @PUT("api/v1/memberships/{membership_id}/refuse")
    fun refuseMembership(@Path("membership_id") membershipId: Int): Single<Response<DataWrapper<Any>>>

    @PUT("api/v1/memberships/{membership_id}/accept_promotion")
    fun acceptPromotion(@Path("membership_id") membershipId: Int): Single<Response<DataWrapper<Any>>>

    @PUT("api/v1/memberships/{membership_id}/decline_promotion")
    fun declinePromotion(@Path("membership_id") membershipId: Int): Single<Response<DataWrapper<Any>>>

    @PUT("api/v1/memberships/{membership_id}/demote")
    fun demoteMembership(@Path("membership_id") membershipId: Int): Single<Response<DataWrapper<Any>>>

    @PUT("api/v1/memberships/{membership_id}/promote")
    fun promoteMembership(@Path("membership_id") membershipId: Int): Single<Response<DataWrapper<Any>>>

    /**
     * This is the only call without an ID, and its reply is a MembershipResponse rather than a
     * DataWrapper.
     */
    @GET("api/v1/memberships")
    fun getMemberships(): Single<Response<MembershipResponse>>

    /**
     * Uses DELETE on the bare membership path instead of a named action segment.
     */
    @DELETE("api/v1/memberships/{membership_id}")
    fun removeMembership(@Path("membership_id") membershipId: Int): Single<Response<DataWrapper<Any>>>

}
