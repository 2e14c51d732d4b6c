/*
 * Declares comment and reply endpoints, all returning a Single of Response. Several methods share
 * a path and differ only in their query parameters. Comment ids are typed Long for fetching and
 * replying but Int for liking, unliking and deleting. Callers must match those types, and Kotlin
 * default arguments fill in page sizes when they are omitted.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.CommentDTO
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.ReportCommentPayload
import social.tsu.android.network.model.TsuResponse
import io.reactivex.Single

interface CommentApi {

    /**
     * Kotlin callers that omit count send count=5. getReplies uses the same path but requires
     * count and adds before for paging back.
     */
    @GET("api/v1/comments/reply/{comment_id}")
    fun getPostCommentsReply(
        @Path("comment_id") commentId: Long,
        @Query("count") count: Int = 5
    ): Single<Response<DataWrapper<List<Comment>>>>

    @GET("api/v1/comments/reply/{comment_id}")
    fun getReplies(
        @Path("comment_id") commentId: Long,
        @Query("count") count: Int,
        @Query("before") lastId: Long
    ): Single<Response<DataWrapper<List<Comment>>>>

    /**
     * The like, unlike and delete endpoints take an Int id, so a Long comment id from the fetch
     * methods must be narrowed first.
     */
    @PATCH("api/v1/comments/{commentId}/unlike")
    fun unlikeComment(@Path("commentId") commentId: Int): Single<Response<TsuResponse>>

    @PATCH("api/v1/comments/{commentId}/like")
    fun likeComment(@Path("commentId") commentId: Int): Single<Response<TsuResponse>>

    /**
     * Shares its path with getMorePostComments; this one filters with since, a timestamp, whereas
     * that one pages with after, a comment id.
     */
    @GET("api/v1/comments/{postId}")
    fun getCommentsSince(@Path("postId") postId: Long,
                         @Query("since") postTimestamp: Long): Single<Response<DataWrapper<List<Comment>>>>

    @POST(value = "api/v1/comments/{postId}")
    fun postComment(@Path("postId") postId: Long,
                    @Body payload: CommentDTO): Single<Response<DataWrapper<Comment>>>

    @POST(value = "api/v1/reports")
    fun reportComment(@Body payload: ReportCommentPayload): Single<Response<TsuResponse>>

    @POST(value = "api/v1/comments/reply/{comment_id}")
    fun postReply(@Path("comment_id") commentId: Long,
                    @Body payload: CommentDTO): Single<Response<DataWrapper<Comment>>>

    @DELETE(value = "api/v1/comments/{commentId}")
    fun deleteComment(@Path("commentId") commentId: Int): Single<Response<TsuResponse>>

    /**
     * Omitting count from Kotlin sends count=25.
     */
    @GET("api/v1/comments/{postId}")
    fun getMorePostComments(@Path("postId") postId: Long,
                        @Query("after") lastCommentId: Int,
                        @Query("count") count: Int = 25
    ): Single<Response<DataWrapper<List<Comment>>>>
}
