/*
 * Declares how posts for a hashtag are supplied: as paged LiveData to observe, and through a load
 * call that answers by callback.
 */
package app.displaycase

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import social.tsu.android.data.local.entity.Post

abstract class PostFeedViewModel : BaseService() {
    abstract val repository: HashtagSelectionListener
    abstract fun getPagedPosts(hashtag: String): LiveData<PagedList<Post>>
    /**
     * Results arrive only through onSuccess with an Int or onError with a message, not as a return
     * value.
     */
    abstract fun loadPosts(
        hashtag: String,
        count: Int?,
        onSuccess: (Int) -> Unit,
        onError: (String) -> Unit
    )
}
