/*
 * Acts as the callback an ActionSheetBuilder is handed, adding the options of one post to the
 * sheet in a fixed order. Report comes first, then either block or unblock as chosen by isBlocked,
 * then delete, which appears only for group posts whose viewer holds the OWNER or ADMIN role in
 * the fragment's current membership. Block and unblock observe the view model's LiveData with the
 * fragment's viewLifecycleOwner, so their results stop arriving once that view is destroyed.
 */
package social.tsu.android.ui.post_feed

import androidx.lifecycle.Observer
import app.chat.UserSession
import app.dialog.ActionSheetBuilder
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Role
import social.tsu.android.utils.extensions.showToast

// Fills the options sheet of a post: report, block or unblock its author, and delete for group owners and admins.
class PostOptionsDialogBuilder(
    private val isBlocked: Boolean,
    private val post: Post,
    private val fragment: BaseFeedFragment<*>,
) : Function1<ActionSheetBuilder, Unit> {
    override fun invoke(builder: ActionSheetBuilder) {
        buildPostDialog(
            builder
        )
    }

    private fun buildPostDialog(builder: ActionSheetBuilder) {
        builder.addItemFromRes(
            R.string.profile_actions_report,
            true,
        ) { fragment.reportPost(post) }

        // isBlocked is fixed at construction, so the sheet offers unblock or block but never both.
        if (isBlocked) {
            builder.addItemFromRes(R.string.unblock_user, true) {
                // Each tap starts a new request and registers a new observer; the string passed to
                // the handleResult callback is shown as a toast.
                fragment.userViewModel().unblockUser(post.user_id)
                    .observe(
                        fragment.viewLifecycleOwner,
                        object : Observer<Result<String>> {
                            override fun onChanged(result: Result<String>) {
                                fragment.handleResult(result) {
                                    fragment.showToast(
                                        it,
                                    )
                                }
                            }
                        },
                    )
            }
        } else {
            builder.addItemFromRes(R.string.block_user, true) {
                fragment.userViewModel().blockUser(post.user_id)
                    .observe(
                        fragment.viewLifecycleOwner,
                        object : Observer<Result<String>> {
                            override fun onChanged(result: Result<String>) {
                                fragment.handleResult(result) {
                                    fragment.showToast(
                                        it,
                                    )
                                }
                            }
                        },
                    )
            }
        }

        // A null current user id falls back to 0 for the role lookup, and a null membership leaves
        // role null, so neither case adds delete.
        post.groupId?.let {
            val role = fragment.currentMembership()
                ?.getRole(UserSession.currentUserId() ?: 0)
            if (role == Role.OWNER || role == Role.ADMIN) {
                builder.addItemFromRes(R.string.delete, true) {
                    fragment.deletePost(post)
                }
            }
        }
    }
}
