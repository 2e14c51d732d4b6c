/*
 * Pages a user's insights posts, narrowed by an optional filter, keyed by page number. loadInitial
 * fetches page 1 and returns 2 as the next key. loadAfter fetches the following pages and advances
 * the stored key until a page is empty. Each load posts LOADING, then LOADED or an error, to
 * networkState.
 */
package paging.sources

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.displaycase.InsightsRepository
import app.displaycase.ResponseCallback
import social.tsu.android.data.local.models.NetworkState
import social.tsu.android.ui.user_profile.insights.InsightsPostInfo
import social.tsu.android.ui.user_profile.insights.InsightsPostsResponse

class InsightsPostsPagingSource(
    private val insightsService: InsightsRepository,
    private val userId: String?,
    private val filterId: Int?
) : PageKeyedDataSource<Int, InsightsPostInfo>() {
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Set to 2 by loadInitial and advanced by loadAfter; it is null before the first successful
     * load.
     */
    private var nextKey: Int? = null

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, InsightsPostInfo>
    ) {
        networkState.postValue(NetworkState.LOADING)
        // No page size is sent, so params.requestedLoadSize has no effect on these requests.
        insightsService.getInsightsPosts(userId, filterId, params.key,
            object : ResponseCallback<InsightsPostsResponse> {
                override fun onSuccess(result: InsightsPostsResponse) {
                    networkState.postValue(NetworkState.LOADED)
                    // After page 1 the key is 2. A non-empty page 2 yields 3, and an empty page
                    // yields null, which stops appending.
                    nextKey = if (result.data.isNotEmpty()) {
                        nextKey?.plus(1)
                    } else {
                        null
                    }
                    callback.onResult(result.data, nextKey)
                }

                override fun onFailure(errMsg: String) {
                    networkState.postValue(NetworkState.error(errMsg))
                }
            })
    }

    override fun loadBefore(
        params: LoadParams<Int>, callback: LoadCallback<Int, InsightsPostInfo>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, InsightsPostInfo>
    ) {
        networkState.postValue(NetworkState.LOADING)
        insightsService.getInsightsPosts(
            userId = userId,
            filterId = filterId,
            page = 1,
            callback = object : ResponseCallback<InsightsPostsResponse> {
                override fun onSuccess(result: InsightsPostsResponse) {
                    networkState.postValue(NetworkState.LOADED)
                    nextKey = 2
                    // A null previous key means no pages are loaded before page 1.
                    callback.onResult(result.data, null, nextKey)
                }

                override fun onFailure(errMsg: String) {
                    networkState.postValue(NetworkState.error(errMsg))
                }
            })
    }
}
