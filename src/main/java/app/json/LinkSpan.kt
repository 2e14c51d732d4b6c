/*
 * Styles clickable spans as non-underlined text in the post_link_url color; subclasses supply the
 * click handling.
 */
package app.json

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import social.tsu.android.R

abstract class LinkSpan(private val context: Context) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context, R.color.post_link_url)
    }
}
