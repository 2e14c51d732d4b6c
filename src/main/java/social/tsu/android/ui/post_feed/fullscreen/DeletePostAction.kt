/*
 * A dialog click handler that ignores its dialog argument and opens the fragment's delete-post
 * dialog for this post.
 */
package social.tsu.android.ui.post_feed.fullscreen

import android.app.Dialog
import social.tsu.android.data.local.entity.Post

internal class DeletePostAction(
    private val fragment: BaseFullscreenFeedFragment<*>,
    private val post: Post
) : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        BaseFullscreenFeedFragment.showDeletePostDialogFor(fragment, post)
    }
}
