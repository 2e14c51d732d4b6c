/*
 * Lays out a circular icon and a label from a generated binding. Every setter and property writes
 * straight to one of those two children. XML attributes are applied once, in the three-argument
 * constructor, through the same setters, and each only when the attribute is present.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams

import app.databinding.CircleImageTextButtonBinding
import androidx.core.content.res.ResourcesCompat
import app.feed.nav.StyleableAttributes
import app.logging.AppLog

import social.tsu.android.R

class CircleImageWithTextButton : LinearLayoutCompat {

    /**
     * Delegates with a defStyleAttr of 0, so no theme attribute supplies defaults in this path.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Property initializers run after the super call and before constructor bodies, so binding
     * exists by the time applyAttributes runs. Attaching adds the icon and text as children of
     * this layout.
     */
    private val binding = CircleImageTextButtonBinding
        .inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        attrs?.let {
            applyAttributes(it, defStyleAttr)
        }
    }

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        // Resolving with defStyleAttr lets a theme attribute provide defaults that XML values
        // override.
        val ta: TypedArray = context.theme.obtainStyledAttributes(
            attrs, StyleableAttributes.CircleImageWithTextButton,
            defStyleAttr, 0
        )
        // This goes through the override below, so the tint lands on the icon rather than on this
        // layout.
        if (ta.hasValue(5)) {
            setBackgroundTintList(ta.getColorStateList(5))
        }
        if (ta.hasValue(7)) {
            imageTintList = ta.getColorStateList(7)
        }
        if (ta.hasValue(2)) {
            setIconDrawable(ta.getDrawable(2))
        }
        if (ta.hasValue(3)) {
            text = ta.getText(3)
        }
        if (ta.hasValue(4)) {
            setAllCaps(ta.getBoolean(4, false))
        }
        if (ta.hasValue(1)) {
            textColor = ta.getColor(1, -1)
        }
        if (ta.hasValue(0)) {
            // The size comes back in pixels and is stored through textSize, which sets pixels, so
            // density is not applied twice.
            textSize = ta.getDimensionPixelSize(0, 16).toFloat()
        }
        if (ta.hasValue(6)) {
            // One value sets both width and height, which keeps the icon square.
            setCircleSize(ta.getDimensionPixelSize(6, 0))
        }
        if (ta.hasValue(8)) {
            setTextStyle(ta.getInt(8, 0))
        }
        ta.recycle()
    }


    /**
     * Background tint is read from and written to the icon, so only the circle is tinted, not the
     * whole row.
     */
    override fun getBackgroundTintList(): ColorStateList? =
        binding.buttonIcon.backgroundTintList

    override fun setBackgroundTintList(tint: ColorStateList?) {
        binding.buttonIcon.backgroundTintList = tint
    }

    var imageTintList: ColorStateList?
        get() = binding.buttonIcon.imageTintList
        set(value) {
            binding.buttonIcon.imageTintList = value
        }

    val drawable: Drawable?
        get() = binding.buttonIcon.drawable

    private fun setCircleSize(size: Int) {
        with(binding.buttonIcon) {
            // updateLayoutParams casts the icon's params to LinearLayout.LayoutParams and throws
            // if its parent gives another type.
            updateLayoutParams<LinearLayout.LayoutParams> {
                width = size
                height = size
            }
        }
    }

    fun setIconDrawable(drawable: Drawable?) {
        binding.buttonIcon.setImageDrawable(drawable)
    }

    private fun setTextStyle(style: Int) {
        // Maps 1 to medium and 2 to bold; any other value, including 0, selects the regular font.
        val id = when (style) {
            1 -> R.font.lato_medium
            2 -> R.font.lato_bold
            else -> R.font.lato
        }
        try {
            binding.buttonText.typeface = ResourcesCompat.getFont(context, id)
        } catch (e: Resources.NotFoundException) {
            AppLog.error("CircleImageWithTextBtn", "Can't apply text style", e)
        }
    }

    var text: CharSequence?
        get() = binding.buttonText.text
        set(value) {
            binding.buttonText.text = value
        }

    var textColor: Int
        get() = binding.buttonText.currentTextColor
        set(value) {
            binding.buttonText.setTextColor(value)
        }

    var textSize: Float
        get() = binding.buttonText.textSize
        set(value) {
            // Pixels match what the getter returns, so a value read can be set back unchanged, for
            // example 48f stays 48px on any density.
            binding.buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    fun setAllCaps(allCaps: Boolean) {
        binding.buttonText.isAllCaps = allCaps
    }

    fun setIconResource(@DrawableRes resId: Int) {
        binding.buttonIcon.setImageResource(resId)
    }

    fun setText(@StringRes resId: Int) {
        binding.buttonText.setText(resId)
    }
}
