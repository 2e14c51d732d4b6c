/*
 * A URLSpan that opens its link through the context's openUrl extension when tapped, and draws the
 * link text in the post_link_url color with no underline.
 */
package app.json

import android.content.Context
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import social.tsu.android.R
import social.tsu.android.utils.extensions.openUrl

class ClickableLinkSpan(context: Context, link: String?) : URLSpan(link) {
    private val context = context

    // Links without a scheme are opened over https
    private val url =
        if (link != null && !link.startsWith("http")) {
            "https://$link"
        } else {
            link
        }

    /**
     * getURL returns the https-prefixed value, so code that reads the span sees the same URL that
     * onClick opens.
     */
    override fun getURL() = url

    override fun onClick(v: View) {
        context.openUrl(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context, R.color.post_link_url)
    }
}
