/*
 * Extension helpers that change how Android views look, where they sit and how they respond to
 * input. Most of them act on the view they extend. A few attach listeners that keep their own
 * state in captured variables: padWithDisplayCutout re-pads its view each time insets arrive, and
 * setOnKeyboardOpenListener tracks whether the keyboard is showing. setMargins converts dp to
 * pixels with dpToPx, and setVisible, fadeIn and fadeOut all go through show and hide. The
 * ViewHolder helpers resolve every resource through holderContext.
 */
package social.tsu.android.utils.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.SparseArray
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout

import jp.wasabeef.blurry.Blurry

import drawable.toBitmap

import social.tsu.android.R

/**
 * Each link's text is searched for in order, starting just after where the previous link began, so
 * links must be passed in the order they appear in the text. For example, with the text "Terms and
 * Privacy", "Terms" is found at 0 and the search for "Privacy" starts at 1 and finds it at 10. A
 * link that is not found sets the index back to -1, so the next search restarts at 0.
 */
fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    SpannableString(text).apply {
        var indexOfLink = -1
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Clears the selection that LinkMovementMethod leaves on the clicked span,
                    // then redraws, so the link does not stay highlighted.
                    Selection.setSelection((view as TextView).text as Spannable, 0)
                    view.invalidate()
                    link.second.onClick(view)
                }

                // Draws the link in the paint's link color without an underline.
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = textPaint.linkColor
                    textPaint.isUnderlineText = false
                }
            }
            // The span end is exclusive, so it covers exactly the characters of the link text.
            indexOfLink = this.toString().indexOf(link.first, indexOfLink + 1)
            if (indexOfLink == -1) continue
            this.setSpan(
                clickableSpan, indexOfLink, indexOfLink + link.first.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod, touches never reach the ClickableSpans.
        movementMethod = LinkMovementMethod.getInstance()
        // The SPANNABLE buffer type keeps the text a Spannable, which onClick casts to.
        setText(this@apply, TextView.BufferType.SPANNABLE)
    }
}

fun View.padWithDisplayCutout() {
    // rootWindowInsets is null while the view is detached, so in that case the padding comes only
    // from the listener below.
    rootWindowInsets?.displayCutout?.let {
        applyDisplayCutoutPadding(this, it)
    }

    // This replaces any window-insets listener already set on the view. The padding is applied
    // again on every inset dispatch that carries a cutout.
    setOnApplyWindowInsetsListener { view, insets ->
        onWindowInsetsApplied(this, view, insets)
    }
}

/**
 * Replaces all four paddings with the cutout's safe insets, so any padding the view had before is
 * lost.
 */
private fun applyDisplayCutoutPadding(view: View, cutout: DisplayCutout) = view.setPadding(
    cutout.safeInsetLeft,
    cutout.safeInsetTop,
    cutout.safeInsetRight,
    cutout.safeInsetBottom
)

private fun onWindowInsetsApplied(
    paddedView: View,
    view: View,
    insets: WindowInsets
): WindowInsets {
    insets.displayCutout?.let {
        applyDisplayCutoutPadding(paddedView, it)
    }
    // The insets are returned unchanged, not consumed.
    return insets
}

fun TextInputLayout.clearError() {
    isErrorEnabled = false
    error = null
}

fun View.removeFromParent() {
    // If the parent is not a ViewGroup, the view is left where it is.
    if (this.parent == null) return
    (this.parent as? ViewGroup)?.removeView(this)
}

/**
 * Reads the old child's layout params before removing it, so the new view takes the same slot and
 * size. An index at or past childCount does nothing.
 */
fun ViewGroup.replaceChildAt(index: Int, view: View) {
    if (index >= childCount) return
    val params = getChildAt(index).layoutParams
    removeViewAt(index)
    view.layoutParams = params
    addView(view, index)
}

/**
 * Only children are restored. They must read from the same SparseArray that saveHierarchyState
 * filled, since the states are keyed by view id.
 */
fun ViewGroup.restoreHierarchyState(childViewStates: SparseArray<Parcelable>) =
    children.forEach { it.restoreHierarchyState(childViewStates) }

