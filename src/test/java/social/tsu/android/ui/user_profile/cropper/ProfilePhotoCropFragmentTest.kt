package social.tsu.android.ui.user_profile.cropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import social.tsu.android.R
import social.tsu.android.ui.user_profile.about.OwnAboutPageTest
import java.io.File

/**
 * Profile photo: the own about page's Profile photo opens the phone's picker; the picked
 * picture opens in the crop screen at its first step (the cover), ready to crop.
 */
class ProfilePhotoCropFragmentTest : OwnAboutPageTest() {

    @Test
    fun opensThePickedPictureInTheCropScreen() {
        page.open("Profile photo")
        page.headerEdit("Profile photo")!!.performClick()

        val picker = shadowOf(activity).nextStartedActivityForResult
        val picture = File(activity.cacheDir, "river.png").also { File("stubs/media/river.png").copyTo(it, true) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { page.destination() == R.id.profilePhotoCropFragment && page.visible(R.id.profile_photo_crop_step_title)?.isEnabled == true }
        assertEquals("Next", (page.visible(R.id.profile_photo_crop_step_title) as TextView).text.toString())
        assertEquals(activity.getString(R.string.edit_avatar_photo_step_1),
            (page.visible(R.id.profile_photo_crop_step_description) as TextView).text.toString())
        // Robolectric's pictures have no pixels (every one decodes as 100 x 100), and UCrop 2.2.0's
        // crop of such a picture overruns it by a rounding pixel: the crop and the save run on a phone.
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
        throw AssertionError("timed out at " + activity.resources.getResourceEntryName(page.destination() ?: 0))
    }
}
