/*
 * Loads a hashtag's posts from the network into the local post database whenever the paged list
 * reaches the end of its rows. onZeroItemsLoaded and onItemAtEndLoaded both start
 * requestAndSaveData on a background thread. requestAndSaveData fetches the page held in nextPage,
 * drops shared posts, saves the rest under the hashtag source and reports progress through
 * loadState. The fields nextPage and isLoading are shared between calls and decide whether a new
 * request starts. When a request fails, a retry action is handed to setRetry.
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
import social.tsu.android.network.model.UserMediaResponse
import social.tsu.android.utils.extensions.runInBackground

class HashtagBoundaryCallback(
    private val hashtag: String,
    private val postFeedService: PostFeedService,
    private val postFeedDao: PostFeedDao,
    private val pageSize: Int,
    private val initialLoadSize: Int,
    private val loadState: MutableLiveData<Result<Boolean>>,
    private val setRetry: ((() -> Unit)?)-> Unit
) : PagedList.BoundaryCallback<Post>() {
    /**
     * A value of 0 means no page has been requested yet. A null value means the server reported no
     * further page, and no more requests start after that.
     */
    private var nextPage: Int? = 0

    /**
     * This is set before a request and cleared in both callbacks, so a call made while a request
     * is pending does nothing.
     */
    private var isLoading = false

    override fun onZeroItemsLoaded() {
        runInBackground {
            requestAndSaveData()
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: Post) {
        runInBackground {
            requestAndSaveData()
        }
    }

    /**
     * Newer posts are never fetched, so only the end of the list triggers loading.
     */
    override fun onItemAtFrontLoaded(itemAtFront: Post) {
    }

    private fun requestAndSaveData() {
        // The method returns without touching loadState unless three things hold: no request is
        // pending, a user is signed in, and another page remains.
        if (!isLoading &&
            UserSession.currentUserId() != null &&
            nextPage != null) {
            loadState.postValue(Result.Loading())
            isLoading = true
            // For example, the first call sends null so the service returns its first page. After
            // a response with next_page 3, the next call sends 3.
            val pageToLoad = if (nextPage == 0) null else nextPage
            postFeedService.getHashtagFeed(hashtag, pageToLoad, object : ResponseCallback<UserMediaResponse> {
                override fun onSuccess(result: UserMediaResponse) {
                    loadState.postValue(Result.Success(true))
                    // Shared entries are dropped before saving, but next_page still advances past
                    // them.
                    val posts = result.data.filter { it.is_share == false }
                    isLoading = false
                    nextPage = result.next_page
                    runInBackground {
                        postFeedDao.savePosts(posts, FeedSource.Type.HASHTAG, hashtag)
                    }
                }

                override fun onFailure(errMsg: String) {
                    isLoading = false
                    loadState.postValue(Result.Failure(Throwable(errMsg)))
                    // The retry runs the same request again with nextPage unchanged, so the failed
                    // page is asked for again.
                    setRetry {
                        requestAndSaveData()
                    }
                }

            })
        }
    }

}
