/*
 * Fetches trending post pages when a paged list of Long page keys reaches its end, and stores the
 * posts locally. The end key is handed to a background task that calls the synchronized
 * requestAndSaveData. That method skips while busy, when signed out, or when the key is 0;
 * otherwise it asks the service for 10 posts starting at that key. Results go to loadState, the
 * next key goes back through setV3FeedNextPage, and posts are saved in the background under the
 * main feed source. The front-of-list and empty-list callbacks start no request.
 */
package app.di.module

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.chat.UserSession
import app.displaycase.ResponseCallback
import app.feed.service.PostFeedService
import app.feed3.PostFeedDao
import app.logging.Logger as VLog
import app.resource.Result
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.utils.extensions.runInBackground

/**
 * The paged items are Long values. The one at the end is passed to getPostFeedTrending as the page key.
 */
class V3PostFeedPagedSource(private val postFeedService: PostFeedService, private val postFeedDao: PostFeedDao, private val loadState: MutableLiveData<Result<Boolean>>, private var refresh: Boolean, private val setV3FeedNextPage: (Long) -> Unit) : PagedList.BoundaryCallback<Long>() {
    /**
     * Blocks new requests while one is in flight. It is cleared in both the success and the
     * failure callback.
     */
    @Volatile
    private var loading: Boolean = false

    /**
     * Written only on success and read only by the log line.
     */
    private var lastStartAt: Long? = -1

    override fun onItemAtFrontLoaded(itemAtFront: Long) {
        //never actually load the page again from the beginning
        loadPreviousPage(itemAtFront)
    }

    /**
     * called when there's available items to load before the current items
     */
    fun loadPreviousPage(itemAtFront: Long) {

    }

    override fun onItemAtEndLoaded(itemAtEnd: Long) {
        loadNextPage(itemAtEnd)
    }

    override fun onZeroItemsLoaded() {

    }

    fun loadNextPage(itemAtEnd: Long) {
        // requestAndSaveData runs off the calling thread, which is why it publishes Loading with
        // postValue.
        runInBackground {
            requestAndSaveData(itemAtEnd)
        }

    }

    @Synchronized
    private fun requestAndSaveData(itemAtEnd: Long) {
        if (loading) return

        VLog.d("requestAndSaveData, nextPage=$itemAtEnd, lastStartAt=$lastStartAt")

        // A key of 0 means there is no next page, because a successful response passes nextPage ?:
        // 0 to setV3FeedNextPage.
        if (loading || UserSession.currentUser == null || itemAtEnd == 0L) return

        //Start loading
        loadState.postValue(Result.Loading())
        loading = true

        // refresh stays true only until the first successful response, so only requests made
        // before then pass true to the service.
        postFeedService.getPostFeedTrending(itemAtEnd, 10, object : ResponseCallback<PostFeedService.TrendingPostsPage> {
            override fun onSuccess(result: PostFeedService.TrendingPostsPage) {
                VLog.d("Read followup batch of v3 posts, num=${result.posts.size} last=${result.posts.firstOrNull()?.id} nextPage=${result.nextPage}")
                loadState.value = Result.Success(true)
                lastStartAt = itemAtEnd
                loading = false
                refresh = false
                // Hands the next page key to the caller. When the response has none it passes 0,
                // which makes later calls with that key return early.
                setV3FeedNextPage(result.nextPage ?: 0)

                runInBackground {

                    postFeedDao.savePosts(result.posts, FeedSource.Type.MAIN)
                }
            }

            override fun onFailure(errMsg: String) {
                loading = false
                loadState.value = Result.Failure(Throwable(errMsg))
            }

        }, refresh)

    }
}
