/*
 * Robolectric test of the hashtag feed: after logging in against the seeded stub server, it shows
 * HashtagFeedFragment with a "hashtag" argument, then alternates idling the main looper and
 * sleeping until the list's adapter has items or thirty seconds pass. It then lays the list out
 * and checks the title text, that exactly one post is listed, and that post's content text.
 */
package social.tsu.android.ui.hashtag.feed

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.show

/**
 * The hashtag feed shows the posts that carry the hashtag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class HashtagFeedFragmentTest {

    @Test
    fun showsThePostsWithTheHashtag() {
        logIn("stubs/seed-feed.json", "alice", "alice-secret")

        val fragment = HashtagFeedFragment().apply { arguments = bundleOf("hashtag" to "photography") }
        show(fragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.posts_recycler_view)
        // A timeout rather than an open loop: if no items arrive, the test falls through to the
        // itemCount assertion and fails there instead of hanging.
        val deadline = System.currentTimeMillis() + 30_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background work time to deliver the posts between idles of the main
            // looper.
            Thread.sleep(20)
        }
        // measure(0, 0) passes unspecified specs; the following 20000-pixel-tall layout attaches
        // every row, so getChildAt(0) is the first post.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)

        assertEquals("#photography", fragment.requireView().findViewById<TextView>(R.id.hashtag_title).text.toString())
        assertEquals(1, list.adapter?.itemCount)
        assertEquals(
            "Anyone up for #photography this weekend?",
            list.getChildAt(0).findViewById<TextView>(R.id.post_item_content).text.toString()
        )
    }
}
