/*
 * Shows the comment thread for one post, whose id comes from the navigation arguments, and lets
 * the user post comments and replies, like, unlike, delete, report and block. A
 * CommentListPresenter holds the comment list and reports back through the CommentCallback
 * overrides. CommentActionsViewModel runs the per-comment network calls, and this fragment
 * observes the Result LiveData each call returns. Adapter rows sit one place after the presenter's
 * list index, so removals and changes add 1 and getComment subtracts 1. Reply state is kept in
 * replyComment, replyPrefix and isReply. pendingText carries the typed draft across a trip to the
 * mention or hashtag search screen, and onResume restores it together with the text from the
 * shared SearchTextViewModel.
 */
package social.tsu.android.ui.post_feed.comment

import app.community.membership.CommentInputAdapter
import app.community.membership.CommentInputListener
import app.community.membership.CommentListHost
import app.community.membership.CommentThreadAdapter
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import comment.CommentCallback
import comment.CommentListBase
import comment.CommentListPresenter
import commentactions.CommentActionsViewModel
import app.comments.CommentsFragmentArgs
import app.chat.PostCache
import app.chat.UserSession
import dagger.android.support.AndroidSupportInjection
import app.dialog.ActionSheetBuilder
import app.feed.FeedViewModel
import app.feed.nav.ViewIds
import javax.inject.Inject
import kotlin.properties.Delegates
import app.di.module.FeedRepository
import app.resource.Result
import app.di.factory.SearchTextViewModel
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.User
import social.tsu.android.utils.extensions.focusAndShowKeyboard
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.observeOnce
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.openUserProfileByTag
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage

/**
 * This fragment is passed as the listener to CommentThreadAdapter, CommentInputAdapter and
 * CommentListPresenter, so the overrides below are reached from those objects and not from the
 * fragment's own lifecycle.
 */
