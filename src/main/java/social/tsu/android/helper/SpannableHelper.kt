package social.tsu.android.helper

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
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

    /**
     * Makes the first occurrence of [text] in the spannable clickable; nothing happens when the
     * text is null or absent.
     */
    fun makeClickable(context: Context, spannable: SpannableString, text: String?, onClick: () -> Unit) {
        if (text.isNullOrEmpty()) return
        val start = spannable.indexOf(text)
        if (start < 0) return
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            },
            start,
            start + text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Sets every [bullet] character of the spannable in the secondary text colour.
     */
    fun spannableAddBullet(context: Context, spannable: SpannableString, bullet: Char) {
        val color = context.getColor(android.R.color.darker_gray)
        spannable.forEachIndexed { index, c ->
            if (c == bullet) {
                spannable.setSpan(ForegroundColorSpan(color), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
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

    /** The text styles that [setClickableText] gives the clickable text. */
    enum class Style(val typeface: Int) { NORMAL(Typeface.NORMAL), BOLD(Typeface.BOLD) }

    /** The text as a spannable that the other members style. */
    fun buildSpannable(context: Context, text: String): SpannableString = SpannableString(text)

    /** Sets the first occurrence of [name] (the author's name at the start) in bold. */
    fun applyNameStyle(context: Context, name: String, spannable: SpannableString): SpannableString {
        val start = if (name.isEmpty()) -1 else spannable.indexOf(name)
        if (start >= 0) spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** Makes every @username and #hashtag clickable, as [applySpans]. */
    fun setClickableTags(
        context: Context,
        spannable: SpannableString,
        didTapTagUser: (String) -> Unit,
        didTapHashtag: (String) -> Unit,
    ): SpannableString = applySpans(context, spannable, didTapTagUser, didTapHashtag)

    /** Makes the first occurrence of [text] clickable and gives it the [style]. */
    fun setClickableText(context: Context, spannable: SpannableString, text: String?, style: Style, onClick: () -> Unit) {
        makeClickable(context, spannable, text, onClick)
        val start = if (text.isNullOrEmpty()) -1 else spannable.indexOf(text)
        if (start >= 0) spannable.setSpan(StyleSpan(style.typeface), start, start + text!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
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
