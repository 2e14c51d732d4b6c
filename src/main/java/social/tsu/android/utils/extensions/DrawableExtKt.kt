package social.tsu.android.utils.extensions

import android.graphics.drawable.Drawable
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Calculates aspect ratio based on drawable's width and height.
 */
fun Drawable.getAspectRatio(): Float = intrinsicWidth.toFloat() / intrinsicHeight.toFloat()

/**
 * Calculates aspect ratio and rounds it down with specified [roundDigits] as decimals places.
 */
fun Drawable.getAspectRatioRounded(roundDigits: Int): Float {
    val ratio = getAspectRatio()
    // Going through toString avoids the float's binary expansion; 1.7777778 with roundDigits 2
    // gives 1.77. A zero height gives Infinity or NaN, which BigDecimal rejects with
    // NumberFormatException.
    return BigDecimal(ratio.toString())
            .setScale(roundDigits, RoundingMode.FLOOR).toFloat()
}
