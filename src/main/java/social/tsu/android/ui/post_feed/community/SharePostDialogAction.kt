/*
 * Dialog click handler that passes the post it was built with to the community fragment's
 * sharePost.
 */
package social.tsu.android.ui.post_feed.community

import android.app.Dialog
import social.tsu.android.data.local.entity.Post

internal final class SharePostDialogAction(
    private final val fragment: CommunityFeedFragment,
    private final val post: Post
) : Function1<Dialog, Unit> {

    public override fun invoke(dialog: Dialog) {
        fragment.sharePost(post)
    }
}
