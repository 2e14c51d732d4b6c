/*
 * Declares Retrofit calls that fetch topic categories and post the user's selected interests, the
 * latter answering with the selected topics. Both paths start with a slash and resolve from the
 * host root.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import social.tsu.android.network.model.InterestsPayload
import social.tsu.android.network.model.group.topic.SelectedTopicResponse
import social.tsu.android.network.model.group.topic.TopicCategoryResponse

interface TopicApi {
    @GET("/api/v3/groups/topics")
    fun getTopicCategories(): Single<Response<TopicCategoryResponse>>

    @POST("/api/v3/user/interests")
    fun updateInterests(@Body payload: InterestsPayload): Single<Response<SelectedTopicResponse>>
}