fun ViewGroup.saveHierarchyState(): SparseArray<Parcelable> {
    val childViewStates = SparseArray<Parcelable>()
    // Each child writes its state under its id, so children without ids save nothing.
    children.forEach { it.saveHierarchyState(childViewStates) }
    return childViewStates
}

fun RecyclerView.setChangeAnimationsEnabled(enabled: Boolean){
    // Change animations can only be switched on a SimpleItemAnimator; any other animator, or none,
    // is left as it is.
    val animator = itemAnimator ?: return
    if(animator is SimpleItemAnimator){
        animator.supportsChangeAnimations = enabled
    }
}

fun TextInputLayout.setErrorFromResource(@StringRes stringId: Int){
    error = context.getString(stringId)
}

fun ImageView.loadBlurred(
    drawable: Drawable?,
    @DimenRes blurRadius: Int = R.dimen.post_unsupported_blur,
    @ColorRes blurColor: Int = R.color.post_unsupported_overlay
) {
    if (drawable != null) {
        // The radius resource is read as a whole number of pixels.
        val radius = context.resources.getDimensionPixelOffset(blurRadius)
        val color = context.getColor(blurColor)
        Blurry.with(context)
            .radius(radius)
            .color(color)
            .from(drawable.toBitmap())
            .into(this)
    } else {
        // A null drawable clears the image instead of blurring.
        setImageDrawable(null)
    }
}

fun View.setMargins(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null
) {
    // Each null argument keeps the current margin. The others are in dp and converted, with start
    // and end written to the left and right margins. For example, top = 8 at density 2.0 sets the
    // top margin to 16 px. If the params are not MarginLayoutParams, nothing happens.
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    params?.setMargins(
        start?.dpToPx(context) ?: params.leftMargin,
        top?.dpToPx(context) ?: params.topMargin,
        end?.dpToPx(context) ?: params.rightMargin,
        bottom?.dpToPx(context) ?: params.bottomMargin
    )
    // Assigning the params back makes the view request a new layout with the new margins.
    params?.let { layoutParams = it }
}

fun View.setOnKeyboardOpenListener(
    onOpen: () -> Unit,
    onClose: () -> Unit = {}
){
    // This is captured by the listener and shared across its calls. Each call to this function
    // gets its own flag.
    var isShowing = false
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val visibleFrame = Rect()
        getWindowVisibleDisplayFrame(visibleFrame)
        // The keyboard counts as open when more than 15% of the root view's height lies below the
        // visible frame. For example, with a root height of 2000 and a visible bottom of 1200, 800
        // px are hidden, which is more than 300, so the keyboard is open.
        val hiddenHeight = rootView.height - visibleFrame.bottom
        if (hiddenHeight > rootView.height * 0.15) {
            // The flag makes each callback fire once per transition, not on every layout pass.
            if(!isShowing){
                isShowing = true
                onOpen()
            }
        } else {
            if (isShowing) {
                isShowing = false
                onClose()
            }
        }
    }
    // The listener sits on the window's observer only while this view is attached, so a view
    // that leaves the window (a closed screen) is no longer called back or kept alive by it.
    if (isAttachedToWindow) viewTreeObserver.addOnGlobalLayoutListener(listener)
    // Re-adds the listener on every attach and removes it on every detach.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = v.viewTreeObserver.addOnGlobalLayoutListener(listener)
        override fun onViewDetachedFromWindow(v: View) = v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    })
}

/** The same, with the view to watch named and the callbacks called onShow / onHide. */
fun View.setOnKeyboardOpenListener(view: View, onShow: () -> Unit, onHide: () -> Unit) =
    view.setOnKeyboardOpenListener(onOpen = onShow, onClose = onHide)

