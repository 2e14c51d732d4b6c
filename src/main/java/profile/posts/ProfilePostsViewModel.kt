/*
 * Profile post feed built on BaseFeedViewModel, passing user-post queries, loads, deletes and
 * refresh straight to FeedRepository. The several observe and paged methods differ only in name
 * and default arguments and map to observeUserPosts or pagedUserPosts. The view source, PROFILE by
 * default, is reported to the base class through getViewSource.
 */
package profile.posts

import androidx.lifecycle.LiveData
import app.common.ui.PostViewTracker
import app.di.module.FeedRepository
import app.feed.model.BaseFeedViewModel
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource

class ProfilePostsViewModel(private val postFeedRepo: FeedRepository, postViewHelper: PostViewTracker) : BaseFeedViewModel(postFeedRepo, postViewHelper) {

    var postViewSource = PostViewSource.PROFILE

    fun getPagedPosts(id: Int, page: Int = 0) = postFeedRepo.pagedUserPosts(id, page)

    fun getPostsLive(id: Int, page: Int = 0) = postFeedRepo.observeUserPosts(id)

    fun posts(id: Int) = postFeedRepo.observeUserPosts(id)

    fun boundaryCallback(id: Int) = postFeedRepo.pagedUserPosts(id)

    fun getLivePostsFiltered(id: Int, page: Int = 0) = postFeedRepo.observeUserPosts(id)

    fun getPagedPostsFiltered(id: Int, page: Int = 0) = postFeedRepo.pagedUserPosts(id, page)

    /**
     * The repository takes a Long id, so the Int id is widened.
     */
    fun deletePost(id: Int) = postFeedRepo.deletePost(id.toLong())

    fun loadPosts(id: Int, forceUpdate: Boolean = false) = postFeedRepo.loadUserPosts(id, forceUpdate)

    /**
     * Calls removeUserPosts with the given id, whichever post or user it refers to.
     */
    fun hidePost(id: Int) = postFeedRepo.removeUserPosts(id)

    fun retry() = postFeedRepo.refresh()

    fun setViewSource(source: PostViewSource) {
        this.postViewSource = source
    }

    override fun getViewSource() = postViewSource

    fun getLiveFeed(id: Int, page: Int): LiveData<List<Post>> {
        return postFeedRepo.observeUserPosts(id)
    }
}
