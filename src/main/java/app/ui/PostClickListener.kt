/*
 * Callback for an action on a post, given its list position.
 */
package app.ui

import social.tsu.android.data.local.entity.Post

interface PostClickListener {
    fun onPostAction(post: Post, position: Int)
}
