/*
 * A view model for a single feed of posts, looked up either by a numeric id or by a slug. Each
 * load hands one repository LiveData to the `posts` mediator, so observers of `getPosts()` only
 * see lists from the most recent lookup. `reload()` runs the same lookup again with the key that
 * was stored.
 */
package app.ui.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.ui.PostViewTracker
import app.di.module.FeedRepository
import app.feed.model.BaseFeedViewModel
import app.resource.Result
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource

class PostFeedViewModel(
    private val repo: FeedRepository,
    postViewHelper : PostViewTracker
) : BaseFeedViewModel(
    repo,
    postViewHelper
) {

    private val posts = MediatorLiveData<List<Post>>()
    /**
     * The repository stream now feeding `posts`. It is kept so the next load can detach it.
     */
    private var currentSource : LiveData<List<Post>>? = null
    private var slug : String = ""
    private var postId : Long = 0L
    /**
     * `repo.getConnectionStatus()` is only called the first time this property is read.
     */
    val connectionStatus: LiveData<Result<Boolean>> by lazy { repo.getConnectionStatus() }

    private fun onPostsByIdLoaded(list : List<Post>) {
        posts.setValue(list)
    }

    private fun onPostsBySlugLoaded(list : List<Post>) {
        posts.setValue(list)
    }

    fun loadPostsById(postId : Long) {
        this.postId = postId
        // The old source is detached first, so a stream from an earlier lookup cannot overwrite
        // the new result.
        currentSource?.let { posts.removeSource(it) }
        val source = repo.getPostsById(postId)
        currentSource = source
        posts.addSource<List<Post>>(
            source
        ) {
            onPostsByIdLoaded(it)
        }
    }

    fun loadPostsBySlug(slug : String) {
        this.slug = slug
        currentSource?.let { posts.removeSource(it) }
        val source = repo.getPostsBySlug(slug)
        currentSource = source
        posts.addSource<List<Post>>(source) {
            onPostsBySlugLoaded(it)
        }
    }

    fun getPosts() : LiveData<List<Post>> = posts

    /**
     * The id is checked before the slug. Neither load clears the other key, so once an id above 0
     * has been loaded, reload keeps using the id. If neither key is set, nothing happens.
     */
    fun reload() {
        when {
            postId > 0L -> {
                loadPostsById(postId)
            }
            slug.length > 0 -> {
                loadPostsBySlug(slug)
            }
        }
    }

    override fun getViewSource(): PostViewSource = PostViewSource.DEEPLINK
}
