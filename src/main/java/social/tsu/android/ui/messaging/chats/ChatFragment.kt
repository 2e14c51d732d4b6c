/*
 * Shows a one-to-one chat with the recipient passed in the navigation arguments. The recipient
 * goes to ChatViewModel, and the fragment observes its paged messages and errors. Messages fill a
 * reversed RecyclerView through ChatMessagesAdapter, whose listener turns taps into navigation,
 * message selection or the report flow. A recipient header is added to the activity toolbar in
 * onCreateView and removed in onDestroyView. Typed text survives a trip to the mention search:
 * onStop or openMentionSearch save it in draftText, and restoreDraft in onResume joins it with any
 * text posted back through the activity-scoped SearchTextViewModel.
 */
package social.tsu.android.ui.messaging.chats

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import dagger.android.support.DaggerFragment

import de.hdodenhof.circleimageview.CircleImageView

import app.databinding.FragmentChatBinding

import kotlin.jvm.internal.Ref

import messages.ui.ChatFragmentArgs
import messages.ui.ChatMessagesAdapter
import messages.ui.ChatViewModel

import app.dialog.ActionSheetBuilder
import app.chat.DisplayCaseUtils
import app.displaycase.DefaultImageLoader
import app.di.factory.SearchTextViewModel
import directions.ChatFragmentDirections
import navigation.NavGraphDirections

import resource.Resource

import social.tsu.android.R
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.Message
import social.tsu.android.ui.new_post.PostDraftType
import social.tsu.android.utils.extensions.ensurePermissions
import social.tsu.android.utils.extensions.openCommunityFeed
import social.tsu.android.utils.extensions.openDisplayCase
import social.tsu.android.utils.extensions.openSinglePost
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.onHeightChange
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.openUserProfileByTag
import social.tsu.android.utils.extensions.runIntoFullscreen
import social.tsu.android.utils.extensions.setAdjustResize
import social.tsu.android.utils.extensions.show
import app.chatutils.showKeyboard
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToast

import javax.inject.Inject

class ChatFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val chatViewModel: ChatViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so it outlives this fragment and can carry text across navigation;
     * restoreDraft reads it and then clears it.
     */
    private val userProfileViewModel: SearchTextViewModel by activityViewModels()

    /**
     * The recipient in these arguments may be null; bindRecipient returns early in that case.
     */
    private val recipientInfo: ChatFragmentArgs by navArgs()

    @Inject
    lateinit var userProfileImageService: DefaultImageLoader

    /**
     * Null between onDestroyView and the next onCreateView, which is why every access goes through
     * safe calls.
     */
    private var binding: FragmentChatBinding? = null
    private var headerView: View? = null
    private var recipientNameView: TextView? = null
    private var recipientPhotoView: CircleImageView? = null
    private var reportDialog: BottomSheetDialog? = null
    /**
     * Set by onStop and openMentionSearch, consumed by restoreDraft and then reset to an empty
     * string.
     */
    private var draftText: String? = null

    // Opens the mention search as soon as a lone "@" word is typed.
    private val mentionTextWatcher = object : TextWatcher {
        // Runs after onTextChanged for the same edit. It acts only when that edit inserted "@" and
        // some space-separated word is exactly "@". For example, typing "hi @" splits into ["hi",
        // "@"], the second word has length 1, and the search opens. Pasting "a@b" sets typedAt,
        // but no word is a lone "@", so nothing happens.
        override fun afterTextChanged(editable: Editable) {
            val content = editable.toString()
            if (content.isEmpty()) {
                return
            }

            if (typedAt && content.contains("@")) {
                val potentialMentions = content.split(" ")
                for (potentialMention in potentialMentions) {
                    if (potentialMention.contains("@") &&
                        potentialMention.length == 1
                    ) {
                        openMentionSearch()
                        // Stops at the first lone "@", so the search is opened at most once per
                        // edit.
                        break
                    }
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int,
                                       count: Int, after: Int) {
        }

        // Holds the result of the latest onTextChanged so afterTextChanged can tell whether the
        // current edit added an "@".
        private var typedAt = false
        override fun onTextChanged(charSequence: CharSequence, start: Int,
                                   before: Int, count: Int) {
            // subSequence(start, start + count) is exactly the newly inserted text. A pure
            // deletion has count 0, which gives an empty sequence and false.
            typedAt = charSequence.subSequence(start, start + count).contains("@")
        }
    }

    /**
     * Built once with the fragment, so it outlives each view. Every callback uses
     * findNavController, which needs the fragment to be attached to a navigation host.
     */
    private val adapter = ChatMessagesAdapter(
        object : ChatMessagesAdapter.Listener {
            override fun onHashtagClicked(hashtag: String) {
                findNavController().navigate(
                    R.id.hashtagGridFragment,
                    bundleOf("hashtag" to hashtag),
                )
            }

            override fun onUserMentionClicked(username: String) {
                findNavController().openUserProfileByTag(username)
            }

            override fun onSenderClicked(message: Message) {
                findNavController().openUserProfile(message.senderId)
            }

            override fun onMediaClicked(s: String?) {
                // The viewer gets a one-item array and starts at its only position, 0.
                findNavController().navigate(
                    NavGraphDirections.showMediaViewer(arrayOf(s)).setStartPosition(0),
                )
            }

            // These id-based callbacks do nothing when the id is null.
            override fun onAlbumClicked(integer: Int?) {
                integer?.let { findNavController().openCommunityFeed(it) }
            }

            override fun onImageClicked(integer: Int?) {
                integer?.let { findNavController().openSinglePost(it) }
            }

            override fun onUserClicked(integer: Int?) {
                integer?.let { findNavController().openUserProfile(it) }
            }

            // Both mention callbacks lead to the same display case screen for the given id.
            override fun onMentionSearchClicked(integer: Int?) {
                integer?.let { findNavController().openDisplayCase(it) }
            }

            override fun onMentionGridClicked(integer: Int?) {
                integer?.let { findNavController().openDisplayCase(it) }
            }

            override fun onMessageSelected(message: Message) {
                chatViewModel.selectMessage(message)
            }

            override fun onReportClicked(message: Message) {
                onReportRequested(message)
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before the view exists, so the view model bound in
        // onCreateView already knows the recipient.
        chatViewModel.setRecipient(recipientInfo.recipient)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is requested by setHasOptionsMenu(true) in onViewCreated.
        inflater.inflate(R.menu.chat_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentChatBinding.inflate(inflater)
        binding?.viewModel = chatViewModel
        // Starts empty; any saved draft is appended later by restoreDraft.
        binding?.messageInput?.setText("")

        // Inflated without a parent, so it has no layout params; the block below sets
        // Toolbar.LayoutParams that fill the toolbar before the view is added.
        headerView = inflater.inflate(R.layout.view_chat_header, null)
        headerView?.run {
            recipientNameView = findViewById(R.id.chat_recipient_name)
            recipientPhotoView = findViewById(R.id.chat_recipient_photo)
            layoutParams =
                Toolbar
                    .LayoutParams(
                        Toolbar.LayoutParams.MATCH_PARENT,
                        Toolbar.LayoutParams.MATCH_PARENT,
                    )
        }

        // Ties the mention watcher to focus: it is added when the input gains focus and removed
        // when focus is lost.
        binding
            ?.messageInput
            ?.onFocusChangeListener = onDraftFocusChanged()

        // The header lives in the activity's toolbar, not in this fragment's layout, so
        // onDestroyView must remove it or each new view would add another copy.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.addView(headerView)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()

        binding?.messageInput?.setText("")
        binding?.viewModel?.message?.set("")
        // Clears the shared text so it is not restored into a later chat.
        userProfileViewModel.postText("")
        binding?.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.unbind()
        binding = null
        // Removes the same header instance added in onCreateView.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.removeView(headerView)
        activity?.hideKeyboard()
    }

    override fun onPause() {
        super.onPause()

        // Undoes the window mode set in onResume while the chat is not in the foreground.
        activity?.runIntoFullscreen()
    }

    override fun onResume() {
        super.onResume()

        // Rebinds the view model, then restores the draft and switches the window to resize mode
        // for the keyboard.
        binding?.apply { viewModel = chatViewModel }
        restoreDraft()
        activity?.setAdjustResize()
    }

    override fun onStart() {
        super.onStart()
        // Clears the input before onResume runs restoreDraft. Because restoreDraft appends, this
        // keeps a draft from being added twice.
        binding?.messageInput?.setText("")
    }

    override fun onStop() {
        super.onStop()
        // Saves whatever is typed so restoreDraft can put it back when the fragment resumes.
        draftText = binding?.messageInput?.text?.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        bindRecipient()

        // reverseLayout is true, so adapter position 0 is drawn at the bottom. stackFromEnd keeps
        // a short list anchored there as well.
        val viewManager =
            LinearLayoutManager(
                view.context,
                RecyclerView.VERTICAL,
                true,
            ).apply { stackFromEnd = true }

        binding?.messagesList?.layoutManager = viewManager
        binding?.messagesList?.adapter = adapter

        chatViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            ::showErrorMessage,
        )

        chatViewModel
            .messages
            .observe(
                viewLifecycleOwner,
                { submitMessages(viewManager, it) },
            )

        // A shared mutable int for the click listener and the height callback. It starts at 0.
        val lastFirstVisible = Ref.IntRef()

        binding
            ?.messageInput
            ?.setOnClickListener {
                // Taken on click, before the keyboard changes the view height, so the height
                // callback knows where the list was.
                recordLastFirstVisible(lastFirstVisible, viewManager, it)
            }

        binding?.messageInput?.run {
            addTextChangedListener(
                object : TextWatcher {
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // The send button is shown only while the input holds text.
                        val isEmpty = s.isNullOrEmpty()
                        if (isEmpty) {
                            binding?.sendButton.hide()
                        } else {
                            binding?.sendButton.show()
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {}
                },
            )
        }
        // Media can be attached only through the permission request, which then opens the post
        // types screen.
        binding?.attachButton?.setOnClickListener { requestMediaPermissions(it) }

        // Scrolls back to the newest message when the view height changes
        // while the list was at its start.
        view.onHeightChange {
            // The IntRef starts at 0, so any height change before the input is first clicked also
            // scrolls to position 0.
            if (lastFirstVisible.element == 0) {
                binding?.messagesList?.scrollToPosition(
                    lastFirstVisible.element,
                )
            }
        }
    }

    // Puts back the text typed before the chat was left,
    // followed by any mention picked in the search.
    private fun restoreDraft() {
        // Joins the saved draft and the shared text in that order. For example, draftText "hi "
        // and shared text "@bob " give "hi @bob ". The result is written to both the view model's
        // message and the input. If draftText is empty, the shared text is dropped and the input
        // is left as it is.
        var currentText = ""
        // The stored text is read once here, so no observer is left behind.
        val storedText = userProfileViewModel.textState.value
        if (!storedText.isNullOrEmpty()) {
            currentText = storedText
        }
        // Cleared right after reading, so the same text is not appended again on a later resume.
        userProfileViewModel.postText("")

        val missedText = draftText
        if (!missedText.isNullOrEmpty()) {
            if (currentText.isNotEmpty()) {
                val fixedText = missedText + currentText
                binding?.viewModel?.message?.set(fixedText)
                binding?.messageInput?.append(fixedText)
            } else {
                binding?.viewModel?.message?.set(missedText)
                binding?.messageInput?.append(missedText)
            }

            // post runs showKeyboard on the UI thread after the pending work queued for the input.
            // The keyboard is shown only when a draft was restored.
            binding?.messageInput?.post {
                binding?.messageInput?.showKeyboard()
            }
        }
        // Reset so a saved draft is put back only once.
        draftText = ""
    }

    private fun loadProfileImage(url: String?) {
        // A null URL is passed as an empty string. The result is also stored as the adapter's
        // placeholder, even when it is null.
        userProfileImageService.loadImage(url ?: "", false) { drawable ->
            adapter.placeholder = drawable
            if (drawable != null) {
                recipientPhotoView?.setImageDrawable(drawable)
            } else {
                // Falls back to the bundled user drawable when no image was loaded.
                recipientPhotoView?.setImageResource(
                    R.drawable.user,
                )
            }
        }
    }

    private fun onAvatarClick(
        user: UserBaseInfo,
        view: View,
    ) {
        // The avatar and the name in the header both open the recipient's profile by id.
        findNavController().openUserProfile(user.id)
    }

    private fun onNameClick(
        user: UserBaseInfo,
        view: View,
    ) {
        findNavController().openUserProfile(user.id)
    }

    private fun blockUser(
        userId: Int,
        dialog: DialogInterface,
        which: Int,
    ) {
        recipientInfo.recipient
        // Asks the view model to block the user, then closes the confirmation dialog.
        chatViewModel.blockUser(userId)
        dialog.dismiss()
    }

    private fun cancelBlockUser(dialog: DialogInterface, which: Int) =
        dialog.cancel()

    private fun scrollToTopIfNeeded(pos: Int) {
        // Position 0 is the newest message at the bottom of the reversed list. pos is below 0 when
        // nothing is visible, for example before the first page arrives, and that case also
        // scrolls to 0.
        if (pos <= 0) {
            binding?.messagesList?.scrollToPosition(0)
        }
    }

    private fun recordLastFirstVisible(
        lastFirstVisible: Ref.IntRef,
        viewManager: LinearLayoutManager,
        view: View,
    ) {
        // This stores findFirstVisibleItemPosition, which with the reversed layout is the lowest
        // adapter position on screen. It is 0 when the newest message is visible.
        lastFirstVisible.element = viewManager.findFirstVisibleItemPosition()
    }

    companion object {
        /**
         * Request code passed to ensurePermissions along with the media permissions.
         */
        private const val REQUEST_MEDIA_PERMISSIONS = 2004
    }

    private fun requestMediaPermissions(view: View?) {
        // Asks for camera, storage and audio access together. The trailing lambda, given to
        // ensurePermissions, opens the post types screen.
        ensurePermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
            ),
            REQUEST_MEDIA_PERMISSIONS,
        ) {
            openPostTypes()
        }
    }

    private fun openMentionSearch() {
        hideKeyboard()

        // Saves the typed text before leaving, so restoreDraft can put it in front of the mention
        // picked in the search.
        draftText = binding?.messageInput?.text.toString()
        binding?.messageInput?.setSelected(false)
        binding?.messageInput?.setFocusable(false)

        val navController = findNavController()
        val destination = navController.currentDestination
        // The action id belongs to the chat destination, so navigation is skipped if the
        // controller has already moved elsewhere, such as on a repeated trigger.
        if (destination?.id == R.id.chatFragment) {
            navController.navigate(
                R.id.action_chatFragment_To_mentionSearchFragment,
                bundleOf(
                    "searchType" to 5,
                    "mentionType" to 9,
                ),
            )
        }
    }

    private fun confirmBlockUser(userId: Int) {
        // Yes blocks the given user and dismisses the dialog; No cancels it.
        val builder =
            AlertDialog
                .Builder(context as Context)
                .apply {
                    setTitle(getString(R.string.block_user))
                    setMessage(getString(R.string.dialog_block_user_message))
                    setPositiveButton(getString(R.string.yes)) { dialog, which ->
                        blockUser(userId, dialog, which)
                    }
                    setNegativeButton(getString(R.string.no)) { dialog, which ->
                        cancelBlockUser(dialog, which)
                    }
                }

        builder.show()
    }

    private fun onReportRequested(b: Message) {
        activity?.let {
            // Keeps the action sheet in reportDialog until it is dismissed. Its single report item
            // opens the reason picker.
            reportDialog =
                ActionSheetBuilder(it)
                    .addTitledItem(
                        getString(R.string.profile_actions_report),
                        true,
                    ) { showReportReasonDialog(b) }
                    .show()
                    ?.also { dialog ->
                        dialog.setOnDismissListener { reportDialog = null }
                    }
        }
    }

    private fun showReportReasonDialog(b: Message) {
        val builder = AlertDialog.Builder(requireContext())
        // The index of the chosen reason is sent as which + 1, so the first entry in
        // report_reasons_message_array is reported as 1.
        val reportReasonOptions =
            resources.getStringArray(R.array.report_reasons_message_array)
        val alertDialog =
            builder
                .setTitle(R.string.profile_actions_report_reason)
                .setNegativeButton(getString(R.string.cancel), { dialog, which ->
                    // nothing to do, the button closes the dialog
                })
                .setItems(reportReasonOptions) { dialog, which ->
                    chatViewModel
                        .reportMessage(b, which + 1)
                        .observe(
                            viewLifecycleOwner,
                            { state ->
                                when (state) {
                                    is Resource.Success -> {
                                        // A success whose data is true leads to the block
                                        // confirmation for the message's other user. A success
                                        // whose data is false shows the create_post_reported_error
                                        // toast instead.
                                        if (state.data) {
                                            confirmBlockUser(b.otherUser)
                                            return@observe
                                        }

                                        showToast(
                                            getString(
                                                R.string.create_post_reported_error,
                                            ),
                                        )
                                    }
                                    is Resource.Error -> {
                                        // Shows the error's own message when it has one, otherwise
                                        // the general error string.
                                        if (state.error.message != null) {
                                            showMessage(
                                                state.error.message
                                                    ?: return@observe,
                                            )
                                        } else {
                                            showMessage(getString(R.string.general_error))
                                        }
                                    }
                                    else -> {}
                                }
                            },
                        ) // end observe
                } // end setItems

        // create builds the dialog from the builder, and show displays it.
        alertDialog.create().show()
    }

    /**
     * Opens the post types screen to attach media to a message.
     */
    fun openPostTypes() {
        // Hides the keyboard before leaving the chat.
        hideKeyboard()

        // The action sets four things: video is not allowed, the flow pops back to the chat, the
        // recipient comes from the view model, and the draft is posted as a MESSAGE.
        val action = ChatFragmentDirections.showPostTypesFragment().apply {
            setAllowVideo(false)
            setPopToDestination(R.id.chatFragment)
            setRecipient(chatViewModel.recipient.value)
            setPostingType(PostDraftType.MESSAGE)
        }
        findNavController().navigate(action)
    }

    private fun bindRecipient() {
        // With no recipient, the header is left unbound and no image is loaded.
        val recipient = recipientInfo.recipient ?: return

        // The trailing space gives the verified icon a character to replace. For "Ann " (length
        // 4), the span covers index 3 to 4, which is that space.
        val profileName =
            SpannableString(
                "${recipient.fullName} ",
            )

        // The verified icon is added only for the statuses that DisplayCaseUtils.isTypeOneOrTwo
        // accepts.
        if (DisplayCaseUtils.isTypeOneOrTwo(recipient.verifiedStatus)) {
            profileName.setSpan(
                ImageSpan(
                    requireContext(),
                    R.drawable.ic_verified_small,
                ),
                profileName.length - 1,
                profileName.length,
                0,
            )
        }

        recipientNameView?.text = profileName
        recipientNameView?.setOnClickListener { view ->
            onNameClick(recipient, view)
        }

        recipientPhotoView?.setOnClickListener { view ->
            onAvatarClick(recipient, view)
        }

        loadProfileImage(recipient.profilePictureUrl)
    }

    /**
     * Mention detection is active only while the input has focus. This listener adds and removes
     * mentionTextWatcher as focus changes.
     */
    private fun onDraftFocusChanged(): View.OnFocusChangeListener =
        View.OnFocusChangeListener { view, isFocused ->
            val draft = binding?.messageInput
            if (isFocused) {
                draft?.addTextChangedListener(mentionTextWatcher)
            } else {
                draft?.removeTextChangedListener(mentionTextWatcher)
            }
        }

    private fun showErrorMessage(errorMessage: String?) {
        // Null errors are ignored; any other error text is shown to the user.
        errorMessage?.let {
            showMessage(it)
        }
    }

    private fun submitMessages(viewManager: LinearLayoutManager, messages: PagedList<Message>?) {
        // The position is read before the new list is applied, then the commit callback uses it.
        // For example, a pos of 0 means the newest message was visible, so the list scrolls back
        // to it after new messages arrive. A pos of 5 means the user had scrolled up, and that
        // place is kept.
        val pos = viewManager.findFirstVisibleItemPosition()
        adapter.submitList(messages) { scrollToTopIfNeeded(pos) }
    }
}
