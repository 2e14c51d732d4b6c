package social.tsu.android.ui.user_profile

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.di.debugAdPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.TsuApplication

/**
 * Job 11 (settings): the settings menu opens the debug settings, whose native-ads switch is
 * stored and gates the video-ads switch.
 */
@RunWith(RobolectricTestRunner::class)
class UserSettingsFragmentTest {

    @Test
    fun settingsOpenTheDebugSettingsWhichStoreTheAdChoices() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val nav = host.navController
        nav.graph = nav.navInflater.inflate(R.navigation.nav_graph).apply { startDestination = R.id.userSettingsFragment }
        shadowOf(Looper.getMainLooper()).idle()

        currentView(host).findViewById<View>(R.id.settings_debug).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.debugSettingsFragment, nav.currentDestination?.id)

        val native = currentView(host).findViewById<CompoundButton>(R.id.use_google_native_switch)
        val video = currentView(host).findViewById<CompoundButton>(R.id.use_google_native_video_switch)
        assertFalse(video.isEnabled)
        native.isChecked = true

        assertTrue(video.isEnabled)
        val app = activity.application as TsuApplication
        assertTrue(app.appComponent.debugAdPreferences().adSettings.useGoogleNativeAd)
    }

    private fun currentView(host: NavHostFragment): View =
        host.childFragmentManager.primaryNavigationFragment!!.requireView()
}
