/*
 * Base class for feed fragments that turns feed item clicks into navigation, link opening or calls
 * on a postActions object supplied by the subclass. showExtraOptionsOn picks one of three action
 * sheets from who owns the post and whether it is a share. The report/block and unshare sheets are
 * built through buildAndShowBasePostDialog, which puts a copy-text item first when the post has
 * text. Deleting goes through a confirmation dialog in the companion object, which after the
 * delete may reset the stored last post date.
 */
package social.tsu.android.ui

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.chat.UserSession
import app.common.ui.ClipboardHelper
import app.dialog.ActionSheetBuilder
import app.displaycase.SharedPrefManager
import app.feed.nav.FeedItemClickListener
import app.ui.PostActionListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.openCustomTab
import social.tsu.android.utils.extensions.openPost
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showToast
import androidx.core.os.bundleOf

abstract class LegacyBaseFeedFragment<T: PostActionListener> : Fragment(), FeedItemClickListener {

    /**
     * Used only by the delete flow, to read and reset the last post date.
     */
    @Inject lateinit var sharedPrefManager: SharedPrefManager

    private var bottomSheet: BottomSheetDialog? = null

    /**
     * Every post action in this class is forwarded to this object; T fixes its type for the
     * subclass.
     */
    protected abstract val postActions: T

    override fun onLikesClicked(post: Post) {
        // Likes open with originalPostId, while comments and edits use post.id.
        findNavController().navigate(R.id.likesListFragment, bundleOf("postId" to post.originalPostId))
    }

    override fun openLink(link: String) {
        context?.openCustomTab(link)
    }

    override fun onExtraOptionsClicked(post: Post) {
        showExtraOptionsOn(post)
    }

    override fun onCommentsClicked(post: Post) {
        findNavController().navigate(R.id.commentsFragment, bundleOf("postId" to post.id))
    }

    override fun onLikeClicked(post: Post) {
        // Without a connection only the connectivity message is shown and postActions is not
        // called.
        if (!requireActivity().isNetworkConnected()) {
            requireActivity().showConnectivityIssues()
            return
        }

        // has_liked is nullable; only true takes the first branch, while false and null both call
        // onPostShared.
        if (post.has_liked == true) postActions.onPostClicked(post)
        else postActions.onPostShared(post)
    }

    override fun onCommunityFeedClicked(groupId: Int) {
        findNavController().navigate(R.id.communityFeedFragment, bundleOf("groupId" to groupId))
    }

    override fun onSinglePostClicked(postId: Long) {
        // toInt keeps only the low 32 bits, so an id outside the Int range reaches openPost
        // changed.
        findNavController().openPost(postId.toInt())
    }

    protected fun showExtraOptionsOn(post: Post, isBlockedByMe: Boolean = false) {
        if (bottomSheet?.isShowing == true) return

        val postUserId = post.user_id
        val curUserId = UserSession.currentUserId()
        // If the current user is 5 and post.user_id is 5, a share with a sharedId gets the unshare
        // sheet and any other case gets edit/delete; for someone else's post, has_shared true with
        // a sharedId gets unshare, otherwise report/block; a null current user never counts as the
        // owner.
        if (curUserId != null && postUserId == curUserId) {
            if (post.is_share && post.sharedId != null) {
                showUnshareOptions(post)
            } else {
                showOwnPostOptions(post)
            }
        } else if (post.has_shared == true && post.sharedId != null) {
            showUnshareOptions(post)
        } else {
            showReportBlockOptions(post, isBlockedByMe)
        }
    }

    private fun showOwnPostOptions(post: Post) {
        // With no attached activity, no sheet is shown.
        val act = activity ?: return
        ActionSheetBuilder(act)
                .addItemFromRes(R.string.edit, bold = false) {
                    Navigation.findNavController(view as View)
                            .navigate(R.id.editPostFragment, bundleOf("postId" to post.id))
                }
                .addItemFromRes(R.string.delete, bold = false) {
                    showDeletePostDialog(post)
                }
                .show()
    }

