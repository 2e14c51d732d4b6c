/*
 * Fills the local post store from the network as a paged list of posts reaches its end. Both the
 * end-of-list and empty-list callbacks call requestAndSaveData. It first checks a set of guards,
 * then fetches 10 posts from the current cursor. It reports Loading, Success or Failure to
 * loadState and saves the posts in the background under the main feed source. The cursor and guard
 * fields are kept across calls, and resetState makes paging restart.
 */
package app.di.module

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.chat.UserSession
import app.displaycase.ResponseCallback
import app.feed.service.PostFeedService
import app.feed3.PostFeedDao
import app.resource.Result
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.utils.extensions.runInBackground

class PostFeedPagedSource(private val postFeedService: PostFeedService, private val postFeedDao: PostFeedDao, private val loadState: MutableLiveData<Result<Boolean>>, private val setRetry: (() -> Unit) -> Unit) : PagedList.BoundaryCallback<Post>() {


    /**
     * Cursor sent to getPostFeed. While it is null it is seeded from the end item's timestamp, and
     * after that each response's nextCursor replaces it.
     */
    var nextStartAt: Long? = null
    private var lastItemId: Long = 0L
    /**
     * End item id of the last request. A later call for the same id is ignored until a failure or
     * resetState clears this field.
     */
    private var requestedLastId: Long? = null
    private var loading: Boolean = false
    private var endReached: Boolean = false
    override fun onItemAtFrontLoaded(itemAtFront: Post) {
        //never actually load the page again from the beginning
    }

    override fun onItemAtEndLoaded(itemAtEnd: Post) {
        this.lastItemId = itemAtEnd.id
        this.nextStartAt = this.nextStartAt ?: itemAtEnd.timestamp
        requestAndSaveData()
    }

    override fun onZeroItemsLoaded() {
        requestAndSaveData()
    }

    private fun requestAndSaveData() {
        if (loading) return
        if (UserSession.currentUser == null) return
        // Example: after a request for end item 42, a second call for item 42 returns here. With
        // an empty list, lastItemId stays 0, so a repeated onZeroItemsLoaded is blocked in the
        // same way.
        if (requestedLastId != null && requestedLastId == lastItemId) return
        if (endReached) return

        //Start loading
        loadState.value = Result.Loading()
        val lastId = lastItemId
        requestedLastId = lastId
        loading = true

        postFeedService.getPostFeed(nextStartAt, 10, object : ResponseCallback<PostFeedService.PostFeedResponse> {
            override fun onSuccess(result: PostFeedService.PostFeedResponse) {
                loadState.value = Result.Success(true)
                loading = false
                nextStartAt = result.nextCursor
                // A page that has posts but no cursor, or a cursor but no posts, does not end
                // paging.
                endReached = result.posts.isEmpty() && result.nextCursor == null
                runInBackground {

                    postFeedDao.savePosts(result.posts, FeedSource.Type.MAIN)
                }
            }

            override fun onFailure(errMsg: String) {
                loading = false
                // allow the retry to request the same page again
                requestedLastId = null
                loadState.value = Result.Failure(Throwable(errMsg))
                // Gives the caller a function that reruns this request with the current cursor and
                // guards.
                setRetry(::requestAndSaveData)
            }

        })

    }

    /**
     * Clears the cursor, the duplicate guard and the end flag so the next boundary callback
     * requests from the start. lastItemId and loading are kept.
     */
    fun resetState() {
        nextStartAt = null
        requestedLastId = null
        endReached = false
    }
}
