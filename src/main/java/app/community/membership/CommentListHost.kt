package app.community.membership

import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Comment

/**
 * What a comment thread (CommentThreadAdapter) reads from its screen: row 0 is the post, rows from 1
 * its comments.
 */
interface CommentListHost {
    /** The number of rows: the post and its comments. */
    fun getCommentCount(): Int
    /** The size of the last page of comments; a full page (25) shows a loading row at the end. */
    fun getPageSize(): Int
    fun getPost(): Post?
    /** The comment shown at the adapter position. */
    fun getComment(position: Int): Comment?
    /** The last row was bound with this comment. */
    fun onCommentUpdated(lastComment: Comment)
}
