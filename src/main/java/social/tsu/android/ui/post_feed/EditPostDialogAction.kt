/*
 * Dialog click handler that opens the edit-post destination for its post, using the navigation
 * controller found from the fragment's view.
 */
package social.tsu.android.ui.post_feed

import android.app.Dialog
import android.view.View
import androidx.navigation.Navigation
import androidx.core.os.bundleOf
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post

internal final class EditPostDialogAction(
    private final val fragment: BaseFeedFragment<*>,
    private final val post: Post
) : Function1<Dialog, Unit> {

    public override fun invoke(dialog: Dialog) {
        // The fragment's view must exist, because casting a null view to View throws; the post id
        // is passed under the "postId" key.
        Navigation.findNavController(fragment.view as View)
            .navigate(
                R.id.editPostFragment,
                bundleOf("postId" to post.id)
            )
    }
}
