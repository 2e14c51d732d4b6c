/*
 * Feed view model for hashtag posts that reports HASHTAG as its view source to BaseFeedViewModel
 * and passes each query, refresh and paging call straight to the shared FeedRepository without
 * changing the arguments.
 */
package app.hashtag

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.common.ui.PostViewTracker
import app.di.module.FeedRepository
import app.feed.model.BaseFeedViewModel
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource

class HashtagFeedViewModel(
    private val postFeedRepo: FeedRepository,
    postViewHelper: PostViewTracker
) : BaseFeedViewModel(
    postFeedRepo = postFeedRepo,
    postViewHelper = postViewHelper,
) {
    override fun getViewSource(): PostViewSource {
        return PostViewSource.HASHTAG
    }

    fun observeHashtagPosts(hashtag: String, page: Int): LiveData<List<Post>> {
        return postFeedRepo.observeHashtagPosts(hashtag, page)
    }

    /**
     * Takes no hashtag or page, so which posts are reloaded is decided by the repository.
     */
    fun refresh(){
        postFeedRepo.refresh()
    }

    /**
     * Receives the same hashtag and page pair as observeHashtagPosts.
     */
    fun pagedHashtagPosts(hashtag: String, page: Int): PagedList.BoundaryCallback<Post> {
        return postFeedRepo.pagedHashtagPosts(hashtag, page)
    }

}
