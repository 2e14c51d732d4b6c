package social.tsu.android.ui.user_profile.cropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.chat.UserSession
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import social.tsu.android.R
import social.tsu.android.testing.logIn
import social.tsu.android.testing.reportNetwork
import social.tsu.android.testing.startMainActivity
import social.tsu.android.ui.MainActivity
import stubserver.StubServer
import java.io.File

/**
 * Job 34 (profile photo): the own about page's Profile photo opens the phone's picker; the picked
 * picture opens in the crop screen at its first step (the cover), ready to crop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["stubserver"])
class ProfilePhotoCropFragmentTest {

    private lateinit var server: StubServer
    private lateinit var activity: MainActivity

    @Before
    fun logIn() {
        server = logIn("stubs/seed-profile.json", "alice", "secret")
        reportNetwork()
        activity = startMainActivity()
    }

    /** The session keeps the profile this test loaded: a later test's user may have the same id. */
    @After
    fun logOut() = UserSession.clear()

    @Test
    fun opensThePickedPictureInTheCropScreen() {
        activity.findViewById<View>(R.id.currentUserProfileFragment).performClick()
        waitFor { visible(R.id.profile_show_more_container) != null }
        visible(R.id.profile_show_more_container)!!.performClick()
        waitFor { destination() == R.id.userAboutFragment && headerEdit("Profile photo") != null }
        headerEdit("Profile photo")!!.performClick()

        val picker = shadowOf(activity).nextStartedActivityForResult
        val picture = File(activity.cacheDir, "river.png").also { File("stubs/media/river.png").copyTo(it, true) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { destination() == R.id.profilePhotoCropFragment && visible(R.id.profile_photo_crop_step_title)?.isEnabled == true }
        assertEquals("Next", (visible(R.id.profile_photo_crop_step_title) as TextView).text.toString())
        assertEquals(activity.getString(R.string.edit_avatar_photo_step_1),
            (visible(R.id.profile_photo_crop_step_description) as TextView).text.toString())
        // Robolectric's pictures have no pixels (every one decodes as 100 x 100), and UCrop 2.2.0's
        // crop of such a picture overruns it by a rounding pixel: the crop and the save run on a phone.
    }

    private fun destination() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .first().navController.currentDestination?.id

    private fun views(): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private fun visible(id: Int) = views().firstOrNull { it.id == id }

    /** The edit button of the about page's header with that title. */
    private fun headerEdit(title: String): View? {
        val header = views().firstOrNull { it.id == R.id.about_item_header && (it as TextView).text == title } ?: return null
        return (header.parent as ViewGroup).findViewById(R.id.about_item_edit)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        val root = activity.window.decorView
        while (System.currentTimeMillis() < deadline) {
            // The crop screen waits on timers: the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1000, 1920)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out at " + activity.resources.getResourceEntryName(destination() ?: 0))
    }
}
