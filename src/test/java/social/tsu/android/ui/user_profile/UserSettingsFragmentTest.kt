/*
 * Shows the settings destination on its own, opens the debug settings from it, and checks that
 * turning the native-ads switch on enables the video-ads switch and stores the choice in the app's
 * debug ad preferences.
 */
package social.tsu.android.ui.user_profile

import android.view.View
import android.widget.CompoundButton
import androidx.navigation.fragment.NavHostFragment
import app.di.debugAdPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.testing.idle
import social.tsu.android.testing.showDestination

/**
 * Settings: the settings menu opens the debug settings, whose native-ads switch is
 * stored and gates the video-ads switch.
 */
@RunWith(RobolectricTestRunner::class)
class UserSettingsFragmentTest {

    @Test
    fun settingsOpenTheDebugSettingsWhichStoreTheAdChoices() {
        // No stub server is set up here; the settings screen is hosted by itself.
        val host = showDestination(R.id.userSettingsFragment)
        val nav = host.navController

        currentView(host).findViewById<View>(R.id.settings_debug).performClick()
        idle()
        assertEquals(R.id.debugSettingsFragment, nav.currentDestination?.id)

        val native = currentView(host).findViewById<CompoundButton>(R.id.use_google_native_switch)
        val video = currentView(host).findViewById<CompoundButton>(R.id.use_google_native_video_switch)
        // Before native ads are on, the video-ads switch is disabled.
        assertFalse(video.isEnabled)
        // Setting isChecked calls the switch's change listener at once, so the checks below run
        // without idling.
        native.isChecked = true

        assertTrue(video.isEnabled)
        val app = host.requireActivity().application as TsuApplication
        // The stored choice is read back through the application's dependency component.
        assertTrue(app.appComponent.debugAdPreferences().adSettings.useGoogleNativeAd)
    }

    private fun currentView(host: NavHostFragment): View =
        host.childFragmentManager.primaryNavigationFragment!!.requireView()
}
