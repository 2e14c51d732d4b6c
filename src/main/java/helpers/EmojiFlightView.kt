/*
 * Adds a TextView holding the emoji at the container's bottom-end corner, then animates it upward
 * while fading it to transparent over two seconds, and removes it when the animation ends. Each
 * call makes its own view, so several emojis can be in flight at once.
 */
package helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A reaction's emoji flying up over the live video: it starts at the bottom of the container,
 * rises and fades out, then leaves the container.
 */
class EmojiFlightView(private val context: Context, private val container: ViewGroup) {

    fun show(emoji: String) {
        val view = TextView(context).apply {
            text = emoji
            setTextSize(TypedValue.COMPLEX_UNIT_SP, EMOJI_SP)
        }
        container.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END
        ))
        // The rise is the container's full height. Before layout that height is 0, so half the
        // screen height is used instead: a 2000px screen gives a 1000px rise.
        val rise = (container.height.takeIf { it > 0 } ?: context.resources.displayMetrics.heightPixels / 2).toFloat()
        view.animate()
            .translationY(-rise)
            .alpha(0f)
            .setDuration(FLIGHT_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Removing the view here keeps finished emojis from piling up in the
                    // container.
                    container.removeView(view)
                }
            })
            .start()
    }

    private companion object {
        const val EMOJI_SP = 32f
        const val FLIGHT_MS = 2000L
    }
}