class CommentsFragment : Fragment(), CommentCallback, CommentListHost, CommentInputListener,
    CommentThreadAdapter.CommentActions {

    /**
     * Adapter index of the comment last replied to. onReplyTextClicked saves it, and onReplyAdded
     * scrolls back to it with an 80 pixel offset.
     */
    private var position: Int = 0
    private var activeDialog: BottomSheetDialog? = null
    private var replyPrefix: String? = null
    private var replyComment: Comment? = null
    /**
     * submitComment uses this to choose between postReply and postComment. Each dialog helper
     * overwrites it with whether its comment has a non-zero parentId.
     */
    private var isReply: Boolean = false
    /**
     * Kept so the report dialog's Cancel button can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Assigned in onViewCreated. In this fragment it is read only by the block dialog.
     */
    private lateinit var mainFeedViewModel: FeedViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val args: CommentsFragmentArgs by navArgs()
    /**
     * Assigned in onCreateView. It holds the comment pages and reply lists and answers through the
     * callback overrides.
     */
    private lateinit var viewModel: CommentListBase

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Scoped to this fragment and created lazily by the injected factory. That factory exists only
     * after onCreate has run injection.
     */
    private val commentActionsViewModel: CommentActionsViewModel by viewModels { viewModelFactory }

    /**
     * Created lazily on first use, which happens in onCreateView when the fragment already has its
     * activity.
     */
    private val commentsAdapter by lazy {
        CommentThreadAdapter(activity?.application as TsuApplication, this, this)
    }
    private val defaultAdapter by lazy {
        CommentInputAdapter(activity?.application as TsuApplication, this)
    }

    /**
     * One map is reused for both analytics events, and postId is written into it before each log
     * call.
     */
    val analyticsParams = HashMap<String, Any>()

    /**
     * Gates the repository observer in onCreateView. While false, repository updates do not
     * replace the list; a like, an unlike or a delete sets it to false. Opening mention or hashtag
     * search sets it back to true.
     */
    private var autoScroll = true
    private lateinit var recyclerView: RecyclerView
    private var sharedViewModel: SearchTextViewModel? = null
    private var commentInput: EditText? = null
    private var replyingToView: TextView? = null
    private var closeReplyButton: ImageView? = null
    private var replyPanel: ConstraintLayout? = null

    @Inject
    lateinit var postFeedRepository: FeedRepository
    /**
     * Draft text saved before leaving for a search screen. onResume appends it back into the input
     * and then resets it to empty.
     */
    private var pendingText: String? = null

    /**
     * Reading this before onCreateView assigns it from args throws IllegalStateException.
     */
    private var postId: Long by Delegates.notNull()

    // Opens the mention or hashtag search as soon as a lone "@" or "#" word is typed
    private val mentionWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // Set on every change to whether the newly inserted characters contain "@". Deleting text
        // next to an existing "@" therefore does not reopen the search.
        private var typedAt = false
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Example: typing "@" after "hi " gives start 3 and count 1, so the inserted slice is
            // "@" and typedAt becomes true.
            typedAt = s.subSequence(start, start + count).contains("@")
        }
        override fun afterTextChanged(s: Editable) {
            val text: String = s.toString()
            if (text.isEmpty()) return

            // Only a word that is exactly "@" opens the search. "hi @" splits into "hi" and "@",
            // and the second word matches; "@bob" does not match because its length is 4.
            if (typedAt && text.contains("@")) {
                for (word in text.split(" ")) {
                    if (word.contains("@") && word.length == 1) {
                        setPendingText(commentInput?.text.toString())
                        openMentionSearch()
                        break
                    }
                }
            }

            // This check does not depend on typedAt, so any edit made while a word that is exactly
            // "#" remains in the text opens hashtag search.
            if (text.contains("#")) {
                for (word in text.split(" ")) {
                    if (word.contains("#") && word.length == 1) {
                        setPendingText(commentInput?.text.toString())
                        openHashtagSearch()
                        return
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard, saves the draft and makes the input non-focusable before navigating.
     * Navigation runs only while the current destination is still this fragment, so a repeated
     * trigger after leaving does nothing.
     */
    private fun openMentionSearch() {
        autoScroll = true
        this@CommentsFragment.hideKeyboard()
        pendingText = commentInput?.text.toString()
        commentInput?.isSelected = false
        commentInput?.isFocusable = false
        val fragmentNavigator = findNavController()
        if (fragmentNavigator.currentDestination?.id == R.id.commentsFragment) {
            fragmentNavigator.navigate(R.id.action_commentFragment_To_mentionSearchFragment, bundleOf(Pair("searchType", 5), Pair("mentionType", 8)))
        }
    }

    /**
     * Lists the reasons from the comment report array and sends the chosen one as a 1-based index,
     * so tapping the first reason sends 1.
     */
    private fun showReportDialog(comment: Comment) {
        isReply = comment.parentId != 0
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val reportReason: Array<String> = resources.getStringArray(R.array.report_reasons_comment_array)
        alertDialogBuilder.setTitle(activity?.getString(R.string.reason))
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel)) { _, _ ->
            alertDialog?.dismiss()
        }
        alertDialogBuilder.setItems(reportReason) { _, which ->
            if (requireActivity().isNetworkConnected()) {
                commentActionsViewModel.reportComment(comment, which + 1).observe(viewLifecycleOwner) { state ->
                    if (state is Result.Success) {
                        activeDialog?.dismiss()
                        // A reply is removed from its parent's reply list. The adapter then gets
                        // the remaining-replies flag and the updated count so it can redraw that
                        // thread.
                        if (isReply) {
                            val position = viewModel.removeReply(comment)
                            val hasMore = viewModel.getRemainingReplies(comment.parentId)
                            // The count is keyed by the top-level id: the parent's id for a reply,
                            // the comment's own id otherwise.
                            val commentCount = viewModel.getCommentCount(if (comment.parentId == 0) comment.id else comment.parentId)

                            if (position != null) {
                                commentsAdapter.removeReply(position.toInt(), comment, hasMore, commentCount)
                            }
                            // If the removed comment is the current reply target, the reply
                            // prefix, the input and the reply panel are all cleared.
                            if ((replyComment?.id ?: 0) == comment.id) {
                                replyPrefix = null
                                commentInput?.setText(null)
                                replyingToView?.setText(null)
                                replyPanel?.visibility = View.GONE
                            }
                            // After the removal, isReply follows whether the reply panel is still
                            // visible.
                            isReply = replyPanel?.visibility != View.GONE
                        } else {
                            // A top-level removal is announced one row later than its list index;
                            // index 2 becomes adapter row 3.
                            val index = viewModel.removeComment2(comment)
                            if (index != null) commentsAdapter.notifyItemRemoved(index.toInt() + 1)
                        }
                    } else if (state is Result.Failure) {
                        showMessage(this@CommentsFragment, state.throwable.message)
                    }
                }
            } else {
                requireActivity().showConnectivityIssues()
            }
        }
        alertDialog = alertDialogBuilder.create()
        alertDialog?.show()
    }

    /**
     * A full-screen confirmation dialog. On confirm it calls getFeedLabel with the comment
     * author's id. On success it closes the dialogs, updates the list and shows the returned
     * message; on failure handleLoadState shows the error text.
     */
    private fun showBlockDialog(comment: Comment) {
        isReply = comment.parentId != 0
        val dialog = androidx.appcompat.app.AppCompatDialog(context as Context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_title_message, null)
        dialog.setContentView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        view.findViewById<TextView>(ViewIds.dialogTitle).text = getString(R.string.block) + " " + comment.user.fullName
        // The name is HTML-escaped before it is wrapped in <b>, so a character such as "<" in a
        // name is shown as text and not parsed as markup.
        val fullNamePart = " " + comment.user.fullName?.let { TextUtils.htmlEncode(it) }
        val blockMessage = getString(R.string.block_msg_2) + "<b>" + fullNamePart + "</b>"
        // The flags overload of Html.fromHtml exists only from API 24 (N); older devices use the
        // deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.findViewById<TextView>(ViewIds.dialogMessage).text = Html.fromHtml(blockMessage, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            view.findViewById<TextView>(ViewIds.dialogMessage).text = Html.fromHtml(blockMessage)
        }
        view.findViewById<TextView>(ViewIds.dialogSubMessage).text = getString(R.string.block_message_comment)
        view.findViewById<MaterialButton>(ViewIds.dialogPositiveButton).text = getString(R.string.block)
        view.findViewById<MaterialButton>(ViewIds.dialogNegativeButton).text = getString(R.string.cancel)

        view.findViewById<MaterialButton>(ViewIds.dialogPositiveButton).setOnClickListener {
            // Nothing happens on confirm when the author's id is null.
            comment.user.id?.toInt()?.let {
                mainFeedViewModel.getFeedLabel(it).observe(viewLifecycleOwner) { loadState ->
                    handleLoadState(loadState) { message: String ->
                        dialog.dismiss()
                        activeDialog?.dismiss()
                        // A reply is not removed from the presenter here; the adapter is only
                        // redrawn.
                        if (isReply) {
                            commentsAdapter.notifyDataSetChanged()
                            isReply = false
                        } else {
                            val index = viewModel.removeComment2(comment)
                            if (index != null) {
                                commentsAdapter.notifyItemRemoved(index.toInt() + 1)
                            }
                        }
                        commentsAdapter.notifyDataSetChanged()
                        showMessage(this@CommentsFragment, message)
                    }
                }
            }
        }
        view.findViewById<MaterialButton>(ViewIds.dialogNegativeButton).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Uses the same layout as the block dialog with the sub-message hidden. A successful delete
     * removes the comment or reply exactly as the report flow does.
     */
    private fun showDeleteDialog(comment: Comment) {
        isReply = comment.parentId != 0
        // let's inflate a view to show up on a dialog.
        val dialog = androidx.appcompat.app.AppCompatDialog(context as Context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_title_message, null)
        dialog.setContentView(view)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        view.findViewById<TextView>(ViewIds.dialogTitle).text = getString(R.string.delete_comment)
        val htmlString = getString(R.string.delete_comment_confirmation)

        view.findViewById<TextView>(ViewIds.dialogMessage).text = htmlString
        (view.findViewById<View>(ViewIds.dialogSubMessage) as TextView).hide()
        view.findViewById<MaterialButton>(ViewIds.dialogPositiveButton).text = getString(R.string.delete_comment)
        view.findViewById<MaterialButton>(ViewIds.dialogNegativeButton).text = getString(R.string.cancel)
        view.findViewById<MaterialButton>(ViewIds.dialogPositiveButton).setOnClickListener {
            if (requireActivity().isNetworkConnected()) {
                commentActionsViewModel.deleteComment(comment).observe(viewLifecycleOwner) { state ->
                    if (state is Result.Success) {
                        dialog.dismiss()
                        if (isReply) {
                            val position = viewModel.removeReply(comment)
                            val hasMore = viewModel.getRemainingReplies(comment.parentId)
                            val commentCount = viewModel.getCommentCount(if (comment.parentId == 0) comment.id else comment.parentId)
                            if (position != null) {
                                commentsAdapter.removeReply(position.toInt(), comment, hasMore, commentCount)
                            }
                            if ((replyComment?.id ?: 0) == comment.id) {
                                replyPrefix = null
                                commentInput?.setText(null)
                                replyingToView?.setText(null)
                                replyPanel?.visibility = View.GONE
                            }
                            isReply = replyPanel?.visibility != View.GONE
                        } else {
                            val index = viewModel.removeComment2(comment)
                            if (index != null) {
                                commentsAdapter.notifyItemRemoved(index.toInt() + 1)
                            }
                        }
                    } else if (state is Result.Failure) {
                        showMessage(this@CommentsFragment, state.throwable.message)
                    }
                }
                // The dialog closes as soon as the request starts, without waiting for the result.
                // The observer still runs later because it is bound to the view lifecycle, not to
                // the dialog.
                dialog.dismiss()
            } else {
                requireActivity().showConnectivityIssues()
            }
        }
        view.findViewById<MaterialButton>(ViewIds.dialogNegativeButton).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Opens the delete confirmation. It turns off autoScroll so repository updates do not replace
     * the list while the delete runs.
     */
    override fun onEditComment(comment: Comment) {
        autoScroll = false
        showDeleteDialog(comment)
    }

    override fun onReplyTextClicked(comment: Comment, view: TextView, index: Int) {
        position = index
        replyComment = comment
        if (comment.parentId != 0) comment.parentId else comment.id
        isReply = true
        commentInput?.focusAndShowKeyboard()
        var mentionText = ""
        val cursorPosition = commentInput?.text
        mentionText = if (cursorPosition.isNullOrEmpty()) "" else cursorPosition.toString()
        try {
            // If the current text is shorter than the old prefix, substring throws and the typed
            // text is dropped. The finally block still sets up the new reply.
            replyPrefix?.let { if (!it.isNullOrEmpty()) mentionText = mentionText.substring(replyPrefix!!.length) }
        } catch (e: Exception) {
            mentionText = ""
        } finally {
            commentInput?.setText("@" + comment.user.username + mentionText + "  ")
            replyPrefix = "@" + comment.user.username
            commentInput?.setSelection(commentInput?.text!!.length)
            replyPanel?.visibility = View.VISIBLE
            replyingToView?.text = activity?.getString(R.string.replying_to)?.let { "$it ${comment.user.fullName}" }
        }
    }

    /**
     * Returns whether the current user may act on this comment. On a share whose original author
     * is someone else, only the comment's own author gets true. On a share whose original author
     * is the current user, every comment gets true. On a post that is not a share, the post owner
     * gets true for all comments and anyone else only for their own.
     */
    override fun onCommentSelected(comment: Comment) : Boolean {
        val currentUserId: Int? = UserSession.getUserId()
        val post: Post? = viewModel.getPost()
        if (post != null && post.is_share) {
            if (viewModel.getPost()?.original_user?.id != currentUserId) {
                return comment.user.id == UserSession.getUserId()
            }
        }
        if (viewModel.getPost()?.is_share == true) {
            return true
        }
        return if (viewModel.getPost()?.user?.id == currentUserId) {
            true
        } else comment.user.id == UserSession.getUserId()
    }

    /**
     * Sends a like. On success the count rises by one only if the comment was not already liked,
     * and the row is redrawn through the reply path. On failure or offline, likeCount drops by one
     * but never below 0 (0 stays 0), hasLiked is flipped, and the top-level row one past its list
     * index is redrawn.
     */
    override fun onLikeComment(comment: Comment) {
        autoScroll = false
        if (requireActivity().isNetworkConnected()) {
            commentActionsViewModel.likeComment(comment).observe(viewLifecycleOwner) { state ->
                if (state is Result.Success) {
                    if (!comment.hasLiked) {
                        comment.likeCount = comment.likeCount + 1
                        comment.hasLiked = true
                    }
                    val index = viewModel.updateReply(comment)
                    if (index != null) {
                        commentsAdapter.updateReply(index.toInt(), comment)
                    }
                } else if (state is Result.Failure) {
                    comment.likeCount = if (comment.likeCount == 0) 0 else comment.likeCount - 1
                    comment.hasLiked = !comment.hasLiked
                    val index = viewModel.updateComment(comment)
                    if (index != null) {
                        commentsAdapter.notifyItemChanged(index.toInt() + 1)
                    }
                    showMessage(this@CommentsFragment, state.throwable.message)
                }
            }
        } else {
            comment.likeCount = if (comment.likeCount != 0) comment.likeCount - 1 else 0
            comment.hasLiked = !comment.hasLiked
            val index = viewModel.updateComment(comment)
            if (index != null) {
                commentsAdapter.notifyItemChanged(index.toInt() + 1)
            }
            requireActivity().showConnectivityIssues()
        }
    }

    /**
     * Redraws everything and scrolls to the top. The scroll is skipped if the callback arrives
     * before onCreateView has bound the list.
     */
    override fun onCommentsChanged() {
        commentsAdapter.notifyDataSetChanged()
        if (::recyclerView.isInitialized) {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    fun setPendingText(text: String?) {
        this.pendingText = text
    }

    /**
     * Sets the presenter's post id to this fragment's postId before each read.
     */
    override fun getPost(): Post? {
        viewModel.setPostId(postId)
        return viewModel.getPost()
    }

    override fun onMentionClicked(tagUser: String) {
        findNavController().openUserProfileByTag(tagUser)
    }

    override fun getCommentCount(): Int {
        return viewModel.getTotalCount()
    }

    /**
     * Adapter positions run one ahead of list indices, so position 1 reads index 0.
     */
    override fun getComment(position: Int): Comment? {
        return viewModel.getComment(position - 1)
    }

    /**
     * An empty message is replaced by the generic error text, so the user always sees something.
     */
    override fun onError(msg: String) {
        if (msg.isNotEmpty()) {
            showMessage(this@CommentsFragment, msg)
        } else {
            showMessage(this@CommentsFragment, requireContext().getString(R.string.generic_error_message))
        }
    }

    override fun onLoadReplies(comment: Comment) {
        viewModel.loadReplies(comment.id)
    }

    override fun onHashtagClicked(hashtag: String) {
        findNavController().navigate(R.id.hashtagGridFragment, bundleOf(Pair("hashtag", hashtag)))
    }

    /**
     * Sends an unlike for the comment. On success the count drops by one only if the comment was
     * liked. On failure or offline the count is raised by one, hasLiked is flipped, and the
     * top-level row is redrawn.
     */
    override fun onReportComment(comment: Comment) {
        autoScroll = false
        if (requireActivity().isNetworkConnected()) {
            commentActionsViewModel.unlikeComment(comment).observe(viewLifecycleOwner) { state ->
                if (state is Result.Success) {
                    if (comment.hasLiked) {
                        comment.likeCount = comment.likeCount - 1
                        comment.hasLiked = false
                    }
                    val index = viewModel.updateReply(comment)
                    if (index != null) {
                        commentsAdapter.updateReply(index.toInt(), comment)
                    }
                } else if (state is Result.Failure) {
                    comment.likeCount = comment.likeCount + 1
                    comment.hasLiked = !comment.hasLiked
                    val index = viewModel.updateComment(comment)
                    if (index != null) {
                        commentsAdapter.notifyItemChanged(index.toInt() + 1)
                    }
                    showMessage(this@CommentsFragment, state.throwable.message)
                }
            }
        } else {
            comment.likeCount = comment.likeCount + 1
            comment.hasLiked = !comment.hasLiked
            val index = viewModel.updateComment(comment)
            if (index != null) {
                commentsAdapter.notifyItemChanged(index.toInt() + 1)
            }
            requireActivity().showConnectivityIssues()
        }
    }

    /**
     * Ends any reply mode in the view and redraws the whole list. isReply and the input text are
     * not changed here.
     */
    override fun onCommentsUpdated() {
        replyPrefix = null
        replyingToView?.setText(null)
        replyPanel?.visibility = View.GONE
        commentsAdapter.notifyDataSetChanged()
    }

    /**
     * Returns the number of comments the presenter currently holds.
     */
    override fun getPageSize(): Int {
        return viewModel.getCount()
    }

    override fun onUserClicked(user: User) {
        findNavController().openUserProfile(user.id?.toInt())
    }

    /**
     * Inserts the value at the cursor and moves the cursor past it. Example: text "hi there" with
     * the cursor at 2 and value ":)" gives "hi:) there" with the cursor at 4.
     */
    override fun onTextInserted(value: String) {
        view?.findViewById<TextInputEditText>(R.id.comments_text_input)?.let {
            val start = it.selectionStart
            val text = it.text
            if (text != null) {
                val newText = text.subSequence(0, start).toString() + value + text.subSequence(start, text.length).toString()
                it.setText(newText)
            } else {
                it.append(value)
            }
            it.setSelection(start + value.length)
        }
    }

    /**
     * Runs Dagger injection, which fills the factory, the analytics helper and the repository.
     * Every use of them must come after this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    /**
     * Builds the presenter, starts loading the post, binds the views and listeners, and then
     * decides where the first comments come from.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = CommentListPresenter(activity?.application as TsuApplication, this)
        // postId must be set here, before getPost, submitComment or the repository observer read
        // it.
        postId = args.postId
        commentActionsViewModel.loadPost(args.postId)
        val view = inflater.inflate(R.layout.comments_layout, container, false)
        commentInput = view.findViewById<View>(R.id.comments_text_input) as EditText
        replyingToView = view.findViewById<View>(R.id.mentionView) as TextView
        closeReplyButton = view.findViewById<View>(R.id.ivReplyClose) as ImageView
        replyPanel = view.findViewById<View>(R.id.panelReply) as ConstraintLayout
        // Closing the reply panel strips the "@name" prefix but keeps what was typed after it.
        // Example: "@bob hi" with prefix "@bob" becomes " hi  ".
        closeReplyButton?.setOnClickListener {
            isReply = false
            var mentionText = ""
            val cursorPosition = commentInput?.text
            mentionText = if (cursorPosition.isNullOrEmpty()) "" else cursorPosition.toString()
            try {
                if (!replyPrefix.isNullOrEmpty()) mentionText = mentionText.substring(replyPrefix!!.length)
            } catch (e: Exception) {
                mentionText = ""
            } finally {
                commentInput?.setText("$mentionText  ")
                replyPrefix = null
                replyingToView?.text = null
                replyPanel?.visibility = View.GONE
                commentInput?.setSelection(commentInput!!.text.length)
            }
        }
        // Activity-scoped, so every fragment in the activity that asks for this class gets the
        // same instance. onResume reads the search text through it.
        sharedViewModel = ViewModelProvider(requireActivity()).get(SearchTextViewModel::class.java)
        // The mention watcher is attached only while the input has focus. setText and append calls
        // made while it is unfocused therefore do not trigger a search.
        commentInput?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus) {
                commentInput?.addTextChangedListener(mentionWatcher)
            } else {
                commentInput?.removeTextChangedListener(mentionWatcher)
            }
        }

        // Initialize RecyclerViews
        val commentsLayoutManager = LinearLayoutManager(context)
        recyclerView = view.findViewById<RecyclerView>(R.id.comments_recycler_view).apply {
            layoutManager = commentsLayoutManager
            adapter = commentsAdapter
        }

        // A horizontal strip backed by CommentInputAdapter, which gets this fragment as its
        // listener.
        val defaultLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.comments_default_recycler_view).apply {
            layoutManager = defaultLayoutManager
            adapter = defaultAdapter
        }

        view.findViewById<TextView>(R.id.comment_reply_button)?.setOnClickListener {
            submitComment()
        }

        // Setup Callbacks
        commentsAdapter.commentCallback = { comment -> comment?.let { showCommentMenu(it) } }
        // "Load more replies" taps are forwarded to the presenter with the parent id, the item and
        // the count.
        commentsAdapter.replyCallback = { parentId, item, count -> viewModel.loadMoreReplies(parentId, item, count) }

        // Load Data
        commentActionsViewModel.getPost().observeOnce { post ->
            // Update cache and adapter
            PostCache.putPost(post.id, post)
            // Row 0 is redrawn once the loaded post is in the cache.
            commentsAdapter.notifyItemChanged(0)

            // totalCount takes original_timestamp when it is present, otherwise timestamp, and is
            // handed to loadComments.
            var totalCount : Long = 0;
            if (post.original_timestamp != null) {
                totalCount = post.original_timestamp!!
            } else {
                totalCount = post.timestamp
            }

            val commentMetadata = args.postFooterData
            // If footer data from navigation reports 10 or fewer comments, those comments are used
            // directly and nothing is loaded; a count of 11 or more goes to the presenter. Without
            // footer data the presenter always loads.
            if(commentMetadata != null && commentMetadata.comment_count <= 10) {
                viewModel.setComments(commentMetadata.comments)
            }
            else {
                viewModel.loadComments(post.id, totalCount)
            }
        }

        // The view event is logged once per view creation, keyed by the post id.
        analyticsParams["postId"] = args.postId
        analyticsHelper.logEvent("comments_viewed", analyticsParams)
        // Repository updates replace the list, newest id first, but only while autoScroll is true
        // and the post has comments. Example: ids 3, 9, 5 become 9, 5, 3.
        postFeedRepository.getPost(postId).observe(viewLifecycleOwner) {
             if(it != null && autoScroll) {
                 val comments = it.comments.orEmpty()
                 if (comments.isNotEmpty()) {
                     val sortedComments = comments.sortedWith { c1, c2 -> c2.id.compareTo(c1.id) }
                     viewModel.setComments(sortedComments)
                     commentsAdapter.notifyDataSetChanged()
                 }
             }
        }

        return view
    }

    /**
     * Offers report and block for the comment. It returns without showing a menu when the fragment
     * has no activity.
     */
    private fun showCommentMenu(comment: Comment) {
        isReply = comment.parentId != 0
        val activity = activity ?: return

        ActionSheetBuilder(activity)
            .addItemFromRes(R.string.report_comment, true) { showReportDialog(comment) }
            .addItemFromRes(R.string.block_user, true) { showBlockDialog(comment) }
            .show()
    }

    /**
     * Other Result states are ignored, and a failure whose message is null shows nothing.
     */
    fun <T> handleLoadState(loadState: Result<out T>, onSuccess: (T) -> Unit) {
        if (loadState is Result.Success) {
            onSuccess(loadState.data)
        } else if (loadState is Result.Failure) {
            loadState.throwable.message?.let { showMessage(this@CommentsFragment, it) }
        }
    }

    /**
     * Sends the input as a reply when isReply is set and a target exists; otherwise it posts a
     * top-level comment and logs it. When online the input is cleared afterward; when offline the
     * text stays in place.
     */
    fun submitComment() {
        val input = view?.findViewById<TextView>(R.id.comments_text_input)
        this@CommentsFragment.hideKeyboard()
        if (requireActivity().isNetworkConnected()) {
            input?.text?.let {
                if (isReply) {
                    replyComment?.let { reply -> viewModel.postReply(reply, it.toString()) }
                } else {
                    viewModel.postComment(postId, it.toString())
                    analyticsParams["postId"] = args.postId
                    analyticsHelper.logEvent("comment_created", analyticsParams)
                }
            }
            input?.text = ""
        } else {
            requireActivity().showConnectivityIssues()
        }
    }


    /**
     * Works like openMentionSearch but opens the search screen with searchType 4 instead of 5.
     */
    private fun openHashtagSearch() {
        autoScroll = true
        this@CommentsFragment.hideKeyboard()
        pendingText = commentInput?.text.toString()
        commentInput?.isSelected = false
        commentInput?.isFocusable = false
        val fragmentNavigator = findNavController()
        if (fragmentNavigator.currentDestination?.id == R.id.commentsFragment) {
            fragmentNavigator.navigate(R.id.action_commentFragment_To_mentionSearchFragment, bundleOf(Pair("searchType", 4), Pair("mentionType", 8)))
        }
    }

    override fun onResume() {
        super.onResume()
        var searchText= ""
        // The shared text is read once, before postText("") clears it below.
        sharedViewModel?.textState?.value.let { text: String? ->
            if (!text.isNullOrEmpty()) {
                searchText = text
            }
        }
        // The reply panel is shown again if a reply prefix survived the trip to the search screen.
        if (!replyPrefix.isNullOrEmpty()) {
            replyPanel?.setVisibility(View.VISIBLE)
            replyingToView?.text = activity?.getString(R.string.replying_to)?.let { "$it ${replyComment?.user?.fullName}" }
        }
        sharedViewModel?.postText("")
        if (!pendingText.isNullOrEmpty()) {
            if (searchText != "") {
                commentInput?.append(pendingText + searchText + " ")
            } else {
                commentInput?.append(pendingText)
            }
            commentInput?.post { commentInput?.focusAndShowKeyboard() }
        }
        // Cleared so that a later resume without a search does not append the draft again.
        pendingText = ""
    }

    /**
     * Runs before onResume, so the input is empty when onResume appends the saved draft.
     */
    override fun onStart() {
        super.onStart()
        commentInput?.setText("")
    }

    /**
     * Clears the shared search text so a later onResume reads nothing left over from this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        commentInput?.setText("")
        sharedViewModel?.postText("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment; the block dialog relies on it being set here, before any
        // comment menu can open.
        mainFeedViewModel = ViewModelProvider(this, viewModelFactory).get(FeedViewModel::class.java)
    }

    /**
     * Asks for the page after the last comment only when exactly 25 comments are loaded. Any other
     * count loads nothing.
     */
    override fun onCommentUpdated(lastComment: Comment) {
        if (viewModel.getCount() == 25) {
            viewModel.loadMoreComments(lastComment.postId, lastComment.id)
        }
    }

    /**
     * Resets all reply state, scrolls back to the replied comment and adds the reply to its
     * thread. The count passed to the adapter is the parent's count plus one.
     */
    override fun onReplyAdded(comment: Comment) {
        isReply = false
        replyPrefix = null
        commentInput?.setText(null)
        replyingToView?.text = null
        replyPanel?.visibility = View.GONE
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        layoutManager?.scrollToPositionWithOffset(position, 80)
        val hasMore = viewModel.getRemainingReplies(comment.parentId)
        val commentCount = viewModel.getCommentCount(if (comment.parentId == 0) comment.id else comment.parentId)
        commentsAdapter.addReply(comment, hasMore, commentCount + 1)
    }

    /**
     * Hands a fetched page and its total to the adapter.
     */
    override fun onCommentsPage(comments: List<Comment>, totalCount: Long) {
        commentsAdapter.setReplies(comments, totalCount)
    }

    /**
     * Appends replies under the given parent and passes that thread's total.
     */
    override fun onRepliesLoaded(replies: List<Comment>, parentId: Long, totalCount: Long) {
        commentsAdapter.appendReplies(replies, parentId, totalCount)
    }
}
