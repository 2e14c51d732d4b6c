/*
 * Gives every grid item a bottom gap of spacing, and a right gap of spacing unless its index
 * matches one of the patterns below.
 */
package grid.decor

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemIndex: Int = parent.getChildAdapterPosition(view)

        // Example: index 5 gives 6 % 3 == 0 and 3 % 18 != 0, so its right gap is 0.
        if ((itemIndex + 1) % 3 == 0 && (itemIndex - 2) % 18 != 0) {
            outRect.right = 0
            outRect.bottom = spacing
        } else if (((itemIndex - 1) % 9 == 0) && ((itemIndex - 1) / 9 % 2 == 1)) {
            outRect.right = 0
            outRect.bottom = spacing
        } else if (((itemIndex - 2) % 9 == 0) && (((itemIndex - 0) % 2 == 1))) {
            outRect.right = 0
            outRect.bottom = spacing
        } else if ((itemIndex - 2) % 18 == 0) {
            outRect.right = 0
            outRect.bottom = spacing
        } else {
            outRect.bottom = spacing
            outRect.right = spacing
        }
    }
}
