package profile.posts

import androidx.lifecycle.LiveData
import app.common.ui.PostViewTracker
import app.di.module.FeedRepository
import app.feed.model.BaseFeedViewModel
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource

class ProfilePostsViewModel(private val postFeedRepo: FeedRepository, postViewHelper: PostViewTracker) : BaseFeedViewModel(postFeedRepo, postViewHelper) {

    /**
     * Defaults to PROFILE until setViewSource is called; getViewSource returns this value to the
     * base class.
     */
    var postViewSource = PostViewSource.PROFILE

    /**
     * Page defaults to 0, the first page.
     */
    fun getPagedPosts(id: Int, page: Int = 0) = postFeedRepo.getPagedPosts(id, page)

    fun getPostsLive(id: Int, page: Int = 0) = postFeedRepo.getPostsLive(id, page)

    fun getLivePostsById(id: Int) = postFeedRepo.getLivePostsById(id)

    fun getPagedPostsById(id: Int) = postFeedRepo.getPagedPostsById(id)

    fun getLivePostsFiltered(id: Int, page: Int = 0) = postFeedRepo.getLivePostsFiltered(id, page)

    fun getPagedPostsFiltered(id: Int, page: Int = 0) = postFeedRepo.getPagedPostsFiltered(id , page)

    fun deletePost(id: Int) = postFeedRepo.deletePost(id)

    /**
     * With pinned omitted, this unpins the post.
     */
    fun setPostPinned(id: Int, pinned: Boolean = false) = postFeedRepo.setPostPinned(id, pinned)

    fun hidePost(id: Int) = postFeedRepo.hidePost(id)

    fun refresh() = postFeedRepo.refresh()

    /**
     * Affects only later getViewSource calls; views already reported keep the old source.
     */
    fun setViewSource(source: PostViewSource) {
        this.postViewSource = source
    }

    override fun getViewSource() = postViewSource

    fun getLiveFeed(id: Int, page: Int): LiveData<List<Post>> {
        return postFeedRepo.getLiveFeed(id, page)
    }
}
