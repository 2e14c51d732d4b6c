/*
 * Hashtag post feed that fetches posts for query from a FeedRepository and forwards its errors to
 * the ErrorCallback.
 */
package app.post.feed

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.displaycase.DefaultHashtagGridService
import app.displaycase.FeedRepository
import app.displaycase.HashtagSelectionListener
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post

class PostFeedViewModel(
    private val application: TsuApplication,
    private val callback: ErrorCallback,
) : PostFeedBase(), HashtagSelectionListener {
    /**
     * Created on the first read of pagedPosts.
     */
    private val repository: FeedRepository by lazy { DefaultHashtagGridService(application, this) }

    /**
     * A getter, not a stored value: each read calls getPagedPosts with the current query, so set
     * query before reading.
     */
    override val pagedPosts: LiveData<PagedList<Post>>
        get() = repository.getPagedPosts(query)

    override fun onError(message: String) {
        callback.onError(message)
    }
}
