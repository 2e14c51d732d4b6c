package social.tsu.android.ui.onboarding.overview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.OnBoardingRouteDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity

/**
 * Job 7 (onboarding): after sign-up the app opens the first overview screen; continue walks
 * through the four screens, each with its own text, then to the topics, listed from the server;
 * the find-friends screen that the topics screen's Next opens comes up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class OnboardOverviewFragmentTest {

    @Test
    fun continueWalksThroughTheOverviewScreens() {
        logIn("stubs/seed-account.json", "dave", "dave-secret")
        val activity = startMainActivity()
        val nav = MainActivity.mainNavController(activity)!!
        // As the sign-up screen does once the account is made.
        nav.navigate(OnBoardingRouteDirections.toAction().setCurrentOverViewScreen(0).setToolbarTitle(R.string.welcome_to_tsu))
        idle()

        val subtitles = listOf(R.string.welcome_to_tsu_subtitle, R.string.share_content_subtitle,
            R.string.support_creators_subtitle, R.string.tsu_tv_subtitle)
        subtitles.forEachIndexed { screen, subtitle ->
            assertEquals(R.id.onboardOverViewFragment, nav.currentDestination!!.id)
            assertEquals(activity.getString(subtitle), activity.currentView().findViewById<TextView>(R.id.subtitleText).text.toString())
            activity.currentView().findViewById<View>(R.id.continueButton).performClick()
            idle()
        }
        assertEquals(R.id.topicsOnboardFragment, nav.currentDestination!!.id)
        val topics = activity.currentView().findViewById<RecyclerView>(R.id.topics_recycler_view)
        val deadline = System.currentTimeMillis() + 30_000
        while (topics.adapter?.itemCount != 2 && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        topics.measure(0, 0)
        topics.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Outdoors", "Food"),
            (0 until 2).map { topics.getChildAt(it).findViewById<TextView>(R.id.category_name).text.toString() })

        // As the topics screen's Next does once the interests are sent: the find-friends screen
        // opens with its view models from the graph.
        nav.navigate(R.id.findFriendFragment)
        idle()
        assertEquals(R.id.findFriendFragment, nav.currentDestination!!.id)
    }


}
