/*
 * Defines the abstract data source for profile insights: a paged family tree, statistics for one
 * post overall or for a time frame going back a number of periods, a user's insights posts with
 * optional filter and page, and an insights user list. Each result arrives asynchronously through
 * a ResponseCallback rather than as a return value.
 */
package app.displaycase

import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.FamilyTreeResponse
import social.tsu.android.ui.user_profile.insights.InsightsPostsResponse
import social.tsu.android.ui.user_profile.insights.InsightsTimeFrame
import social.tsu.android.ui.user_profile.insights.PostStatisticsResponse

/**
 * Subclasses must implement all five fetches.
 */
abstract class InsightsRepository : BaseService() {

    /**
     * Fetch family tree for user
     */
    abstract fun getFamilyTree(page: Int, pageSize: Int, callback: ResponseCallback<FamilyTreeResponse>)

    /**
     * Fetch post statistics
     */
    abstract fun getPostStatistics(
        postId: Int,
        callback: ResponseCallback<PostStatisticsResponse>
    )

    /**
     * Fetch posts insights for selected time frame
     */
    abstract fun getPostStatisticsForPeriod(
        postId: Long,
        timeFrame: InsightsTimeFrame,
        backPeriods: Int,
        callback: ResponseCallback<PostStatisticsResponse>)

    /**
     * Fetch insights posts
     */
    abstract fun getInsightsPosts(
        userId: String?,
        filterId: Int?,
        page: Int?,
        callback: ResponseCallback<InsightsPostsResponse>
    )

    /**
     * Provides user list for insights
     */
    abstract fun getUserList(userId: String, callback: ResponseCallback<List<UserShortInfo>>)
}
