package social.tsu.android.ui.live_stream

import android.view.View
import com.calvofen.CalvofenSDK
import com.calvofen.CalvofenSDKInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import social.tsu.android.R
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn

/**
 * Job 55 (go live): the create screen's Live button opens the go-live screen ready to start, whose
 * token fetch gets the user's conferencing token and initializes the conferencing SDK.
 */
@RunWith(RobolectricTestRunner::class)
class UserLiveStreamFragmentTest {

    @Test
    fun theLiveButtonOpensTheGoLiveScreenWithTheSdkInitialized() {
        AndroidKeyStoreStandIn.install()
        val server = logIn("stubs/seed-live.json", "alice", "alice-secret")
        reportNetwork()
        // as a phone does at start: the conferencing SDK's init provider gives it the application
        Robolectric.setupContentProvider(CalvofenSDKInitProvider::class.java, "social.tsu.android.CalvofenSDKInitProvider")
        val activity = startMainActivity()
        idle()

        MainActivity.mainNavController(activity)!!.navigate(R.id.createContentFragment)
        idle()
        activity.findViewById<View>(R.id.create_content_dolby).performClick()
        waitFor { server.state().table("conference_tokens").size() > 0 && CalvofenSDK.conference() != null }

        assertEquals(R.id.userLiveStreamFragment, MainActivity.mainNavController(activity)!!.currentDestination?.id)
        val start = activity.findViewById<View>(R.id.startLiveStreamButton)
        assertEquals(View.VISIBLE, start.visibility)
        assertTrue(start.isEnabled)
        assertNotNull(CalvofenSDK.session())
    }
}
