/*
 * Button that collapses to a width equal to its height with its text hidden, and expands back to
 * its text. shrink stores the text and color, clears the text and animates width down while fading
 * the color out. extend restores the text and animates toward the wrap-content width while fading
 * the color in. The flag and stored values go through a SavedState parcel, so the form is restored
 * without animation.
 */
package social.tsu.android.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

class TextExtendableButton(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs) {
    /**
     * Starts true, matching an unmodified button; extend and shrink return early when it already
     * matches, so repeated calls do nothing.
     */
    private var extended = true
    private var originalText: CharSequence? = null
    private var originalTextColor = 0
    private var currentAnimation: AnimatorSet? = null
    /**
     * Plays all animators together and records the set so cancelAnimation can stop it; the end
     * listener drops the reference once the set finishes.
     */
    private fun playAnimators(vararg animators: Animator) {
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                currentAnimation = null
            }
        })
        animatorSet.playTogether(*animators)
        animatorSet.start()
        currentAnimation = animatorSet
    }

    private fun cancelAnimation() {
        currentAnimation?.cancel()
        currentAnimation = null
    }

    private fun createColorAnimation(start: Int, end: Int): Animator {
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), start, end)
            .setDuration(300)
        // Each frame applies the interpolated ARGB value, for example moving from
        // originalTextColor toward Color.TRANSPARENT during shrink.
        animator.addUpdateListener { animator: ValueAnimator ->
            this@TextExtendableButton.setTextColor((animator.animatedValue as Int))
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            // In both directions the end resets the color to originalTextColor; after shrink the
            // text is null, so nothing visible is drawn in it.
            override fun onAnimationEnd(animator: Animator) {
                this@TextExtendableButton.setTextColor(this@TextExtendableButton.originalTextColor)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        return animator
    }

    private fun createWidthAnimation(start: Int, end: Int): Animator {
        val animator = ObjectAnimator.ofInt(this, WIDTH, start, end).setDuration(150)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            // Writes the target as a fixed pixel width, so after an animated extend the width
            // stays at the measured value rather than WRAP_CONTENT.
            override fun onAnimationEnd(animator: Animator) {
                val layoutParams =
                    this@TextExtendableButton.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = end
                this@TextExtendableButton.layoutParams = layoutParams
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        return animator
    }

    fun extend(animate: Boolean = true) {
        if (extended) {
            return
        }
        extended = true
        cancelAnimation()
        text = originalText
        // Without animation, color and width are applied at once, and WRAP_CONTENT lets layout
        // size the button to its restored text.
        if (!animate) {
            setTextColor(originalTextColor)
            val lp = layoutParams as ViewGroup.LayoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = lp
            return
        }
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        playAnimators(
            createWidthAnimation(width, measuredWidth),
            createColorAnimation(Color.TRANSPARENT, originalTextColor)
        )
    }

    fun shrink(animate: Boolean = true) {
        if (!extended) {
            return
        }
        extended = false
        cancelAnimation()
        // Captured before the text is cleared, so extend can restore what was shown; a second
        // shrink is stopped by the guard and cannot overwrite it with null.
        originalText = text
        originalTextColor = currentTextColor
        text = null
        if (!animate) {
            measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val lp = layoutParams as ViewGroup.LayoutParams
            // The collapsed width equals the measured height, so a button 48 pixels high becomes
            // 48 pixels wide.
            lp.width = measuredHeight
            layoutParams = lp
            return
        }
        playAnimators(
            createWidthAnimation(width, measuredHeight),
            createColorAnimation(originalTextColor, Color.TRANSPARENT)
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State that is not a SavedState goes to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        originalText = state.originalText
        originalTextColor = state.originalTextColor
        if (state.isExtended) {
            extend(animate = false)
        } else {
            shrink(animate = false)
            // shrink overwrote both fields from the current text and color, so the saved values
            // are assigned again afterwards.
            originalText = state.originalText
            originalTextColor = state.originalTextColor
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState(), extended, originalText, originalTextColor)
    }

    private data class SavedState(
        val superState: Parcelable?,
        val isExtended: Boolean,
        val originalText: CharSequence?,
        val originalTextColor: Int
    ) : Parcelable {

        /**
         * Reads fields in the order writeToParcel writes them: superstate, extended flag as 0 or
         * 1, text, then color. Any change to one side must match the other.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readParcelable(SavedState::class.java.classLoader),
            parcel.readInt() != 0,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            parcel.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(superState, flags)
            dest.writeInt(if (isExtended) 1 else 0)
            TextUtils.writeToParcel(originalText, dest, flags)
            dest.writeInt(originalTextColor)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(source: Parcel): SavedState? {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Animatable width backed by layoutParams.width; each set requests a layout, so the button
         * resizes on every animation frame.
         */
        private val WIDTH: Property<View, Int> = object : Property<View, Int>(
            Int::class.java, "width"
        ) {
            override fun get(view: View): Int {
                return view.layoutParams.width
            }

            override fun set(view: View, width: Int) {
                view.layoutParams.width = width
                view.requestLayout()
            }
        }
    }

    init {
        // Captures the color the button was inflated with, so extend has a color to restore even
        // before any shrink.
        originalTextColor = currentTextColor
        maxLines = 1
    }
}
