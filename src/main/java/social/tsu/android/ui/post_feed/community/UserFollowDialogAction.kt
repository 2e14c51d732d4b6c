/*
 * Dialog click handler that follows or unfollows the post's author, depending on the follow flag.
 * It observes the returned LiveData and passes each result to observeResult with a callback that
 * shows a toast.
 */
package social.tsu.android.ui.post_feed.community

import android.app.Dialog
import social.tsu.android.data.local.entity.Post
import social.tsu.android.utils.extensions.showToast

internal final class UserFollowDialogAction(
    private final val follow: Boolean,
    private final val fragment: CommunityFeedFragment,
    private final val post: Post
) : Function1<Dialog, Unit> {

    public override fun invoke(dialog: Dialog) {
        if (follow) {
            // Using viewLifecycleOwner removes the observer when the fragment's view is destroyed;
            // reading it throws if the view does not exist when the click arrives.
            fragment.followViewModel().followUser(post.user_id).observe(fragment.viewLifecycleOwner) {
                fragment.observeResult(it) {
                    fragment.showToast(it)
                }
            }
        } else {
            fragment.followViewModel().unfollowUser(post.user_id).observe(fragment.viewLifecycleOwner) {
                fragment.observeResult(it) {
                    fragment.showToast(it)
                }
            }
        }
    }
}
