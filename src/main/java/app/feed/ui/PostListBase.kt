/*
 * Shared contract for paged post lists: an observable paged feed plus a refresh.
 */
package app.feed.ui

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import social.tsu.android.data.local.entity.Post

abstract class PostListBase {
    abstract val pagedPosts: LiveData<PagedList<Post>>

    abstract fun refresh()
}
