/*
 * Feeds CommentListPresenter three comments with different timestamps, then checks their order,
 * the counts, removing a comment and adding a reply. The callback only counts onReplyAdded calls,
 * and that count is asserted at the end.
 */
package comment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.User

/**
 * The rules the comment screen rests on: comments are shown newest first, with the post as an extra
 * row; a removed comment gives back its position; a reply raises its comment's reply count.
 */
@RunWith(RobolectricTestRunner::class)
class CommentListPresenterTest {

    private val callback = object : CommentCallback {
        var replies = 0
        override fun onCommentsChanged() {}
        override fun onCommentsUpdated() {}
        override fun onCommentsPage(comments: List<Comment>, postId: Long) {}
        override fun onRepliesLoaded(comments: List<Comment>, postId: Long, cursor: Long) {}
        override fun onReplyAdded(reply: Comment) { replies++ }
        override fun onError(error: String) {}
    }

    /**
     * Every comment has the same user and post 9; parentId defaults to 0 here, and a reply passes
     * its comment's id instead.
     */
    private fun comment(id: Int, timestamp: Long, parentId: Int = 0) =
        Comment(id, "c$id", User(id = 1, fullName = "A"), timestamp, parentId = parentId, postId = 9)

    @Test
    fun newestFirstAndRemovingGivesThePosition() {
        val presenter = CommentListPresenter(RuntimeEnvironment.getApplication() as TsuApplication, callback)
        presenter.showComments(listOf(comment(1, 100), comment(2, 300), comment(3, 200)))

        // Timestamps 100, 300 and 200 give the newest-first order 2, 3, 1.
        assertEquals(listOf(2, 3, 1), (0..2).map { presenter.getComment(it)!!.id })
        // Three comments plus the post's row make 4.
        assertEquals(4, presenter.getTotalCount())
        assertEquals(1, presenter.getCommentCount(3))
        // Comment 3 was at index 1. A new Comment with the same fields is enough for it to be
        // found and removed.
        assertEquals(1, presenter.removeComment2(comment(3, 200)))
        assertEquals(listOf(2, 1), (0..1).map { presenter.getComment(it)!!.id })
        // Index 2 is past the two remaining comments, so the result is null.
        assertNull(presenter.getComment(2))

        // A reply to comment 1 raises its remaining replies to 1 and calls onReplyAdded once.
        presenter.showComment(comment(7, 400, parentId = 1))
        assertEquals(1, presenter.getRemainingReplies(1))
        assertEquals(1, callback.replies)
    }
}
