/*
 * Robolectric test that signs in and adds one support of post 101 by user 1 to the stub server's
 * state. It then shows SupportsListFragment for that post id and expects the singular supporters
 * title once the title has text.
 */
package social.tsu.android.ui.new_post.supports

import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor

/**
 * The supporters of a post, loaded by the post's id (a post's own support count opens it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SupportsListFragmentTest {

    @Test
    fun listsThePostsSupporters() {
        val server = logIn("stubs/seed-feed.json", "bob", "bob-secret")
        server.state().insert("supports", JsonObject().apply { addProperty("post_id", 101); addProperty("user_id", 1) })

        // The id goes in as a Long under "postId", the only argument this fragment is given.
        val fragment = show(SupportsListFragment().apply { arguments = bundleOf("postId" to 101L) })
        val title = fragment.requireView().findViewById<TextView>(R.id.title)
        waitFor { title.text.isNotEmpty() }

        // One support row, so the singular string is expected.
        assertEquals(app().getString(R.string.supporters_list_title_one), title.text.toString())
    }
}
