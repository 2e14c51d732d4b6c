/*
 * Declares direct-message calls: sending, reporting, marking as read, deleting a conversation,
 * listing contacted users and paging through one conversation. Three methods share the show
 * endpoint and differ only in the query keys they send. These give newer messages, an older page
 * or the latest page.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.data.local.entity.RecentContact
import social.tsu.android.network.model.CreateMessageDTO
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.MarkAsReadDTO
import social.tsu.android.network.model.Message
import social.tsu.android.network.model.ReportMessagePayload
import social.tsu.android.network.model.TsuResponse
import io.reactivex.Single

interface MessagesApi {

    @POST("api/v1/reports")
    fun reportMessage(@Body payload: ReportMessagePayload): Single<Response<DataWrapper<Any>>>

    @POST("api/v1/messages/create")
    fun createMessage(@Body createMessageDTO: CreateMessageDTO): Single<Response<DataWrapper<List<Message>>>>

    @DELETE("api/v1/conversation/{recipient_id}")
    fun deleteConversation(@Path("recipient_id") recipientId: Int): Single<Response<DataWrapper<TsuResponse>>>

    /**
     * Sends only after, which fetches messages newer than lastMessageId with no limit key.
     */
    @GET("api/v1/messages/show/{recipient_id}")
    fun getMessagesAfter(
        @Path("recipient_id") recipientId: Int,
        @Query("after") lastMessageId: Int
    ): Single<Response<DataWrapper<List<Message>>>>

    /**
     * Pages backwards from beforeMessageId, with limit capping the page size.
     */
    @GET("api/v1/messages/show/{recipient_id}")
    fun getMessagesBefore(
        @Path("recipient_id") recipientId: Int,
        @Query("limit") limit: Int,
        @Query("before") beforeMessageId: Int
    ): Single<Response<DataWrapper<List<Message>>>>


    /**
     * A null limit or timestamp is left out of the query, while search is always sent.
     */
    @GET("api/v1/messages/contacted-users")
    fun getContactedUsers(
        @Query("search") search: String,
        @Query("limit") limit: Int?,
        @Query("until") timestamp: Int?
    ): Single<Response<DataWrapper<List<RecentContact>>>>

    @POST("api/v1/messages/mark")
    fun markMessagesAsRead(@Body markAsReadDTO: MarkAsReadDTO): Single<Response<DataWrapper<List<Message>>>>

    /**
     * Sends only limit, with no before or after key.
     */
    @GET("api/v1/messages/show/{recipient_id}")
    fun getLatestMessages(
        @Path("recipient_id") recipientId: Int,
        @Query("limit") limit: Int
    ): Single<Response<DataWrapper<List<Message>>>>
}
