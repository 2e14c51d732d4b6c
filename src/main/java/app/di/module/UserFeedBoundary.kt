package app.di.module

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.displaycase.ResponseCallback
import app.feed.service.PostFeedService
import app.feed3.PostFeedDao
import app.logging.AppLog
import app.resource.Result
import app.chat.UserSession
import com.google.firebase.crashlytics.FirebaseCrashlytics
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.utils.extensions.runInBackground

/**
 * Requests the page after lastPostId when the list is empty or its last item was loaded, and saves
 * the received posts to the cache.
 */
class UserFeedBoundary(
    private val userId: Int,
    private val postFeedService: PostFeedService,
    private val postFeedDao: PostFeedDao,
    private val loadState: MutableLiveData<Result<Boolean>>,
    private val setRetry: (() -> Unit) -> Unit
) : PagedList.BoundaryCallback<Post>() {

    private var isRequesting: Boolean = false
    private var lastPostId: Long? = null
    /**
     * A request is skipped while this equals a non-null lastPostId, so each cursor is requested once.
     */
    private var lastRequestedId: Long? = null
    private var endReached = false

    // number of loaded items and time of the last update,
    // reported when saving the posts runs out of memory
    private var loadedCount = 0
    private var lastUpdateTime: Long = 0

    private fun requestAndSaveData() {
        // nothing is requested without a session or while a request is running,
        // the end was reached or this page was already requested
        if (isRequesting || endReached || UserSession.getCurrentSession() == null ||
            (lastPostId != null && lastRequestedId == lastPostId)
        ) {
            return
        }

        loadState.postValue(Result.Loading())
        isRequesting = true
        lastRequestedId = lastPostId

        postFeedService.getUserPostFeed(userId, lastRequestedId, object : ResponseCallback<List<Post>> {
            override fun onSuccess(result: List<Post>) {
                loadState.postValue(Result.Success(true))

                // skip `is_share` posts
                val posts = mutableListOf<Post>()
                result.forEach {
                    if (!it.is_share) {
                        posts.add(it)
                    }
                }

                isRequesting = false
                // The end is decided on the unfiltered result, so a page made only of shared posts
                // does not stop paging.
                endReached = result.isEmpty()
                // Counts every received post, including skipped shares.
                loadedCount += result.size

                val currentTime = System.currentTimeMillis()
                // On the first response lastUpdateTime is 0, so this is the full current epoch
                // time in milliseconds.
                val millsPassed = currentTime - lastUpdateTime
                lastUpdateTime = currentTime

                runInBackground {
                    try {
                        // after getting the response we save it to the cache
                        postFeedDao.savePosts(posts, FeedSource.Type.USER)
                    } catch (error: OutOfMemoryError) {
                        AppLog.error("UserFeedBoundary", "Can't save posts", error)

                        FirebaseCrashlytics.getInstance().apply {
                            log("Loaded $loadedCount items for user feed")
                            log("Last update $millsPassed mills ago")
                            recordException(error)
                        }
                    }
                }
            }

            override fun onFailure(errMsg: String) {
                isRequesting = false
                lastRequestedId = null
                loadState.postValue(Result.Failure(Throwable(errMsg)))
                // The caller decides when to run the retry; loadState already carries the error
                // message.
                setRetry(::requestAndSaveData)
            }
        })
    }

    override fun onZeroItemsLoaded() {
        requestAndSaveData()
    }

    override fun onItemAtEndLoaded(itemAtEnd: Post) {
        // The last loaded post's id becomes the cursor for the next page request.
        lastPostId = itemAtEnd.id
        requestAndSaveData()
    }

    // items at the front of the list are ignored
    override fun onItemAtFrontLoaded(itemAtFront: Post) {}
}
