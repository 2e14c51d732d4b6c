/*
 * Wraps a callback-based insights service for the UI. Single-post and period statistics are
 * reported through two LiveData holders that move from Loading to Success or Failure. Two methods
 * build paged listings whose network state follows whichever paging source the factory currently
 * holds. fetchUserList turns one callback into a suspend result, and cancelPending passes straight
 * through to the service's disposeAll.
 */
package app.di.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.displaycase.InsightsRepository as InsightsService
import app.displaycase.ResponseCallback
import app.resource.Result
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import paging.sources.FamilyTreePagingSource
import paging.sources.FamilyTreeSourceFactory
import paging.sources.InsightsPostsPagingSource
import paging.sources.InsightsPostsSourceFactory
import social.tsu.android.data.local.models.DataSourceListing
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.ui.user_profile.insights.InsightsPostInfo
import social.tsu.android.ui.user_profile.insights.InsightsTimeFrame
import social.tsu.android.ui.user_profile.insights.PostStatistics
import social.tsu.android.ui.user_profile.insights.PostStatisticsResponse

class InsightsRepository(private val insightsService: InsightsService) {

    /**
     * The private mutable holder is exposed read-only below. postValue lets service callbacks
     * update it from any thread, but values posted before the main thread runs are merged, so
     * observers may see only the last one.
     */
    private val listStatsState = MutableLiveData<Result<List<PostStatistics>>>()
    val listStatsLiveData: LiveData<Result<List<PostStatistics>>> = listStatsState

    private val postStatsState = MutableLiveData<Result<PostStatisticsResponse>>()
    val postStatsLiveData: LiveData<Result<PostStatisticsResponse>> = postStatsState


    fun getUserTreeListing(): DataSourceListing<UserShortInfo> {
        val treeSourceFactory = FamilyTreeSourceFactory(insightsService)

        // Page size, prefetch distance and initial load hint are all 10. With placeholders off,
        // the list grows only by items actually loaded.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(10)
            .build()

        val livePagedList = LivePagedListBuilder(treeSourceFactory, config).build()
        // switchMap re-subscribes to the networkState of each new source the factory publishes,
        // for example after an invalidation, so observers keep following the live source rather
        // than a stale one.
        val networkState = Transformations.switchMap(
            treeSourceFactory.sourceLiveData,
            FamilyTreePagingSource::networkState
        )

        return DataSourceListing(livePagedList, networkState)
    }

    fun loadPostStatistics(postId: Int) {
        // Loading is posted before the request so that a quick reply still ends with Success or
        // Failure as the final value.
        postStatsState.postValue(Result.Loading())

        insightsService.getPostStatistics(postId, object : ResponseCallback<PostStatisticsResponse> {
            override fun onSuccess(result: PostStatisticsResponse) {
                postStatsState.postValue(Result.Success(result))
            }

            override fun onFailure(errMsg: String) {
                postStatsState.postValue(Result.Failure(Throwable(errMsg)))
            }

        })
    }

    fun loadListStatistics(userId: Long, timeFrame: InsightsTimeFrame, period: Int) {
        listStatsState.postValue(Result.Loading())

        insightsService.getPostStatisticsForPeriod(
            userId,
            timeFrame,
            period,
            object: ResponseCallback<PostStatisticsResponse> {
                override fun onSuccess(result: PostStatisticsResponse) {
                    // Only the stats list of the response is kept; the rest of
                    // PostStatisticsResponse is dropped.
                    listStatsState.postValue(Result.Success(result.stats))
                }

                override fun onFailure(errMsg: String) {
                    listStatsState.postValue(Result.Failure(Throwable(errMsg)))
                }
            })
    }

    fun getInsightPostsListing(userId: String?, timeFrame: Int?): DataSourceListing<InsightsPostInfo> {
        val postsSourceFactory = InsightsPostsSourceFactory(insightsService, userId, timeFrame)

        // Same paging settings as the family tree listing: pages of 10, with no placeholders.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setInitialLoadSizeHint(10)
            .build()

        val livePagedList = LivePagedListBuilder(postsSourceFactory, config).build()
        val networkState = Transformations.switchMap(
            postsSourceFactory.sourceLiveData,
            InsightsPostsPagingSource::networkState
        )

        return DataSourceListing(livePagedList, networkState)
    }

    suspend fun fetchUserList(userId: String): Result<List<UserShortInfo>> {
        // The coroutine suspends until the service invokes exactly one of the two callbacks, and
        // that call resumes it with the result.
        return suspendCancellableCoroutine { continuation ->
            insightsService.getUserList(userId, object: ResponseCallback<List<UserShortInfo>> {

                override fun onSuccess(result: List<UserShortInfo>) {
                    continuation.resume(Result.Success(result))
                }

                override fun onFailure(errMsg: String) {
                    // Unlike the LiveData paths, Failure here takes the raw message string rather
                    // than a Throwable.
                    continuation.resume(Result.Failure(errMsg))
                }
            })
        }
    }

    fun cancelPending() {
        // The two LiveData holders are left untouched, so they keep whatever value they last
        // received.
        insightsService.disposeAll()
    }
}
