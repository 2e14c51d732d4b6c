/*
 * Tests OverviewViewModel with Answering, a hand-written insights service that records the id
 * passed to each getPostStatistics call and replies through a lambda chosen by the test. Each of
 * its other calls does nothing. Each test wraps it in the DI repository, observes the view model's
 * LiveData forever, calls loadOverviewAnalytics and idles the main looper so posted values arrive.
 * The recorded ids show how many days were requested: 7 by default, 30 for this month, and none
 * for a label that names no period.
 */
package social.tsu.android.ui.user_profile.insights

import android.os.Looper
import app.di.analyticsHelper
import app.displaycase.ResponseCallback
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.FamilyTreeResponse
import social.tsu.android.ui.user_profile.insights.overview.FilterType
import social.tsu.android.ui.user_profile.insights.overview.OverviewFilterItem
import social.tsu.android.ui.user_profile.insights.overview.OverviewViewModel
import java.util.Date
import app.di.module.InsightsRepository as Repository
import app.displaycase.InsightsRepository as Service

/**
 * The overview's rules: the statistics become five filters (supports first) with their totals,
 * one chart point a day and the server's percent change; a failure empties them and carries the
 * message; the selected period decides how many days are asked for.
 */
@RunWith(RobolectricTestRunner::class)
class OverviewViewModelTest {

    /**
     * The answer lambda gets the id and the callback, so each test picks success, failure or
     * silence; asked keeps every call in order.
     */
    private class Answering(val answer: (Int, ResponseCallback<PostStatisticsResponse>) -> Unit) : Service() {
        val asked = ArrayList<Int>()
        override val tag = "test"
        override val disposables = CompositeDisposable()
        override fun getFamilyTree(page: Int, pageSize: Int, callback: ResponseCallback<FamilyTreeResponse>) = Unit
        override fun getPostStatistics(postId: Int, callback: ResponseCallback<PostStatisticsResponse>) {
            asked.add(postId)
            answer(postId, callback)
        }
        override fun getPostStatisticsForPeriod(postId: Long, timeFrame: InsightsTimeFrame, backPeriods: Int,
                                                callback: ResponseCallback<PostStatisticsResponse>) = Unit
        override fun getInsightsPosts(userId: String?, filterId: Int?, page: Int?, callback: ResponseCallback<InsightsPostsResponse>) = Unit
        override fun getUserList(userId: String, callback: ResponseCallback<List<UserShortInfo>>) = Unit
    }

    private val app = RuntimeEnvironment.getApplication() as TsuApplication

    /**
     * Builds one day n days after the epoch (n * 86,400,000 ms), with views first, supports fifth
     * and the fixed counts 1, 0 and 2 in between.
     */
    private fun day(n: Long, supports: Long, views: Long) =
        PostStatistics(views, 1, 0, 2, supports, Date(n * 86_400_000L))

    @Test
    fun statisticsBecomeFiveFiltersWithTotalsPointsAndChanges() {
        val service = Answering { _, callback ->
            callback.onSuccess(PostStatisticsResponse(listOf(day(2, 3, 10), day(3, 4, 5)), PostPercentChanges(-20, 0, 15, 0, 40)))
        }
        // The analytics helper is the real one from the application's component; only the service
        // is replaced.
        val model = OverviewViewModel(Repository(service), app.component().analyticsHelper())
        var items: List<OverviewFilterItem> = emptyList()
        model.analyticsLiveData.observeForever { items = it }
        model.loadOverviewAnalytics()
        // The results are posted to the main looper, so it is idled before anything is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(7), service.asked)
        assertEquals(listOf(FilterType.SUPPORTERS, FilterType.VIEWS, FilterType.LIKES, FilterType.SHARES, FilterType.COMMENTS),
            items.map { it.filterType })
        // Totals over the two days: supports 3 + 4 = 7, views 10 + 5 = 15, likes 2 + 2 = 4, shares
        // 0, comments 1 + 1 = 2.
        assertEquals(listOf(7L, 15L, 4L, 0L, 2L), items.map { it.counterValue })
        // The server's changes come in a different order from the filters: their last value, 40,
        // goes to supports, and their first, -20, goes to views.
        assertEquals(listOf(40, -20, 15, 0, 0), items.map { it.percentChanges })
        // The supports chart gets one point a day in the days' order: 3, then 4.
        assertEquals(listOf(3L, 4L), items[0].chartItemList.map { it.count })
    }

    @Test
    fun aFailureEmptiesTheFiltersAndCarriesTheMessage() {
        val service = Answering { _, callback -> callback.onFailure("Server down") }
        val model = OverviewViewModel(Repository(service), app.component().analyticsHelper())
        var items: List<OverviewFilterItem>? = null
        var error: String? = null
        model.analyticsLiveData.observeForever { items = it }
        // getContentIfNotHandled hands out the event's message once.
        model.errorLiveData.observeForever { error = it.getContentIfNotHandled() }
        // Choosing this month before loading makes the request ask for 30 days instead of 7.
        model.selectedTimelineLabel.value = R.string.calendar_dialog_this_month
        model.loadOverviewAnalytics()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(30), service.asked)
        assertEquals(emptyList<OverviewFilterItem>(), items)
        assertEquals("Server down", error)
    }

    @Test
    fun aLabelOfNoPeriodAsksForNothing() {
        val service = Answering { _, _ -> }
        val model = OverviewViewModel(Repository(service), app.component().analyticsHelper())
        // This string names a tab, not a period, so it maps to no period and loadOverviewAnalytics
        // asks the service for nothing; a null label also maps to null.
        model.selectedTimelineLabel.value = R.string.insights_tab_title_posts
        model.loadOverviewAnalytics()
        assertEquals(emptyList<Int>(), service.asked)
        assertNull(model.mapTimelineToPeriod(null))
    }
}
