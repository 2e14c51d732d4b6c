/*
 * Shows one selectable delete reason, whose title, icon and key come from XML attributes.
 */
package social.tsu.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import app.databinding.DeleteReasonBinding
import app.feed.nav.StyleableAttributes

import social.tsu.android.R

class DeleteReasonView : ConstraintLayout {

    /**
     * Becomes an empty string when the attribute is absent. Without any attributes it is never
     * set, and reading it then throws.
     */
    lateinit var apiKey: String
        private set

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DeleteReasonBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.selector_bg_delete_reason)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.apply {
            // Index 0 is the icon, 1 the title text and 2 the key.
            context.obtainStyledAttributes(attrs, StyleableAttributes.DeleteReasonView).apply {
                val text = getString(1)
                val icon = getDrawable(0)
                apiKey = getString(2) ?: ""

                binding.reasonTitle.text = text
                binding.reasonIcon.setImageDrawable(icon)
                recycle()
            }
        }
    }

    /**
     * Assigned in the constructor before applyAttributes reads it.
     */
    private val binding: DeleteReasonBinding
}
