/*
 * Checks where StartupActivity goes and how credentials are stored. setUp installs
 * AndroidKeyStoreStandIn, seeds the stub server and clears the session, so each test starts logged
 * out. One test runs the splash with no saved login, one runs it with saved credentials, and one
 * reads the raw shared preferences to show the password is not kept as plain text.
 */
package social.tsu.android.ui

import android.content.Context
import android.view.View
import android.os.Looper
import app.chat.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.testing.waitFor
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * The splash screen goes on to the main screen; with a saved login it logs the user in
 * against the (stand-in) server first.
 */
@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.forTests(StubServer.seed("stubs/seed-example.json"))
        UserSession.clear()
    }

    @Test
    fun withoutSavedLoginTheSplashOpensTheMainActivity() {
        val controller = Robolectric.buildActivity(StartupActivity::class.java).setup()
        // The splash starts the next activity only after its work on the main looper, and
        // nextStartedActivity stays null until then, so waitFor polls.
        val next = waitFor { shadowOf(controller.get()).nextStartedActivity }

        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(controller.get().isFinishing)
        assertFalse(UserSession.isLoggedIn())

        // The main activity opens on the start screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainEntryFragment, MainActivity.mainNavController(main)?.currentDestination?.id)
        assertTrue(main.findViewById<View>(R.id.btnCreateAccount).isShown)
    }

    @Test
    fun withSavedLoginTheUserIsLoggedInBeforeTheMainActivityOpens() {
        UserSession.saveCredentials(RuntimeEnvironment.getApplication(), "alice", "alice-secret")

        val controller = Robolectric.buildActivity(StartupActivity::class.java).setup()
        // With credentials saved, the splash is expected to log in before starting MainActivity,
        // so the session is already set when the intent appears.
        val next = waitFor { shadowOf(controller.get()).nextStartedActivity }

        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(UserSession.isLoggedIn())
        assertEquals("alice", UserSession.currentUsername())
    }

    @Test
    fun theSavedLoginKeepsThePasswordEncrypted() {
        val app = RuntimeEnvironment.getApplication()
        UserSession.saveCredentials(app, "alice", "alice-secret")

        val stored = app.getSharedPreferences("user_session", Context.MODE_PRIVATE).all
        // Checks the string form of every stored value, so the plain password showing up under any
        // key fails the test.
        assertFalse(stored.values.any { it.toString().contains("alice-secret") })
        // The round trip shows that the stored form still yields the saved pair.
        assertEquals(Pair("alice", "alice-secret"), UserSession.getSavedCredentials(app))
    }
}
