/*
 * Works like the block action but asks the feed view model to unblock the post's author. It
 * observes the result for the life of the fragment's view, and the fragment's load-state handling
 * shows the message as a toast.
 */
package social.tsu.android.ui.post_feed.fullscreen

import android.app.Dialog
import app.resource.Result
import social.tsu.android.data.local.entity.Post
import social.tsu.android.utils.extensions.showToast

internal class UnblockUserAction(
    private val fragment: BaseFullscreenFeedFragment<*>,
    private val post: Post
) : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        fragment.feedViewModelBase.unblockUser(post.user_id)
            .observe(fragment.viewLifecycleOwner, this::showResultMessages)
    }

    private fun showResultMessages(result: Result<String>) {
        fragment.handleLoadState(result) { message -> fragment.showToast(message) }
    }
}
