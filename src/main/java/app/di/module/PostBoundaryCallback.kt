/*
 * Fetches video feed pages over the network when the paged list of posts runs out, then saves them
 * through the DAO. Both the empty-list and end-of-list signals lead into one request method, whose
 * guards allow one request at a time. A null cursor from the server stops all later requests, and
 * failures go to loadState and setRetry.
 */
package app.di.module

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.chat.UserSession
import app.displaycase.ResponseCallback
import app.feed.service.PostFeedService
import app.feed.service.PostFeedService.PostFeedResponse
import app.feed3.PostFeedDao
import app.resource.Result
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.GeneralResponse
import social.tsu.android.utils.extensions.runInBackground

class PostBoundaryCallback(
    private val postFeedService: PostFeedService,
    private val postFeedDao: PostFeedDao,
    private val loadState: MutableLiveData<Result<Boolean>>,
    private val useAltFeed: Boolean,
    private val setRetry: (() -> Unit) -> Unit
) : PagedList.BoundaryCallback<Post>() {
    private var loading = false
    private var endReached = false
    private var nextCursor: Long? = null
    private var lastItemId: Long = 0L
    private var requestedItemId: Long? = null

    override fun onZeroItemsLoaded() {
        requestAndSaveData()
    }

    override fun onItemAtFrontLoaded(itemAtFront: Post) {

    }

    override fun onItemAtEndLoaded(itemAtEnd: Post) {
        lastItemId = itemAtEnd.id
        // Keeps any cursor already given by the server; only when none is held does the last
        // post's timestamp start one.
        nextCursor = nextCursor ?: itemAtEnd.timestamp
        requestAndSaveData()
    }

    private fun requestAndSaveData() {
        // Both flags change only inside the callbacks, so a boundary signal that arrives while a
        // request is pending is dropped.
        if (loading || endReached) return

        if (UserSession.currentUser() == null) return

        // Skip if the page after this item was already requested
        if (requestedItemId == lastItemId) return

        loadState.value = Result.Loading()
        loading = true

        val postFeedCallback = object : ResponseCallback<PostFeedResponse> {
            override fun onSuccess(result: PostFeedResponse) {
                loadState.value = Result.Success(true)
                loading = false
                // Stores the last item seen when the response arrives, so the same end signal does
                // not fetch this page again.
                requestedItemId = lastItemId
                nextCursor = result.nextCursor
                // Once the cursor is null, every later call returns at the guard above.
                endReached = result.nextCursor == null
                runInBackground {
                    postFeedDao.savePosts(result.posts, FeedSource.Type.VIDEO_FEED)
                }
            }

            override fun generalError(response: GeneralResponse) {
                super.generalError(response)
            }

            override fun onFailure(errMsg: String) {
                loading = false
                loadState.value = Result.Failure(Throwable(errMsg))
                // Hand this request to the caller as the retry action
                setRetry(::requestAndSaveData)
            }
        }

        if (useAltFeed) {
            // Asks for 10 posts; the third argument is true only when no cursor is held yet.
            postFeedService.getVideoFeedV3(nextCursor, 10, nextCursor == null, postFeedCallback)
        } else {
            postFeedService.getVideoFeedV2(nextCursor, 10, postFeedCallback)
        }
    }
}
