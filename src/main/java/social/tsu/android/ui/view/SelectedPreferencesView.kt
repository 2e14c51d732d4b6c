/*
 * Compound view that inflates its layout and sets a label and empty-state text from XML
 * attributes. It can later show a comma-joined summary of the selected options.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.feed.nav.StyleableAttributes
import app.feed.nav.ViewIds

import social.tsu.android.R

class SelectedPreferencesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_selected_preferences, this, true)
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attrs, StyleableAttributes.SelectedPreferencesView,
                0, 0
            )
            // The ?. skips any view the inflated layout lacks; attribute 0 supplies the label and
            // attribute 1 the empty text.
            findViewById<TextView>(ViewIds.selectedPreferencesLabel)
                ?.text = attributes.getString(0)
            val emptyText = attributes.getString(1)
            findViewById<TextView>(ViewIds.selectedPreferencesEmptyText)
                ?.text = emptyText

            attributes.recycle()
        }
    }

    /**
     * Shows at most the first two options, so ["A", "B", "C"] gives "A, B" and ["A"] gives "A". An
     * empty list sets the value to an empty string.
     */
    fun setSelectedOptions(options: List<String>) {
        val text = StringBuilder()
        if (options.isNotEmpty()) {
            text.append(options[0])
            if (options.size > 1) {
                text.append(", ").append(options[1])
            }
        }
        findViewById<TextView>(ViewIds.selectedPreferencesValue)?.text = text.toString()
    }
}
