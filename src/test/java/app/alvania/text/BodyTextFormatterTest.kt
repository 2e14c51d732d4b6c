package app.alvania.text

import android.graphics.Typeface
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import social.tsu.android.network.model.alvania.DocumentSpans
import social.tsu.android.network.model.alvania.DocumentText

/**
 * The learning center's document text: paragraphs on their own lines, bulleted items after a blank
 * line, numbered items counted within a run (a bulleted item starts the count again), and the
 * CMS's strong and em spans as bold and italic.
 */
@RunWith(RobolectricTestRunner::class)
class BodyTextFormatterTest {

    private fun text(type: String, text: String, vararg spans: DocumentSpans) = DocumentText(type, text, spans.toList())

    @Test
    fun paragraphsItemsAndNumbersAreLaidOutWithTheirStyles() {
        val spanned = BodyTextFormatter.buildSpannedText(listOf(
            text("paragraph", "Earn more", DocumentSpans(0, 4, "strong"), DocumentSpans(5, 9, "em")),
            text("o-list-item", "Post"),
            text("o-list-item", "Share"),
            text("list-item", "Views count"),
            text("o-list-item", "Invite")
        ))

        assertEquals("Earn more\r\n\r\n1. Post\r\n\r\n2. Share\r\n\r\nViews count\r\n\r\n1. Invite", spanned.toString())
        val styles = spanned.getSpans(0, spanned.length, StyleSpan::class.java)
            .map { Triple(it.style, spanned.getSpanStart(it), spanned.getSpanEnd(it)) }
        assertEquals(listOf(Triple(Typeface.BOLD, 0, 4), Triple(Typeface.ITALIC, 5, 9)), styles)
        val bullet = spanned.getSpans(0, spanned.length, ListItemSpan::class.java).single()
        assertEquals("Views count", spanned.subSequence(spanned.getSpanStart(bullet), spanned.getSpanEnd(bullet)).toString())
    }
}
