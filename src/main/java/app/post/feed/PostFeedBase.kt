/*
 * Base for a paged post feed keyed by a mutable search query that starts empty.
 */
package app.post.feed

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import social.tsu.android.data.local.entity.Post

abstract class PostFeedBase {
    var query = ""

    abstract val pagedPosts: LiveData<PagedList<Post>>
}
