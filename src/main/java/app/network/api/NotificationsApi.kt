/*
 * Declares notification calls for one user ID. They mark the feed seen, mark one notification
 * read, read the summary and a cursor-paged feed, and read or replace subscription settings. Every
 * path carries the user ID. The subscription GET and PUT return the same
 * TsuNotificationSubscriptions type, so an update returns the same shape that is read.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.data.local.models.TsuNotificationSubscriptions
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.network.model.MarkSeenRequest
import social.tsu.android.network.model.NotificationFeedResponse
import social.tsu.android.network.model.NotificationSummaryResponse
import social.tsu.android.network.model.NotificationsSeenResponse
import social.tsu.android.network.model.UpdateSubscriptionRequest
import io.reactivex.Single

interface NotificationsApi {
    /**
     * This path and the next one start with a slash, so they resolve from the host root. The other
     * calls here resolve under the base URL.
     */
    @PATCH("/api/v2/users/{id}/notifications/seen")
    fun markNotificationsSeen(
        @Path("id") userId: Int,
        @Body markSeenRequest: MarkSeenRequest
    ): Single<Response<NotificationsSeenResponse>>

    @PATCH("/api/v2/users/{id}/notification/{notification_id}/read")
    fun markNotificationRead(
        @Path("id") userId: Int,
        @Path("notification_id") notificationId: Int,
    ): Single<Response<GeneralResponse>>

    @GET("api/v2/users/{id}/notifications/subscriptions")
    fun getNotificationSubscriptions(
        @Path("id") userId: Int,
    ): Single<Response<TsuNotificationSubscriptions>>

    @GET("api/v2/users/{id}/notifications/summary")
    fun getNotificationSummary(
        @Path("id") userId: Int,
    ): Single<Response<NotificationSummaryResponse>>

    /**
     * A null cursor or limit is left out of the query.
     */
    @GET("api/v2/users/{id}/notifications/feed")
    fun getNotificationFeed(
        @Path("id") userId: Int,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Single<Response<NotificationFeedResponse>>

    @PUT("api/v2/users/{id}/notifications/subscriptions")
    fun updateNotificationSubscriptions(
        @Path("id") userId: Int,
        @Body updateSubscriptionRequest: UpdateSubscriptionRequest,
    ): Single<Response<TsuNotificationSubscriptions>>

}
