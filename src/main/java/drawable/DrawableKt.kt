/*
 * Renders a Drawable into a Bitmap of the requested size and config, defaulting to the drawable's
 * intrinsic size and to ARGB_8888.
 */
package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight, config: Bitmap.Config? = null): Bitmap {
    if (this is BitmapDrawable) {
        // A BitmapDrawable reuses its bitmap when no config is asked or the config matches: the
        // same object at equal size, otherwise a filtered scaled copy, e.g. 100x100 asked at
        // 50x50.
        if (config == null || bitmap.config == config) {
            // Return the original bitmap when it already has the requested size
            if (width == bitmap.width && height == bitmap.height) {
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    // Bounds are saved because drawing sets them to the target size; they are put back afterwards.
    val oldBounds = bounds
    val left = oldBounds.left
    val top = oldBounds.top
    val right = oldBounds.right
    val bottom = oldBounds.bottom

    return Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888).apply {
        setBounds(0, 0, width, height)
        draw(Canvas(this))
        setBounds(left, top, right, bottom)
    }
}
