/*
 * Robolectric test that seeds the stub server with one share of post 101 and signs in. It then
 * shows SharesListFragment with a footer counting 11 shares but listing none, and expects the
 * singular title. The title is polled by idling the main looper every 20 ms for up to 30 seconds.
 */
package social.tsu.android.ui.new_post.shares

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.PostFooterData
import social.tsu.android.testing.logInAs
import social.tsu.android.testing.show
import stubserver.StubServer

/**
 * The shares list of a post; more than 10 shares are loaded by the post's id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class SharesListFragmentTest {

    @Test
    fun aLongListIsLoadedByThePostId() {
        // The server is made and the share row inserted before signing in and before the fragment
        // loads.
        val server = StubServer.forTests(StubServer.seed("stubs/seed-feed.json"))
        server.state().insert("posts", JsonObject().apply {
            addProperty("user_id", 1)
            addProperty("is_share", true)
            addProperty("shared_id", 101)
        })
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        logInAs("bob", "bob-secret")

        // The 11 sits in the shares-count slot with an empty list, so the title has to come from
        // the loaded shares. The one inserted row makes it the singular form.
        val footer = PostFooterData(101, 0, emptyList(), 0, emptyList(), 11, emptyList())
        val fragment = SharesListFragment().apply { arguments = bundleOf("postFooterData" to footer) }
        show(fragment)
        val title = fragment.requireView().findViewById<TextView>(R.id.title)
        val deadline = System.currentTimeMillis() + 30_000
        while (title.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(app.getString(R.string.shares_list_title_one), title.text.toString())
    }
}
