/*
 * Dialog click handler that ignores the dialog and asks the feed fragment to confirm the post it
 * was built with.
 */
package social.tsu.android.ui.post_feed

import android.app.Dialog
import social.tsu.android.data.local.entity.Post

internal final class ConfirmPostDialogAction(
    private final val fragment: BaseFeedFragment<*>,
    private final val post: Post
) : Function1<Dialog, Unit> {

    public override fun invoke(dialog: Dialog) {
        fragment.confirmPost(post)
    }
}
