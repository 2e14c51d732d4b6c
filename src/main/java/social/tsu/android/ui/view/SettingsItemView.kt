/*
 * Settings row with an arrow, title, value, progress bar and optional icon, each found once by id
 * right after inflating the layout. The two-argument constructor delegates to the three-argument
 * one. That constructor feeds XML attributes through the public setters, then widens the title's
 * start margin when the icon ended up visible. Afterwards the getters and setters read and change
 * the child views directly, with no state kept apart from them.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.feed.nav.StyleableAttributes
import app.ui.setVisibleOrGone

import social.tsu.android.R

class SettingsItemView : ConstraintLayout {


    private val arrowIcon: ImageView
    private val titleView: TextView
    private val valueView: TextView
    private val progressBar: ProgressBar
    private val iconView: ImageView

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.user_settings_item, this, true)
        arrowIcon = findViewById(R.id.settings_item_arrow_icon)
        titleView = findViewById(R.id.settings_item_title)
        valueView = findViewById(R.id.settings_item_value)
        progressBar = findViewById(R.id.progressBar)
        iconView = findViewById(R.id.settings_item_icon)

        if (attrs != null) {
            val array =
                context.obtainStyledAttributes(attrs, StyleableAttributes.SettingsItemView)
            // Defaults when an attribute is absent are arrow shown, progress bar hidden and icon
            // hidden; an unset title or value becomes null text.
            setArrowVisible(
                array.getBoolean(0, true))
            setProgressBarVisible(
                array.getBoolean(2, false))
            setTitleText(array.getString(3))
            setValueText(array.getString(4))
            setIconVisible(array.getBoolean(1, false))
            array.recycle()
        }
        // Runs after the attributes so isIconVisible reflects attribute 1; the margin is set only
        // here at construction, and later setIconVisible calls leave it unchanged.
        if (isIconVisible && titleView != null) {
            val lp = titleView.layoutParams as LayoutParams
            lp.marginStart = context.resources.getDimensionPixelOffset(2131165556)
            titleView.layoutParams = lp
        }
    }

    /**
     * Computed from the icon view's current visibility each time, so it follows setIconVisible
     * rather than a stored flag.
     */
    val isIconVisible: Boolean
        get() = iconView.visibility == View.VISIBLE
    val titleText: CharSequence?
        get() = titleView.text
    val valueText: CharSequence?
        get() = valueView.text

    fun setArrowVisible(value: Boolean) {
        arrowIcon.setVisibleOrGone(value)
    }

    fun setIconVisible(value: Boolean) {
        iconView.setVisibleOrGone(value)
    }

    fun setProgressBarVisible(value: Boolean) {
        progressBar.setVisibleOrGone(value)
    }

    fun setTitleText(value: CharSequence?) {
        titleView.text = value
    }

    fun setValueText(value: CharSequence?) {
        valueView.text = value
    }
}
