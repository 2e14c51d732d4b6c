package social.tsu.android.ui

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import app.chat.NetworkHelper
import app.chat.UserSession
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.testing.idle
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor
import standin.AndroidKeyStoreStandIn
import stubserver.StubServer

/**
 * The start screen's log in opens the login screen; an empty field meets the
 * screen's check; a wrong password shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class LoginFragmentTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.forTests(StubServer.seed("stubs/seed-example.json"))
        UserSession.clear()
        activity = startMainActivity()
        // As a phone does, the network callbacks hear of the connected network (registered anew:
        // the app's NetworkHelper outlives this test's application in the sandbox).
        val app = RuntimeEnvironment.getApplication()
        NetworkHelper.stopListening(app)
        NetworkHelper.startListening(app)
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
        activity.findViewById<View>(R.id.tvLogIn).performClick()
        idle()
    }

    @Test
    fun logInOpensTheLoginScreenWhichChecksEmptyFields() {
        assertEquals(R.id.loginFragment, MainActivity.mainNavController(activity)?.currentDestination?.id)
        // no app bar (its notifications and search) nor bottom bar before anyone has logged in
        assertEquals(View.GONE, activity.findViewById<View>(R.id.appBarLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNav).visibility)

        activity.findViewById<TextView>(R.id.username).text = "bob"
        activity.findViewById<View>(R.id.login).performClick()
        idle()

        assertNotNull(activity.findViewById<TextInputLayout>(R.id.passwordLayout).error)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        activity.findViewById<TextView>(R.id.username).text = "bob"
        activity.findViewById<TextView>(R.id.password).text = "wrong"
        activity.findViewById<View>(R.id.login).performClick()
        waitFor { activity.findViewById<View>(R.id.errorText).visibility == View.VISIBLE }

        assertEquals("Invalid login or password.", activity.findViewById<TextView>(R.id.errorText).text.toString())
        assertFalse(UserSession.isLoggedIn())
    }

}
