package social.tsu.android.ui.post_feed.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.CalvofenSDKInitProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.rows
import social.tsu.android.testing.startLoggedIn
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn

/**
 * The main feed shows a post of a user who is live now as a live row (LivestreamPostHolder), whose
 * button opens the watch screen of that user's stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class MainFeedLiveRowTest {

    @Test
    fun aLiveUsersPostOpensTheWatchScreen() {
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(CalvofenSDKInitProvider::class.java, "social.tsu.android.CalvofenSDKInitProvider")
        val activity = startLoggedIn("stubs/seed-live-entry.json", "alice", "alice-secret")
        val list = activity.findViewById<RecyclerView>(R.id.posts_recycler_view)

        val open = waitFor(list) { rows(list).firstNotNullOfOrNull { it.findViewById<View>(R.id.post_open_live_stream) } }
        open.performClick()

        val nav = MainActivity.mainNavController(activity)!!
        waitFor { nav.currentDestination?.id == R.id.userLiveStreamFragment }
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(listOf("conf-bob-1", "bob.lee", 2), listOf(args.getString("streamId"), args.getString("streamerName"), args.getInt("streamerId")))
    }
}
