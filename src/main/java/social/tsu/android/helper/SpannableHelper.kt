package social.tsu.android.helper

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/**
 * Styling and click handling for the text of posts, comments and messages. Holds the members its
 * callers use.
 */
object SpannableHelper {

    private val userTagPattern = Regex("@([A-Za-z0-9_.]+)")

    private val hashtagPattern = Regex("#(\\w+)")

    /**
     * Makes every @username and #hashtag in the text clickable; a click passes the name without its
     * leading @ or # to the matching callback.
     */
    fun applySpans(
        context: Context,
        spannable: SpannableString,
        didTapTagUser: (String) -> Unit,
        didTapHashtag: (String) -> Unit,
    ): SpannableString {
        setClickable(spannable, userTagPattern, didTapTagUser)
        setClickable(spannable, hashtagPattern, didTapHashtag)
        return spannable
    }

    private val urlPattern = Regex("((https?://)|(www\\.))\\S+")

    /**
     * Makes every @username and every web address in the text clickable; a username click passes
     * the name without its leading @, a web address click passes the address as written.
     */
    fun addClickableSpans(
        context: Context,
        spannable: SpannableString,
        onUsernameClick: (String) -> Unit,
        onUrlClick: (String) -> Unit,
    ): SpannableString {
        setClickable(spannable, userTagPattern, onUsernameClick)
        urlPattern.findAll(spannable).forEach { match ->
            val url = match.value
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) = onUrlClick(url)
                },
                match.range.first,
                match.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    private fun setClickable(spannable: SpannableString, pattern: Regex, onClick: (String) -> Unit) {
        pattern.findAll(spannable).forEach { match ->
            val name = match.groupValues[1]
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) = onClick(name)
                },
                match.range.first,
                match.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
