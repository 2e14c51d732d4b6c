/*
 * Inflates a checkbox with title and hint text views into this layout. Tag, checked state and the
 * change listener are all forwarded to that inner checkbox. A click anywhere on the row is
 * replayed as a click on the checkbox, so the whole row toggles it.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.feed.nav.StyleableAttributes
import app.feed.nav.ViewIds

import social.tsu.android.R

class CheckBoxWithHint @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_custom_checkbox, this, true)
        applyAttributes(attrs)
        setOnClickListener(::onRootClick)
    }

    /**
     * Tag reads and writes go to the inner CheckBox rather than this layout, so code holding only
     * the CheckBox, such as a change listener, sees the same tag.
     */
    override fun getTag(): Any? {
        val checkBox = findViewById<CheckBox>(ViewIds.checkBox)
        return checkBox?.tag
    }

    override fun setTag(tag: Any?) {
        val checkBox = findViewById<CheckBox>(ViewIds.checkBox)
        checkBox?.tag = tag
    }

    /**
     * Reads as false when the inner checkbox cannot be found.
     */
    var isChecked: Boolean
        get() = findViewById<CheckBox>(ViewIds.checkBox)?.isChecked ?: false
        set(isChecked) {
            val checkBox = findViewById<CheckBox>(ViewIds.checkBox)
            checkBox?.isChecked = isChecked
        }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        val checkBox = findViewById<CheckBox>(ViewIds.checkBox)
        checkBox?.setOnCheckedChangeListener(listener)
    }

    private fun onRootClick(view: View) {
        val checkBox = findViewById<CheckBox>(ViewIds.checkBox)
        // performClick toggles the box and fires its change listener just as a direct tap would.
        checkBox.performClick()
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            // Styleable index 0 gives the title and index 1 the hint. A missing value yields null,
            // which leaves that text view empty.
            val ta = context.theme.obtainStyledAttributes(it,
                StyleableAttributes.CheckBoxWithHint, 0, 0)

            findViewById<TextView>(ViewIds.title)?.setText(
                ta.getString(0)
            )
            findViewById<TextView>(ViewIds.hint)?.setText(
                ta.getString(1)
            )
            ta.recycle()
        }
    }
}
