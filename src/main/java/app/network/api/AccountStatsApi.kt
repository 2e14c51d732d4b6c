/*
 * Declares Retrofit endpoints for account statistics: the family tree, post statistics by time
 * frame, top supporters and per-metric post lists. Each method returns an RxJava Single that emits
 * the whole Retrofit Response. A non-2xx status therefore arrives as a value to check, not as an
 * error.
 */
package app.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.FamilyTreeResponse
import social.tsu.android.network.model.TopSupportersResponse
import social.tsu.android.ui.user_profile.insights.InsightsPostsResponse
import social.tsu.android.ui.user_profile.insights.InsightsTimeFrame
import social.tsu.android.ui.user_profile.insights.PostStatisticsResponse
import io.reactivex.Single

interface AccountStatsApi {

    /**
     * Kotlin callers that omit sortBy send dir=desc.
     */
    @GET("api/v1/account/tree")
    fun getFamilyTreeNew(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("dir") sortBy: String = "desc"
    ): Single<Response<DataWrapper<FamilyTreeResponse>>>

    /**
     * Uses the same endpoint as getPostStatistics but sends no post_id. time_frame falls back to
     * InsightsTimeFrame.day.
     */
    @GET("api/v3/post_stats")
    fun getOverviewAnalytics(
        @Query("days_ago") daysAgo: Int,
        @Query("time_frame") timeFrame: InsightsTimeFrame = InsightsTimeFrame.day,
    ): Single<Response<DataWrapper<PostStatisticsResponse>>>

    /**
     * The leading slash makes this path resolve from the host root, not from the path part of the
     * base URL.
     */
    @GET("/api/v3/user/top_supporters")
    fun getTopSupporters(
        @Query("start_date") startDate: String
    ): Single<Response<TopSupportersResponse>>

    @GET("api/v3/post_stats")
    fun getPostStatistics(
        @Query("post_id") postId: Long,
        @Query("time_frame") timeFrame: InsightsTimeFrame,
        @Query("days_ago") daysAgo: Int
    ): Single<Response<DataWrapper<PostStatisticsResponse>>>


    /**
     * A null metric, daysAgo or page is left out of the query.
     */
    @GET("api/v3/post_stats/metrics")
    fun getPostsMetrics(
        @Query("metric") filter: String?,
        @Query("days_ago") daysAgo: Int?,
        @Query("page") page: Int?
    ): Single<Response<InsightsPostsResponse>>
}
