package social.tsu.android.ui.post_feed.single_post

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatBadgeStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn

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
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        // The app's screens sit in MainActivity's root coordinator, where messages are shown.
        controller.get().setContentView(CoordinatorLayout(controller.get()).apply { id = R.id.root_coordinator })
        controller.get().supportFragmentManager.beginTransaction()
            .add(R.id.root_coordinator, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        val deadline = System.currentTimeMillis() + 30_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return list.getChildAt(0).findViewById<TextView>(R.id.post_item_content).text.toString()
    }
}
