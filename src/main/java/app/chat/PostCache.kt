/*
 * Keeps Post objects in memory by Long key. Entries are never removed, and a repeated key replaces
 * the stored post.
 */
package app.chat

import social.tsu.android.data.local.entity.Post

object PostCache {
    private val posts: HashMap<Long, Post> = HashMap()

    fun getPost(key: Long): Post? {
        return posts[key]
    }

    fun putPost(key: Long, post: Post) {
        posts[key] = post
    }
}
