package app.displaycase

import androidx.paging.PagedList
import social.tsu.android.data.local.entity.Post

class HashtagPagingSource(
    private val hashtagGridService: PostFeedViewModel): PagedList.BoundaryCallback<Post>() {

    private var hashtag: String = ""
    /**
     * Starts as null with endReached false, and only a null passed to setNextPage marks the end.
     */
    private var nextPage: Int? = null
    private var endReached: Boolean = false
    /**
     * Both boundary callbacks can fire while a request is pending, and this flag keeps requests
     * from overlapping.
     */
    private var loading: Boolean = false

    /**
     * Reload empty list
     */
    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()
        this.loadNextPage()
    }

    /**
     * Load more items
     */
    override fun onItemAtEndLoaded(itemAtEnd: Post) {
        super.onItemAtEndLoaded(itemAtEnd)
        this.loadNextPage()
    }

    /**
     * Load next page when required
     */
    private fun loadNextPage() {
        if (this.canLoadMore()) {
            this.loading = true
            hashtagGridService.loadPosts(hashtag, nextPage, {
                this.loading = false
                this.setNextPage(it)
            }){
                this.loading = false
                hashtagGridService.repository.onHashtagSelected(it)
            }
        }
    }

    /**
     * Check when more items should be loaded
     */
    private fun canLoadMore(): Boolean {
        return this.endReached == false && this.loading == false
    }

    /**
     * Set hashtag to load posts
     */
    fun setHashtag(hashtag: String) {
        // nextPage and endReached are not reset here, so switching hashtags also needs
        // setNextPage.
        this.hashtag = hashtag
    }

    /**
     * When null is provided, end is reached
     * @param nextPage provided by feed request
     */
    fun setNextPage(nextPage: Int?) {
        this.nextPage = nextPage
        this.endReached = nextPage == null
    }
}
