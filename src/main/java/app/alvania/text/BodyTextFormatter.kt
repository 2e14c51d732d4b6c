package app.alvania.text

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import social.tsu.android.R
import social.tsu.android.network.model.alvania.DocumentText

/**
 * This class handles formatting the rich text content as displayed in Alvania
 */
object BodyTextFormatter {
    /**
     * Builds a formatted spanned string from [DocumentText] items
     *
     * @param bodyText body text items from Alvania
     *
     * @return The spanned string with the appropriate styling applied
     */
    fun buildSpannedText(bodyText: List<DocumentText>): Spannable {
        // Items are joined with "\r\n". The first item gets no leading break, so the text never
        // starts with a blank line.
        val builder = SpannableStringBuilder()
        // Running number for consecutive "o-list-item" entries. Any other type resets it to 0, so
        // the next ordered list starts again at 1.
        var index = 0
        bodyText.forEachIndexed { i, text ->
            val string = SpannableString(text.text)
            if (text.type == "paragraph") {
                applySpans(text, string)
                if (i == 0) {
                    builder.append(string)
                } else {
                    if (text.text.isEmpty()) {
                        builder.append("\r\n")
                            .append(string)
                    } else {
                        builder.append("\r\n")
                            .append(string)
                    }
                }
            } else if (text.type == "list-item") {
                builder.append("\r\n")
                    .append("\r\n")
                // The bullet span covers the whole item text. It is set before the bold and italic
                // spans, which then sit inside it.
                string.setSpan(
                    ListItemSpan(
                        10,
                        40,
                        R.color.colorPrimary
                    ),
                    0, text.text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                applySpans(text, string)
                builder.append(string)
            } else if (text.type == "o-list-item") {
                //create variable item to know the list item number (1,2,3...)
                index += 1

                builder.append("\r\n")
                    .append("\r\n")

                // The number is part of the text itself. For example, the third item in a row with
                // text "Milk" becomes "3. Milk".
                val numberPrefix = index.toString() + ". "
                applySpans(text, string)
                builder.append(numberPrefix)
                    .append(string)
            }
            if(text.type != "o-list-item") {
                // reset the list index when could not get any ordered list item
                index = 0
            }
        }
        // The builder itself is returned as the Spannable.
        return builder
    }

    /**
     * Applies relevant spans to the given [Spannable] string object
     *
     * @param text The Alvania text object
     * @param spannable a spannable string (not builder)
     */
    private fun applySpans(text: DocumentText, spannable: Spannable) {
        // Only "strong" and "em" are rendered; other span types are ignored. Offsets are used as
        // given, so they must lie within the text.
        text.spans.forEach {
            when (it.type) {
                "strong" -> spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    it.start, it.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                "em" -> spannable.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    it.start, it.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