    private fun showReportBlockOptions(post: Post, isBlockedByMe: Boolean) {
        buildAndShowBasePostDialog(post) {
            addItemFromRes(R.string.profile_actions_report, bold = true) {
                val builder = AlertDialog.Builder(requireContext()).apply {
                    setTitle("Reason")
                    setItems(resources.getStringArray(R.array.report_reasons_array)
                    ) { _, position -> postActions.onCommentCountChanged(post.id, position + 1) }
                }
                builder.create().show()
            }

            // The default false shows block; true shows unblock instead; both pass the post
            // author's id.
            if (isBlockedByMe) {
                addItemFromRes(R.string.unblock_user, bold = true) {
                    postActions.onPositionClicked(post.user_id)
                }
            } else {
                addItemFromRes(R.string.block_user, bold = true) {
                    postActions.onTabSelected(post.user_id)
                }
            }
        }
    }

    private fun showUnshareOptions(post: Post) {
        buildAndShowBasePostDialog(post) {
            addItemFromRes(R.string.unshare_menu_title) {
                postActions.onPostLiked(post)
            }
        }
    }

    private fun buildAndShowBasePostDialog(
            post: Post,
            block: ActionSheetBuilder.() -> Unit
    ) {
        val act = activity ?: return
        ActionSheetBuilder(act)
                .run {
                    // isNotBlank leaves out the copy item for empty or whitespace-only text.
                    if (post.content.isNotBlank()) {
                        addItemFromRes(R.string.copy_text) {
                            this@LegacyBaseFeedFragment.copyPostText(post)
                        }
                    }
                    // The caller's items run after the copy item, so they appear below it, and the
                    // sheet is shown only once all items are added.
                    block()
                    show()
                }
    }

    companion object {
        /**
         * Declared as an extension so it can use the fragment's context and getString from the
         * companion object.
         */
        private fun LegacyBaseFeedFragment<*>.showDeletePostDialog(post: Post) {
            val builder = AlertDialog.Builder(context as Context)
            builder.setTitle(getString(R.string.delete_post))
            builder.setMessage(getString(R.string.delete_post_confirmation))
            builder.setPositiveButton(getString(R.string.ok)) { di, _ -> confirmDeletePost(this, post, di) }
            builder.setNegativeButton(getString(R.string.cancel)) {di, _ -> cancelDelete(di) }
            builder.show()
        }

        private fun confirmDeletePost(fragment: LegacyBaseFeedFragment<*>, post: Post, di: DialogInterface) = fragment.run {
            // The delete is requested first; the stored date is checked only afterwards, and the
            // dialog is dismissed last.
            postActions.onPostDeleted(post.id)

            // Clear the stored date when it is today's and the deleted post has privacy 2
            val prefLiveCase = sharedPrefManager.lastPostDate()
            // Only posts with privacy 2 and a non-empty stored date get here; the date is reset to
            // empty only when it equals today's date formatted as yyyy-MM-dd, ignoring case, so a
            // date from an earlier day is kept.
            if (!prefLiveCase.isNullOrEmpty() && post.privacy == 2) {
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                val currentDate = formatter.format(Calendar.getInstance().time)

                val prefDate = sharedPrefManager.lastPostDate()

                if (prefDate != null && prefDate.equals(currentDate, true)) {
                    sharedPrefManager.updateLastPostDate("")
                }
            }

            di.dismiss()
        }

        /**
         * cancel, unlike dismiss, also fires the dialog's cancel listener before it closes.
         */
        private fun cancelDelete(di: DialogInterface) = di.cancel()

        private fun LegacyBaseFeedFragment<*>.copyPostText(post: Post) {
            // The toast is shown from the callback that runs once the text has been copied.
            ClipboardHelper.copyToClipboard(requireContext(), post.content) {
                showToast(getString(R.string.text_copied))
            }
        }
    }
}
