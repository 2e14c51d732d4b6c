/*
 * Callback that hides the progress bar, then posts a zero-distance scroll to the fragment's
 * recycler view; the integer it receives is not read.
 */
package social.tsu.android.ui.post_feed.community

import android.widget.ProgressBar
import social.tsu.android.utils.extensions.hide

internal final class RecyclerScrollNudger(
    private final val progress: ProgressBar,
    private final val fragment: CommunityFeedFragment
) : Function1<Int, Unit> {

    public override fun invoke(it: Int) {
        progress.hide()
        fragment.recyclerView().post { fragment.recyclerView().scrollBy(0, 0) }
    }
}
