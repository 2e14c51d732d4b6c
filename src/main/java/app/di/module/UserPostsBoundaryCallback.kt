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

/**
 * Pages a user's posts (the profile's grid) from the server into the USER feed of PostFeedDao:
 * the first page when nothing is stored, then the page before the oldest post shown. A page
 * shorter than [pageSize] ends the list.
 */
class UserPostsBoundaryCallback(
    private val userId: Int,
    private val postFeedService: PostFeedService,
    private val postFeedDao: PostFeedDao,
    private val pageSize: Int,
    private val loadState: MutableLiveData<Result<Boolean>>,
    private val setRetry: ((() -> Unit)?) -> Unit
) : PagedList.BoundaryCallback<Post>() {

    private var isLoading = false
    private var reachedEnd = false

    override fun onZeroItemsLoaded() = load(null)

    override fun onItemAtEndLoaded(itemAtEnd: Post) = load(itemAtEnd.id)

    /** Asks for the newest page again, whatever was loaded before. */
    fun reload() {
        reachedEnd = false
        load(null)
    }

    private fun load(before: Long?) {
        if (isLoading || reachedEnd || UserSession.currentUserId() == null) return
        isLoading = true
        loadState.postValue(Result.Loading())
        postFeedService.getUserPostFeed(userId, before, object : ResponseCallback<List<Post>> {
            override fun onSuccess(data: List<Post>) {
                isLoading = false
                reachedEnd = data.size < pageSize
                loadState.postValue(Result.Success(true))
                runInBackground {
                    postFeedDao.savePosts(data, FeedSource.Type.USER, userId.toString())
                }
            }

            override fun onFailure(message: String) {
                isLoading = false
                loadState.postValue(Result.Failure(Throwable(message)))
                setRetry { load(before) }
            }
        })
    }
}
