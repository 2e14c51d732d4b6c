/*
 * Fills an action sheet for one post: report comes first, then unblock or block depending on the
 * isBlocked flag. Delete is added only for group posts where the current user is the group's owner
 * or admin. Each item's click handler is one of the sibling action classes.
 */
package social.tsu.android.ui.post_feed.fullscreen

import app.dialog.ActionSheetBuilder
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Role

internal class PostDialogBuilderAction(
    private val isBlocked: Boolean,
    private val post: Post,
    private val fragment: BaseFullscreenFeedFragment<*>,
) : Function1<ActionSheetBuilder, Unit> {
    override fun invoke(builder: ActionSheetBuilder) {
        builder.buildPostDialog()
    }

    /**
     * Adds report and block/unblock items, plus delete for group owners and admins.
     */
    private fun ActionSheetBuilder.buildPostDialog() {
        addItemFromRes(R.string.profile_actions_report, true, onClick = ReportPostAction(fragment, post))

        if (isBlocked)
            addItemFromRes(R.string.unblock_user, true, onClick = UnblockUserAction(fragment, post))
        else
            addItemFromRes(R.string.block_user, true, onClick = BlockUserAction(fragment, post))

        post.groupId?.toInt()?.let {
            // A missing current user id falls back to 0, and a null membership gives a null role,
            // so neither case adds delete.
            val role = fragment.membership?.getRole(UserSession.currentUserId() ?: 0)
            if (role == Role.OWNER || role == Role.ADMIN)
                addItemFromRes(R.string.delete, true, onClick = DeletePostAction(fragment, post))
        }
    }
}
