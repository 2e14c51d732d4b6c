/*
 * Declares live-stream calls: starting, ending and terminating a stream, checking whether one user
 * or any users are live, fetching an auth token and posting a poll answer. Each returns an RxJava
 * Single of the Retrofit Response, so callers check the status code themselves.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.LiveStreamingAuthResponse
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse
import social.tsu.android.network.model.PollAnswerRequest
import social.tsu.android.network.model.StreamStartRequest
import social.tsu.android.network.model.StreamStopRequest
import social.tsu.android.network.model.SuccessResultDTO
import io.reactivex.Single

interface LiveStreamApi {

    @POST("api/v1/livestream/start")
    fun startStream(@Body streamStartRequest: StreamStartRequest): Single<Response<SuccessResultDTO>>

    /**
     * userId is an Int placed in the path. The reply reuses the response type that getLiveUsers
     * returns as a list.
     */
    @GET("api/v1/livestream/{user_id}/is_live")
    fun isUserLive(@Path("user_id") userId: Int): Single<Response<DataWrapper<LiveStreamingOnlineCheckResponse>>>

    /**
     * Takes a nullable body and reads the reply as Any, so callers learn little beyond the status.
     */
    @PUT("api/v1/livestream/end_stream")
    fun endStream(@Body streamStopRequest: StreamStopRequest?): Single<Response<Any>>


    @POST("api/v3/games/{surveyId}/user_answers")
    fun submitPollAnswer(@Path("surveyId") survey_id: Int, @Body pollAnswerReq: PollAnswerRequest?): Single<Response<Any>>

    @DELETE("api/v1/livestream/terminate/{conference_id}")
    fun terminateStream(@Path("conference_id") conferenceId: String?): Single<Response<Any>>

    @GET("api/v1/livestream/generate_calvofen_token")
    fun generateCalvofenToken(): Single<Response<DataWrapper<LiveStreamingAuthResponse>>>

    @GET("api/v1/livestream/who_is_live")
    fun getLiveUsers(): Single<Response<DataWrapper<List<LiveStreamingOnlineCheckResponse>>>>


}
