/*
 * Spaces grid items evenly by splitting the gap across each row's columns, and can optionally add
 * outer edges.
 */
package social.tsu.android.ui.user_profile.insights

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class InsightsItemDecoration(
  private val spacing: Int,
  private val spanCount: Int,
  private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position: Int = parent.getChildAdapterPosition(view)
    val column: Int = position % spanCount

    if (includeEdge) {
      // With spacing 12 and spanCount 3, the columns get left/right 12/4, 8/8 and 4/12, so each
      // inner gap totals 12.
      outRect.left = spacing - column * spacing / spanCount
      outRect.right = (column + 1) * spacing / spanCount

      if (position < spanCount) {
        outRect.top = spacing
      }
      outRect.bottom = spacing
    } else {
      // Without edges, the same example gives 0/8, 4/4 and 8/0, and only rows after the first get
      // top space.
      outRect.left = column * spacing / spanCount
      outRect.right = spacing - (column + 1) * spacing / spanCount
      if (position >= spanCount) {
        outRect.top = spacing
      }
    }
  }
}
