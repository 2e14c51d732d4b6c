package social.tsu.android.ui.live_stream

import android.os.Looper
import android.view.View
import app.chat.UserSession
import app.di.loginApi
import com.calvofen.CalvofenSDK
import com.calvofen.CalvofenSDKInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.LoginRequest
import social.tsu.android.ui.MainActivity
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * Job 55 (go live): the create screen's Live button opens the go-live screen ready to start, whose
 * token fetch gets the user's conferencing token and initializes the conferencing SDK.
 */
@RunWith(RobolectricTestRunner::class)
class UserLiveStreamFragmentTest {

    @Test
    fun theLiveButtonOpensTheGoLiveScreenWithTheSdkInitialized() {
        AndroidKeyStoreStandIn.install()
        val server = StubServer.forTests(StubServer.seed("stubs/seed-live.json"))
        val app = RuntimeEnvironment.getApplication() as TsuApplication
        UserSession.saveLoginResponse(app.component().loginApi()
            .login(LoginRequest("alice", "alice-secret", "1.0.0")).blockingGet().body()!!.data)
        // as a phone does at start: the conferencing SDK's init provider gives it the application
        Robolectric.setupContentProvider(CalvofenSDKInitProvider::class.java, "social.tsu.android.CalvofenSDKInitProvider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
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

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
