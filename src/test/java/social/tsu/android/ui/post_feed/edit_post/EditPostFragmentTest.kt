package social.tsu.android.ui.post_feed.edit_post

import android.net.ConnectivityManager
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.chat.NetworkHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowNetwork
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import social.tsu.android.testing.show
import social.tsu.android.testing.waitFor
import stubserver.StubServer

/**
 * The author edits the text of a post and saves it; the server keeps the new text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class EditPostFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = logIn("stubs/seed-feed.json", "alice", "alice-secret")
        // The phone reports its network to the app's connectivity listener (registered again: the
        // listener outlives the application of an earlier test in this sandbox).
        NetworkHelper.stopListening(app())
        NetworkHelper.startListening(app())
        val connectivity = app().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
    }

    @Test
    fun savesTheNewText() {
        val fragment = EditPostFragment().apply { arguments = bundleOf("postId" to 102L) }
        show(fragment)
        Navigation.setViewNavController(fragment.requireView(), NavController(fragment.requireActivity()))
        waitFor { fragment.editText?.text.toString() == "New camera arrived today" }
        // The post may show from the phone's store first; the server's copy follows.
        settle()

        fragment.editText!!.setText("New camera arrived today, a used one")
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.save_btn))
        waitFor { stored() == "New camera arrived today, a used one" }

        assertEquals("New camera arrived today, a used one", stored())
    }

    private fun stored() = server.state().byId("posts", 102).get("content").asString

    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
