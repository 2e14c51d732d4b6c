package app.common.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Three columns: no right gap on the last column, no top gap on the first row.
        outRect.right = if (position % 3 < 2) spacing else 0
        // With spacing 8, position 4 gets right 8 and top 8, and position 2 gets 0 and 0.
        // Positions 0 to 2 are the first row.
        outRect.top = if (position > 2) spacing else 0
    }
}