fun View?.show() {
    if (this == null) return
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

/**
 * GONE takes the view out of the layout; makeInvisible keeps its space.
 */
fun View?.hide() {
    if (this == null) return
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

/**
 * Sets invisible and occupies space in layout
 */
fun View?.makeInvisible() {
    if (this == null) return
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View?.setVisible(visible: Boolean) {
    if (this == null) return
    if (visible) show() else hide()
}

/**
 * FLAG_NOT_FOCUSABLE is set before show() and cleared after it, so the dialog window does not take
 * focus while it appears with the immersive flags on its decor view. Clearing the flag lets the
 * dialog take input afterwards.
 */
fun AlertDialog.showImmersive() {
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )
    window?.decorView?.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    show()
    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
}

/**
 * Null views in the list are skipped.
 */
fun View.OnClickListener.setOnClickListeners(vararg views: View?) = views.forEach {
    it?.setOnClickListener(this)
}

/**
 * The product is truncated toward zero. For example, 3 dp at density 2.625 gives 7.875, which
 * becomes 7 px.
 */
fun Int.dpToPx(context: Context): Int =
    (this * context.resources.displayMetrics.density).toInt()

/** The same conversion, for callers that pass the dp value first. */
@JvmName("dpToPxOf")
fun dpToPx(dp: Int, context: Context): Int = dp.dpToPx(context)

/**
 * A view that is not visible starts from alpha 0. A view that is already visible and fully opaque
 * returns null and is not animated. The returned animator lets callers cancel the fade.
 */
fun View.fadeIn(duration: Long = 300): ViewPropertyAnimator? {
    if (visibility != View.VISIBLE) {
        alpha = 0f
    }
    show()
    return if (alpha < 1.0f) {
        animate().alpha(1.0f)
            .setDuration(duration)
            .withEndAction { alpha = 1.0f }
            .apply { start() }
    } else {
        null
    }
}

/**
 * At the end of the fade the view becomes GONE. If alpha is already 0, this returns null and
 * leaves the visibility as it is.
 */
fun View.fadeOut(duration: Long = 300): ViewPropertyAnimator? =
    if (alpha > 0.0f) {
        animate().alpha(0.0f)
            .setDuration(duration)
            .withEndAction {
                alpha = 0.0f
                hide()
            }
            .apply { start() }
    } else {
        null
    }

fun EditText.focusAndShowKeyboard() {
    requestFocus()
    // If the service cannot be obtained, the field is focused but no keyboard is requested.
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.getScreenY(): Int {
    val myLocation = IntArray(2)
    getLocationOnScreen(myLocation)
    // Index 1 holds the y coordinate, in pixels, of the view's top edge on the screen.
    return myLocation[1]
}

/**
 * A button must be checked; otherwise no RadioButton matches checkedRadioButtonId and first throws
 * NoSuchElementException.
 */
fun RadioGroup.getCheckedRadioButton() = children
    .filterIsInstance<RadioButton>()
    .first { it.id == checkedRadioButtonId }


/**
 * Returns null when no view in the group has this id.
 */
fun ChipGroup.findChipById(id: Int) = findViewById<Chip>(id)

fun RecyclerView.ViewHolder.getString(@StringRes stringId: Int): String = holderContext.getString(stringId)

fun RecyclerView.ViewHolder.formatString(@StringRes stringId: Int, vararg args: Any) =
    holderContext.getString(stringId, *args)

fun RecyclerView.ViewHolder.getDimension(@DimenRes dimenId: Int) =
    holderContext.resources.getDimension(dimenId)

fun RecyclerView.ViewHolder.getDimensionPixelOffset(@DimenRes dimenId: Int) =
    holderContext.resources.getDimensionPixelOffset(dimenId)

fun RecyclerView.ViewHolder.getColor(@ColorRes colorId: Int) = holderContext.getColor(colorId)

fun RecyclerView.ViewHolder.getColorStateList(@ColorRes colorStateListId: Int): ColorStateList =
    holderContext.getColorStateList(colorStateListId)

/**
 * Every ViewHolder helper above resolves its resources through the item view's context.
 */
val RecyclerView.ViewHolder.holderContext: Context
    get() = itemView.context

/**
 * Expects the first child to be the ViewGroup that holds the item views. first throws if no child
 * has itemId, and the cast gives null if the match is not a BottomNavigationItemView.
 */
fun BottomNavigationView.findBottomNavItemById(@IdRes itemId: Int) =
    (getChildAt(0) as ViewGroup)
        .children
        .first { it.id == itemId } as? BottomNavigationItemView

/** Sets the same margin, in dp, on all four sides. */
fun View.setMarginsDefaults(all: Int) = setMargins(all, all, all, all)

/** Calls [action] each time the view is laid out with a height other than before. */
fun View.onHeightChange(action: () -> Unit) =
    addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
        if (bottom - top != oldBottom - oldTop) action()
    }
