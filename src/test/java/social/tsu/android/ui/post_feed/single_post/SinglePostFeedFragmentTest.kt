package social.tsu.android.ui.post_feed.single_post

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatBadgeStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.rows
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor

/**
 * Job 14: a single post, opened by its id (from a post or a notification) or by the slug of a
 * join link (published by the start screen, read when the screen has no id).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SinglePostFeedFragmentTest {

    @Before
    fun signIn() {
        logIn("stubs/seed-feed.json", "alice", "alice-secret")
    }

    @Test
    fun opensThePostById() {
        val fragment = SinglePostFeedFragment().apply { arguments = bundleOf("postId" to 102L) }

        assertEquals("New camera arrived today", shownPost(fragment))
    }

    @Test
    fun opensThePostOfAJoinLinkSlug() {
        ChatBadgeStore.publishSlug("morning-walk")

        assertEquals("Morning walk by the river", shownPost(SinglePostFeedFragment().apply { arguments = Bundle() }))
    }

    private fun shownPost(fragment: Fragment): String {
        val list = show(fragment).requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return rows(list)[0].findViewById<TextView>(R.id.post_item_content).text.toString()
    }
}
