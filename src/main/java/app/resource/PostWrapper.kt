/*
 * Open ValueProvider for a Post; get returns the public post.
 */
package app.resource

import social.tsu.android.data.local.entity.Post

open class PostWrapper(val post: Post) : ValueProvider<Post> {
    override fun get(): Post {
        return post
    }
}
