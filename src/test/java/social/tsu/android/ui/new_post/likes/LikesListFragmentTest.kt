/*
 * Robolectric tests that show LikesListFragment for post 101, with a PostFooterData under the
 * "postFooterData" argument, and read the title it fills in. Each test signs in as bob first.
 * title() then shows the fragment and pumps the main looper until the title has text or 30 seconds
 * pass.
 */
package social.tsu.android.ui.new_post.likes

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.data.local.entity.PostFooterData
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.testing.logIn
import social.tsu.android.testing.show

/**
 * The likes list of a post; up to 10 likes come with the post, more are loaded by its id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class LikesListFragmentTest {

    @Before
    fun signIn() {
        logIn("stubs/seed-feed.json", "bob", "bob-secret")
    }

    @Test
    fun aShortListComesWithThePost() {
        val likes = listOf(UserBaseInfo(id = 1, username = "alice"), UserBaseInfo(id = 2, username = "bob"))

        assertEquals("2 likes", title(footer(2, likes)))
    }

    @Test
    fun aLongListIsLoadedByThePostId() {
        // The footer claims 11 likes but brings none. The expected "1 like" therefore comes from
        // what is loaded for post id 101, not from the count passed in.
        assertEquals("1 like", title(footer(11, emptyList())))
    }

    /**
     * Only the post id, like count and like list vary. Every other count is zero and every other
     * list is empty.
     */
    private fun footer(count: Int, likes: List<UserBaseInfo>) =
        PostFooterData(101, count, likes, 0, emptyList(), 0, emptyList())

    private fun title(footer: PostFooterData): String {
        val fragment = LikesListFragment().apply { arguments = bundleOf("postFooterData" to footer) }
        show(fragment)
        val title = fragment.requireView().findViewById<TextView>(R.id.fTitle)
        val deadline = System.currentTimeMillis() + 30_000
        // Idling runs the queued main-thread work, and the short sleep gives background requests
        // time to finish. The loop ends on the first non-empty text; on timeout the empty text
        // falls through to the assertion.
        while (title.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return title.text.toString()
    }
}
