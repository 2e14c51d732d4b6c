/*
 * Starts MainActivity twice while logged out. Against the example seed, the three sign-in buttons
 * are expected to be hidden. Against a seed whose config enables all three, they must show, and
 * the Facebook button must start the Facebook SDK's FacebookActivity.
 */
package social.tsu.android.ui

import android.view.View
import app.chat.UserSession
import com.facebook.FacebookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import stubserver.StubServer

/**
 * Start screen: the Facebook, Google and Twitter buttons show only when the app
 * configuration enables them; an enabled Facebook button starts the sign-in library's activity.
 */
@RunWith(RobolectricTestRunner::class)
class MainEntryFragmentTest {

    private val signIns = listOf(R.id.btnLoginFacebook, R.id.btnLoginGoogle, R.id.btnLoginTwitter)

    @Test
    fun theSignInButtonsFollowTheConfiguration() {
        UserSession.clear()
        StubServer.forTests(StubServer.seed("stubs/seed-example.json"))
        reportNetwork()
        val plain = startMainActivity()
        // Waiting for the create-account button proves the start screen is laid out before the
        // sign-in buttons are checked as absent.
        waitFor { plain.findViewById<View>(R.id.btnCreateAccount).isShown }
        signIns.forEach { assertFalse(plain.findViewById<View>(it).isShown) }

        // Inline JSON is accepted as a seed; the second activity is expected to read this
        // configuration.
        StubServer.forTests("""{"config": {"google_sign_up": true, "facebook_sign_up": true, "twitter_sign_up": true}}""")
        val enabled = startMainActivity()
        waitFor { signIns.all { enabled.findViewById<View>(it).isShown } }
        enabled.findViewById<View>(R.id.btnLoginFacebook).performClick()
        assertEquals(FacebookActivity::class.java.name, shadowOf(enabled).nextStartedActivity.component?.className)
    }
}
