/*
 * Reserves top space for section headers and paints one shared header view above the list items.
 * getItemOffsets adds headerHeight above positions the callback marks as headers, plus
 * headerOffset at position 0. onDrawOver inflates and measures the header once, then walks the
 * visible children, updating its title and drawing it above each child that starts a new title or
 * section.
 */
package grid.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max

import social.tsu.android.R

class StickyHeaderDecoration(
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val headerOffset: Int,
    private val sectionCallback: StickyHeaderCallback
) : RecyclerView.ItemDecoration() {

    interface StickyHeaderCallback {
        fun isHeaderPosition(position: Int): Boolean

        fun getHeaderText(position: Int): CharSequence?
    }

    private var headerView: View? = null
    private var headerTitle: TextView? = null

    private fun drawHeader(c: Canvas, child: View, headerView: View?) {
        c.save()
        // sy is where the header's bottom meets the child's top; with sticky set it is clamped to
        // 0, so a header scrolled past the top stays pinned there. Example: child.top 20 and
        // header height 50 give sy -30, which is drawn at 0.
        val sy = child.top - (headerView?.height ?: 0)
        if (sticky) {
            c.translate(0f, max(0, sy).toFloat())
        } else {
            c.translate(0f, sy.toFloat())
        }
        headerView?.draw(c)
        c.restore()
    }

    private fun measureHeader(headerView: View?, parent: ViewGroup) {

        if (headerView == null) {
            return
        }

        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            headerView.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            headerView.layoutParams.height
        )
        headerView.measure(childWidth, childHeight)
        // Laid out at the origin; drawHeader moves the canvas instead of the view.
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
    }

    private fun inflateHeader(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.view_header, parent, false)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val pos = parent.getChildAdapterPosition(view)
        if (pos > -1 && sectionCallback.isHeaderPosition(pos)) {
            outRect.top = headerHeight
            // Position 0 also gets headerOffset: a height of 48 and an offset of 16 give a top
            // inset of 64.
            if (pos == 0) {
                outRect.top = headerHeight + headerOffset
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Inflated on the first draw, because that is the first point where a parent is available;
        // the same view is reused for every header drawn.
        if (headerView == null) {
            headerView = inflateHeader(parent)
            headerTitle = headerView?.findViewById<View>(R.id.header_title) as? TextView
            measureHeader(headerView, parent)
        }

        var previousHeader: CharSequence? = ""
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val position = parent.getChildAdapterPosition(child)
            val title = try {
                sectionCallback.getHeaderText(position)
            } catch (e: IndexOutOfBoundsException) {
                // Keep the previous header when the position is out of range
                previousHeader
            }

            headerTitle?.text = title
            // One view serves every header, so its text is set before each draw; a header is drawn
            // when the title changes or when the callback marks the position as a section start.
            if (previousHeader != title || position > -1 && sectionCallback.isHeaderPosition(position)) {
                drawHeader(c, child, headerView)
                previousHeader = title
            }
        }
    }
}
