/*
 * Dialog click handler that passes both the clicked dialog and its stored post to the community
 * fragment's handlePostOptions.
 */
package social.tsu.android.ui.post_feed.community

import android.app.Dialog
import social.tsu.android.data.local.entity.Post

internal final class PostOptionsDialogAction(
    private final val fragment: CommunityFeedFragment,
    private final val post: Post
) : Function1<Dialog, Unit> {

    public override fun invoke(dialog: Dialog) {
        fragment.handlePostOptions(dialog, post)
    }
}
