/*
 * A swipe callback for the fullscreen feed list: a right swipe keeps the interface's default
 * behaviour, and a left swipe acts according to the kind of view holder swiped.
 */
package social.tsu.android.ui.post_feed.fullscreen

import androidx.recyclerview.widget.RecyclerView
import feed.ads.VideoFeedViewHolder
import social.tsu.android.ui.post_feed.view_holders.PostViewHolder
import app.common.ui.HorizontalSwipeHelper

internal class ViewHolderCallback internal constructor() : HorizontalSwipeHelper.SwipeCallback {
    override fun onSwipeRight(viewHolder: RecyclerView.ViewHolder) {
        super.onSwipeRight(viewHolder)
    }

    override fun onSwipeLeft(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is PostViewHolder) {
            // This step is skipped when isCurrentUserOriginal() is true; otherwise the profile
            // click runs with false.
            if (!viewHolder.isCurrentUserOriginal())
                viewHolder.onUserProfileClick(false)
        }

        if (viewHolder is VideoFeedViewHolder) {
            if (!viewHolder.isBound)
                viewHolder.setSelectedState(false)
        }
    }
}
