/*
 * A two-finger pinch multiplies the field's text size by the gesture's scale factor, held within a
 * fixed pixel range. While more than one finger is down, touches go to the scale detector but not
 * to the text field's own handling.
 */
package social.tsu.android

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatEditText

/** The text-post canvas's text field: a pinch scales its text size. */
class PinchZoomEdittext @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // textSize is in pixels, so the product stays in pixels. At 40px a factor of 1.5 gives
            // 60px, 250px × 1.5 = 375px is held at 300px, and any shrink below 24px is held at
            // 24px.
            val size = (textSize * detector.scaleFactor).coerceIn(MIN_SIZE_PX, MAX_SIZE_PX)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            // Returning true marks the step as consumed, so the next scaleFactor is relative to
            // this step and the repeated multiplications add up to the whole pinch.
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        return if (event.pointerCount > 1) true else super.onTouchEvent(event)
    }

    companion object {
        private const val MIN_SIZE_PX = 24f
        private const val MAX_SIZE_PX = 300f
    }
}
