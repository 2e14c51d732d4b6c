package social.tsu.android.ui.user_profile.adpreference

import android.view.View
import android.widget.RadioButton
import app.chat.UserSession
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.currentView
import social.tsu.android.testing.idle
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.testing.waitFor

/**
 * Settings: the settings' "Ads on my profile" opens the ad preference, which shows the
 * profile's choice and saves a new one on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class AdPreferenceFragmentTest {

    /** The session keeps the profile this test loaded: a later test's user may have the same id. */
    @After
    fun logOut() = UserSession.clear()

    @Test
    fun showsTheProfilesChoiceAndSavesANewOne() {
        val server = logIn("stubs/seed-profile.json", "alice", "secret")
        reportNetwork()
        val activity = startMainActivity()
        activity.navigateTo(R.id.userSettingsFragment)
        idle()
        activity.currentView().findViewById<View>(R.id.settings_ad_preferences).performClick()
        idle()

        val screen = activity.currentView()
        waitFor { screen.findViewById<RadioButton>(R.id.rbHide).isChecked }
        screen.findViewById<RadioButton>(R.id.rbShow).performClick()
        waitFor { server.state().byId("users", 1).get("display_profile_ads")?.asBoolean == true }
    }
}
