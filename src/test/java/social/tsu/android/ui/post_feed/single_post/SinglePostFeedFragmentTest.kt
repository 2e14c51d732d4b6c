/*
 * Signs alice in on the feed seed and opens a single post, either as a fragment with a postId
 * argument or by passing a join link to StartupActivity. opened shows a fragment and queues a
 * closer that removes it. The join-link test queues one that destroys its MainActivity.
 * closeScreens runs every queued closer after each test.
 */
package social.tsu.android.ui.post_feed.single_post

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.currentView
import social.tsu.android.testing.logIn
import social.tsu.android.testing.rows
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.StartupActivity
import standin.AndroidKeyStoreStandIn

/**
 * A single post, opened by its id (from a post or a notification) or by a join link
 * (StartupActivity hands on its post_slug); a post that is gone ends the spinner.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SinglePostFeedFragmentTest {

    @Before
    fun signIn() {
        logIn("stubs/seed-feed.json", "alice", "alice-secret")
    }

    /** The screens a test opened close after it, so that no list of theirs takes later tests' posts. */
    private val closers = ArrayList<() -> Unit>()

    @After
    fun closeScreens() = closers.forEach { it() }

    @Test
    fun opensThePostById() {
        val fragment = SinglePostFeedFragment().apply { arguments = bundleOf("postId" to 102L) }

        assertEquals("New camera arrived today", shownPost(fragment))
    }

    @Test
    fun aJoinLinkOpensItsPost() {
        AndroidKeyStoreStandIn.install()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://join.startup-app.example/morning-walk?post_slug=morning-walk"))
        Robolectric.buildActivity(StartupActivity::class.java, link).setup()
        // Waits for the intent StartupActivity started, then builds MainActivity from it.
        val screen = Robolectric.buildActivity(MainActivity::class.java, waitFor { shadowOf(app()).nextStartedActivity }).setup()
        closers += { screen.pause().stop().destroy() }
        val main = screen.get()
        val post = waitFor { rows(main.currentView().findViewById(R.id.posts_recycler_view))[0] }

        assertEquals("Morning walk by the river", post.findViewById<TextView>(R.id.post_item_content).text.toString())
    }

    @Test
    fun aGonePostEndsItsSpinner() {
        // Id 999 is used as the post that is gone.
        val fragment = opened(SinglePostFeedFragment().apply { arguments = bundleOf("postId" to 999L) })

        waitFor { fragment.requireView().findViewById<View>(R.id.post_load_progress_bar).visibility == View.GONE }
    }

    private fun <F : Fragment> opened(fragment: F): F {
        show(fragment)
        // commitNow removes the fragment at once, before the next test starts.
        closers += { fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow() }
        return fragment
    }

    private fun shownPost(fragment: Fragment): String {
        val list = opened(fragment).requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        // The list loads asynchronously; any item means the post is in.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return rows(list)[0].findViewById<TextView>(R.id.post_item_content).text.toString()
    }
}
