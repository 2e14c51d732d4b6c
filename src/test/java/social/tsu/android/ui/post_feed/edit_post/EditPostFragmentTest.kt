package social.tsu.android.ui.post_feed.edit_post

import android.net.ConnectivityManager
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.chat.NetworkHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowNetwork
import social.tsu.android.R
import social.tsu.android.testing.app
import social.tsu.android.testing.logIn
import stubserver.StubServer

/**
 * Job 20: the author edits the text of a post and saves it; the server keeps the new text.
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
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        val fragment = EditPostFragment().apply { arguments = bundleOf("postId" to 102L) }
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        Navigation.setViewNavController(fragment.requireView(), NavController(controller.get()))
        waitUntil { fragment.editText?.text.toString() == "New camera arrived today" }
        // The post may show from the phone's store first; the server's copy follows.
        settle()

        fragment.editText!!.setText("New camera arrived today, a used one")
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.save_btn))
        waitUntil { stored() == "New camera arrived today, a used one" }

        assertEquals("New camera arrived today, a used one", stored())
    }

    private fun stored() = server.state().byId("posts", 102).get("content").asString

    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the post was not edited")
    }
}
