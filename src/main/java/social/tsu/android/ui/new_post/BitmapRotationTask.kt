/*
 * Turns a decoded draft bitmap upright from its EXIF orientation value, leaving the mirroring and
 * rotation work to the fragment's helpers.
 */
package social.tsu.android.ui.new_post

import android.graphics.Bitmap

/** Applies the EXIF orientation to a decoded draft media bitmap. */
internal class BitmapRotationTask(
    private val orientation: Int,
    private val fragment: PostDraftFragment,
    private val bitmap: Bitmap,
) {
    /**
     * Cases 4, 5 and 7 mirror first and then rotate. Any other value, such as 1 or 0, returns the
     * same bitmap unchanged.
     */
    fun load(): Bitmap =
        when (orientation) {
            2 -> fragment.mirrorBitmap(bitmap)
            3 -> fragment.rotateBitmap(bitmap, 180f)
            4 -> fragment.rotateBitmap(fragment.mirrorBitmap(bitmap), 180f)
            5 -> fragment.rotateBitmap(fragment.mirrorBitmap(bitmap), 270f)
            6 -> fragment.rotateBitmap(bitmap, 90f)
            7 -> fragment.rotateBitmap(fragment.mirrorBitmap(bitmap), 90f)
            8 -> fragment.rotateBitmap(bitmap, 270f)
            else -> bitmap
        }
}
