/*
 * Makes a 40×30 bitmap and runs BitmapRotationTask.load with three EXIF orientations. A 90° turn
 * gives 30×40, 180° keeps 40×30, and normal orientation hands back the very same bitmap object.
 * The PostDraftFragment is only constructed and passed in; it is never shown.
 */
package social.tsu.android.ui.new_post

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The draft turns a photo upright by its EXIF orientation: a quarter turn swaps its sides, normal keeps it. */
@RunWith(RobolectricTestRunner::class)
class BitmapRotationTaskTest {

    private val draft = PostDraftFragment()
    private val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)

    @Test
    fun turnsThePhotoUprightByItsOrientation() {
        // Quarter turn: width 40 and height 30 become width 30 and height 40.
        val quarter = BitmapRotationTask(ExifInterface.ORIENTATION_ROTATE_90, draft, photo).load()
        assertEquals(30, quarter.width)
        assertEquals(40, quarter.height)

        val half = BitmapRotationTask(ExifInterface.ORIENTATION_ROTATE_180, draft, photo).load()
        assertEquals(40, half.width)
        assertEquals(30, half.height)

        // assertSame checks identity: with normal orientation load returns the input bitmap
        // itself.
        assertSame(photo, BitmapRotationTask(ExifInterface.ORIENTATION_NORMAL, draft, photo).load())
    }
}
