/*
 * Feeds the insights overview screen with a paged family-tree listing and five metric summaries
 * built from post statistics. The screen calls loadOverviewAnalytics, and the repository publishes
 * its result into postStatsLiveData. Two mapped streams read that same source: one builds the
 * metric items, and the other carries a one-shot error message. currentFilter holds the selected
 * metric and starts at supporters. Pending repository work is cancelled when the model is cleared.
 */
package social.tsu.android.ui.user_profile.insights.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.chat.OneShot
import org.threeten.bp.DateTimeUtils
import app.di.module.InsightsRepository
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.data.local.models.NetworkState
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.ChartItem
import social.tsu.android.ui.user_profile.insights.BaseInsightsViewModel

class OverviewViewModel(
    private val insightsRepository: InsightsRepository,
    private val analyticsHelper: AnalyticsHelper
) : BaseInsightsViewModel() {

    /**
     * Holds which metric the screen has selected; setSelectedFilter is its only writer here.
     */
    val currentFilter = MutableLiveData(FilterType.SUPPORTERS)

    /**
     * The listing is requested once, when the model is built, and its load state and paged list
     * are passed through unchanged.
     */
    private val familyTreeData = insightsRepository.getUserTreeListing()
    val familyTreeLoadState: LiveData<NetworkState> = familyTreeData.loadState
    val familyTreePagedList = familyTreeData.pagedList

    /**
     * Recomputed on each emission of postStatsLiveData while observed. Any result other than
     * Success yields an empty list.
     */
    val analyticsLiveData = insightsRepository.postStatsLiveData.map { response ->
        when (response) {
            is Result.Success -> {
                val statistics = response.data
                // Totals are summed as Long, so large Int counts across many days cannot overflow.
                // For example, view counts 3 and 5 on two days give 8.
                val views = statistics.stats.sumOf { it.viewCount.toLong() }
                val comments = statistics.stats.sumOf { it.commentCount.toLong() }
                val shares = statistics.stats.sumOf { it.shareCount.toLong() }
                val likes = statistics.stats.sumOf { it.likeCount.toLong() }
                val supports = statistics.stats.sumOf { it.supportCount.toLong() }
                val supportChartItems: MutableList<ChartItem> = mutableListOf()
                // Builds one point per stats entry, in the entries' order. x is the entry date as
                // an epoch day and y is that day's supporter count. A null date falls back to
                // millisecond 0, which puts the point at the 1970 epoch start as seen in the
                // default time zone.
                statistics.stats.forEach {
                    supportChartItems.addAll(listOf(
                        ChartItem(
                            DateTimeUtils.toLocalDate(java.sql.Date(it.date?.time ?: 0L)).toEpochDay(),
                            it.supportCount.toLong()
                        )
                    )
                    )
                }
                val supportChartPercentage = statistics.percent_changes.supportPercentChange
                val supportFilterItem = OverviewFilterItem(
                    type = FilterType.SUPPORTERS,
                    iconRes = R.drawable.ic_overview_support,
                    totalAmount = supports,
                    chartValues = supportChartItems,
                    chartPercentage = supportChartPercentage
                )

                // The same per-day build repeats for views, likes, shares and comments. Each copy
                // differs only in the count it reads, its percentage field and its icon.
                val viewChartItems: MutableList<ChartItem> = mutableListOf()
                statistics.stats.forEach {
                    viewChartItems.addAll(listOf(
                        ChartItem(
                            DateTimeUtils.toLocalDate(java.sql.Date(it.date?.time ?: 0L)).toEpochDay(),
                            it.viewCount.toLong()
                        )
                    )
                    )
                }
                val viewChartPercentage = statistics.percent_changes.viewPercentChange
                val views_item = OverviewFilterItem(
                    type = FilterType.VIEWS,
                    iconRes = R.drawable.ic_overview_view,
                    totalAmount = views,
                    chartValues = viewChartItems,
                    chartPercentage = viewChartPercentage
                )

                val likeChartItems: MutableList<ChartItem> = mutableListOf()
                statistics.stats.forEach {
                    likeChartItems.addAll(listOf(
                        ChartItem(
                            DateTimeUtils.toLocalDate(java.sql.Date(it.date?.time ?: 0L)).toEpochDay(),
                            it.likeCount.toLong()
                        )
                    )
                    )
                }
                val likeChartPercentage = statistics.percent_changes.likePercentChange
                val likes_item = OverviewFilterItem(
                    type = FilterType.LIKES,
                    iconRes = R.drawable.ic_overview_like,
                    totalAmount = likes,
                    chartValues = likeChartItems,
                    chartPercentage = likeChartPercentage
                )

                val shareChartItems: MutableList<ChartItem> = mutableListOf()
                statistics.stats.forEach {
                    shareChartItems.addAll(listOf(
                        ChartItem(
                            DateTimeUtils.toLocalDate(java.sql.Date(it.date?.time ?: 0L)).toEpochDay(),
                            it.shareCount.toLong()
                        )
                    )
                    )
                }
                val shareChartPercentage = statistics.percent_changes.sharePercentChange
                val shares_item = OverviewFilterItem(
                    type = FilterType.SHARES,
                    iconRes = R.drawable.ic_overview_share,
                    totalAmount = shares,
                    chartValues = shareChartItems,
                    chartPercentage = shareChartPercentage
                )

                val commentsChartItems: MutableList<ChartItem> = mutableListOf()
                statistics.stats.forEach {
                    commentsChartItems.addAll(listOf(
                        ChartItem(
                            DateTimeUtils.toLocalDate(java.sql.Date(it.date?.time ?: 0L)).toEpochDay(),
                            it.commentCount.toLong()
                        )
                    )
                    )
                }
                val commentChartPercentage = statistics.percent_changes.commentPercentChange
                val comments_item = OverviewFilterItem(
                    type = FilterType.COMMENTS,
                    iconRes = R.drawable.ic_overview_comments,
                    totalAmount = comments,
                    chartValues = commentsChartItems,
                    chartPercentage = commentChartPercentage
                )

                // Item order is fixed as supporters, views, likes, shares, comments, whatever the
                // current filter is.
                listOf(supportFilterItem, views_item, likes_item, shares_item, comments_item)
            }
            else -> emptyList()
        }
    }

    /**
     * Reads the same source as analyticsLiveData. Every non-failure emission carries a null
     * message, so null content means no error.
     */
    val errorLiveData = insightsRepository.postStatsLiveData.map { result ->
        when (result) {
            is Result.Failure -> OneShot<String?>(result.throwable.message)
            else -> OneShot<String?>(null)
        }
    }

    fun setSelectedFilter(selectedFilter: FilterType) {
        // Assigns value directly, so this must be called on the main thread.
        currentFilter.value = selectedFilter
    }

    /**
     * Starts a load for the period mapped from the base class's selected timeline label; the
     * result arrives later through postStatsLiveData, not as a return value.
     */
    fun loadOverviewAnalytics() {
        // If the label maps to null, nothing is requested and both streams keep their last value.
        mapTimelineToPeriod(selectedTimelineLabel.value)?.let {
            insightsRepository.loadPostStatistics(it.days)
        }
    }

    fun logIndicativeEvent(event: String) {
        analyticsHelper.logEvent(event)
    }

    override fun onCleared() {
        // Cancels pending repository requests before the base class's own cleanup runs.
        insightsRepository.cancelPending()
        super.onCleared()
    }
}
