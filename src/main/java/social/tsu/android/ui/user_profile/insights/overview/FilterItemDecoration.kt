/*
 * Adds a left gap of spaceSize pixels before adapter positions 1 to 4. Position 0 and unattached
 * views (position -1) get no gap, so five filter cards sit with four gaps between them.
 */
package social.tsu.android.ui.user_profile.insights.overview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FilterItemDecoration(private val spaceSize: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        when (itemPosition) {
            in 1..4 -> outRect.left = spaceSize
        }
    }
}
