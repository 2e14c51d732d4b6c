/*
 * Dialog click handler that passes the post it was built with to the community feed fragment's
 * deletePost.
 */
package social.tsu.android.ui.post_feed.community

import android.app.Dialog
import social.tsu.android.data.local.entity.Post

internal final class PostDeleteDialogAction(
    private final val fragment: CommunityFeedFragment,
    private final val post: Post
) : Function1<Dialog, Unit> {

    public override fun invoke(dialog: Dialog) {
        fragment.deletePost(post)
    }
}
