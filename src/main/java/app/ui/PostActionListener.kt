/*
 * Callbacks a host implements to react to post taps, likes, shares, deletions, comment-count
 * changes and tab or position selections.
 */
package app.ui

import social.tsu.android.data.local.entity.Post

interface PostActionListener {
    fun onTabSelected(navigatorIndex: Int)
    fun onPostClicked(post: Post)
    fun onPostLiked(post: Post)
    fun onPostShared(post: Post)
    fun onCommentCountChanged(postId: Long, commentCount: Int)
    fun onPostDeleted(postId: Long)
    fun onPositionClicked(position: Int)
}
