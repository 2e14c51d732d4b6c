package app.alvania.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorRes

/**
 * A bulleted list item of a learning center document: the text is indented by the bullet and
 * [gapWidth], and a round bullet of [bulletRadius] is drawn before the item's first line. A span
 * has no context to read colour resources with, so the bullet takes the text's colour; [color]
 * names the resource the item is meant to be drawn with.
 */
class ListItemSpan(
    private val bulletRadius: Int,
    private val gapWidth: Int,
    @ColorRes val color: Int
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 2 * bulletRadius + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        if ((text as? Spanned)?.getSpanStart(this) != start) return
        val style = paint.style
        paint.style = Paint.Style.FILL
        val radius = minOf(bulletRadius.toFloat(), (bottom - top) / 4f)
        canvas.drawCircle(x + dir * (radius + 1), (top + bottom) / 2f, radius, paint)
        paint.style = style
    }
}
