/*
 * Shows a bottom sheet for sharing a post: the user can repost it, share it outside the app, or
 * pick one contact and send it with an optional message. ContactsViewModel feeds two lists: its
 * users list fills the collapsed top-contacts row, and its paged list fills the expanded search
 * list. Selections from both adapters merge into selectedUser, which decides which buttons are
 * shown. Focusing the search field switches the sheet into a full-height search mode. Every action
 * is delivered as a ShareAction under the key "share_dialog_result" through setNavigationResult,
 * and the dialog is then dismissed.
 */
package social.tsu.android.ui.share.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.PostBaseInfo
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.setVisible
import social.tsu.android.utils.extensions.removeFromParent
import social.tsu.android.utils.extensions.setNavigationResult
import social.tsu.android.utils.extensions.getColorOrDefault
import social.tsu.android.utils.extensions.hideKeyboard
import jp.wasabeef.blurry.Blurry
import app.config.RemoteConfig
import app.feed.nav.DualFlowProvider
import app.feed.ui.SearchFragmentArgs
import app.share.contacts.ShareDialogArgs
import app.share.contacts.ShareTopContactsAdapter
import app.share.contacts.SearchButtonViewHolder
import app.databinding.ShareDialogBinding
import contacts.ContactsAdapter
import contacts.ContactsViewModel
import app.logging.AppLog
import java.util.concurrent.TimeUnit

class ShareDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private val DEBOUNCE_UNIT: TimeUnit = TimeUnit.MILLISECONDS
    }

    /**
     * The result handed back to the caller. It is parcelled by hand in the parent, so every
     * subclass uses the single CREATOR below.
     */
    sealed class ShareAction : Parcelable {
        class Repost(val post: PostBaseInfo) : ShareAction()

        class ShareExternal(val post: PostBaseInfo) : ShareAction()

        class SendToUsers(val post: PostBaseInfo, val users: Array<UserBaseInfo>, val message: String?) : ShareAction()

        override fun describeContents(): Int = 0

        // Written as its kind (0 Repost, 1 ShareExternal, 2 SendToUsers), then its fields.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The when needs no else branch because ShareAction is sealed. The post is always
            // written, so the reader can take it before branching on the kind.
            val post = when (this) { is Repost -> post; is ShareExternal -> post; is SendToUsers -> post }
            dest.writeInt(when (this) { is Repost -> 0; is ShareExternal -> 1; is SendToUsers -> 2 })
            dest.writeParcelable(post, flags)
            // Only SendToUsers writes extra fields, and createFromParcel must read them in this
            // same order.
            if (this is SendToUsers) {
                dest.writeTypedArray(users, flags)
                dest.writeString(message)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShareAction> {
                override fun createFromParcel(source: Parcel): ShareAction {
                    val kind = source.readInt()
                    val post = source.readParcelable<PostBaseInfo>(PostBaseInfo::class.java.classLoader)!!
                    // Any kind other than 0 or 1 is read as SendToUsers, which then reads the
                    // users array and the message.
                    return when (kind) {
                        0 -> Repost(post)
                        1 -> ShareExternal(post)
                        else -> SendToUsers(post, source.createTypedArray(UserBaseInfo.CREATOR)!!, source.readString())
                    }
                }

                override fun newArray(size: Int): Array<ShareAction?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * These three are filled in onAttach. The viewModel delegate uses viewModelFactory, so it must
     * not be touched before onAttach.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var schedulers: DualFlowProvider
    @Inject lateinit var remoteConfigRepo: RemoteConfig
    /**
     * This stays false until the remote config fetch started in onCreate completes.
     */
    private var showShareLinkButton = false

    private val viewModel: ContactsViewModel by viewModels { viewModelFactory }
    private val disposables = CompositeDisposable()
    private val args: ShareDialogArgs by navArgs()

    private val userAdapter: ContactsAdapter by lazy { ContactsAdapter() }
    /**
     * The search item in the top-contacts row focuses the search field, and that focus change
     * enters search mode.
     */
    private val shareAdapter: ShareTopContactsAdapter by lazy { ShareTopContactsAdapter(FocusRequester()) }
    /**
     * Merges the selections of both adapters, and whichever emits last wins. A null value means no
     * user is selected, which disables sending.
     */
    private val selectedUser = MediatorLiveData<UserBaseInfo>()

    /**
     * Non-null only between onCreateView and onDestroyView, so helpers return early when it is
     * null.
     */
    private var binding: ShareDialogBinding? = null
    private var bottomSheetView: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Only enterSearchMode assigns this, and it sets it to true. Once set, it stays true for this
     * instance.
     */
    private var searchExpanded = false
    private var keyboardVisible = false
    /**
     * Kept so that onDestroyView can remove the blur overlay from the activity content.
     */
    private var contentView: ViewGroup? = null

    // Moves the focus to the search field when the search item of the contacts row is clicked.
    private inner class FocusRequester : SearchButtonViewHolder.SearchClickListener {
        override fun onSearchClick() {
            binding?.searchQuery?.requestFocus()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context as Activity).application as TsuApplication)
            .appComponent.shareDialogComponent().create().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LargeBottomSheetDialog)

        // The fetch runs asynchronously, so setupViews may still see the default false.
        // updateUserState reads the flag again later.
        lifecycleScope.launch {
            val params = remoteConfigRepo.fetchParameters()
            showShareLinkButton = params.enableLinkSharing
            AppLog.d("showShareLinkButton=$showShareLinkButton")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShareDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        bottomSheetView = null
        // clear(), unlike dispose(), leaves the CompositeDisposable usable for the subscriptions a
        // recreated view adds.
        disposables.clear()

        // The blur layer is found by its tag, Blurry's simple class name, on the activity
        // content view, which outlives this dialog.
        contentView?.let { content ->
            content.findViewWithTag<View>(Blurry::class.java.simpleName)?.let { bg ->
                if (bg.isAttachedToWindow) bg.removeFromParent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentView = activity?.findViewById(android.R.id.content)
        // The blur overlay is drawn onto the activity content only below Android 12 (API S). On
        // newer versions, onDestroyView finds no tagged view and removes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Blurry
                .with(context)
                .radius(8)
                .color(getColorOrDefault(R.color.video_overlay_color))
                .onto(contentView)
        }

        // The Material sheet container inside the dialog. Its behavior is used to expand the sheet
        // and to lock dragging in search mode.
        bottomSheetView = dialog?.findViewById(R.id.design_bottom_sheet)
        if (bottomSheetView != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView!!)
        }

        dialog?.setOnShowListener { expandBottomSheet(it) }

        setupViews()

        observeViewModel()

        // Results arrive through the observers registered just above.
        viewModel.fetchUsers()
    }

    /**
     * With a user selected, it enables sending and swaps the share buttons for the message group.
     * Without one, it restores those buttons only outside search mode, because enterSearchMode hid
     * them. The invite button still depends on the remote flag.
     */
    private fun updateUserState(user: UserBaseInfo?): ShareDialogBinding? {
        val b = binding ?: return null

        if (user != null) {
            b.sendButton.isEnabled = true
            b.shareToFeedButton.hide()
            b.inviteButton.hide()
            b.shareButtonsDivider.hide()
            b.shareMessageGroup.show()
        } else {
            b.sendButton.isEnabled = false
            b.shareMessageGroup.hide()

            if (!searchExpanded) {
                b.shareToFeedButton.show()
                if (showShareLinkButton) {
                    b.inviteButton.show()
                }
                b.shareButtonsDivider.show()
                this.hideKeyboard()
            }
        }

        updateActionButtons()
        return b
    }

    /**
     * Used when the contact list is empty. A disabled, hidden search field cannot take focus, so
     * search mode cannot be entered from here.
     */
    private fun showEmptyState(): ShareDialogBinding? {
        val b = binding ?: return null

        b.collapsedPeopleList.overScrollMode = View.OVER_SCROLL_NEVER
        b.discoverFriendButton.show()
        b.shareAsLinkButton.show()

        b.searchQuery.isEnabled = false
        b.searchQueryLayout.hide()

        return b
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The searchExpanded guard makes repeated calls no-ops apart from returning the binding.
     */
    private fun enterSearchMode(): ShareDialogBinding? {
        val b = binding ?: return null

        if (!searchExpanded) {
            searchExpanded = true

            // With adjust-resize, the keyboard resizes the window rather than covering the
            // full-height sheet.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            bottomSheetView?.let { sheet ->
                sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            }

            bottomSheetBehavior?.apply {
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }

            b.sharePeopleTitle.hide()
            b.shareToFeedButton.hide()
            b.inviteButton.hide()
            b.shareButtonsDivider.hide()
            b.focusStealer.show()

            val searchLayout = b.searchQueryLayout
            (searchLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                // A bias of 0 pins the search field to the top edge of its constraints.
                verticalBias = 0.0f
            }.let {
                searchLayout.layoutParams = it
            }

            // Resets the collapsed row before it is hidden, and clears its selection so that only
            // picks from the expanded list count from now on.
            b.collapsedPeopleList.scrollToPosition(0)
            b.collapsedPeopleList.hide()
            b.expandedPeopleList.show()
            shareAdapter.clearSelection()

            updateActionButtons()
        }
        return b
    }

    private fun observeViewModel() {
        viewModel.pagedList.observe(viewLifecycleOwner, Observer {
            userAdapter.submitList(it)
        })

        viewModel.users.observe(viewLifecycleOwner, Observer {
            onListLoaded(it)
        })

        // MediatorLiveData listens to its sources only while it has an active observer, here the
        // view lifecycle owner.
        selectedUser.addSource(shareAdapter.getSelected()) {
            selectedUser.value = it
        }

        selectedUser.addSource(userAdapter.selectionLiveData) {
            selectedUser.value = it
        }

        selectedUser.observe(viewLifecycleOwner, Observer {
            updateUserState(it)
        })
    }

    private fun onListLoaded(userList: List<UserBaseInfo>) {
        // The progress bar is hidden for both empty and non-empty results.
        binding?.progressBar?.hide()

        if (userList.isNotEmpty()) {
            shareAdapter.submitList(userList)
        } else {
            showEmptyState()
        }
    }

    private fun setupViews() {
        val b = binding ?: return

        // textChanges emits the current text on subscribe. After 700 ms without typing, one
        // trimmed query is searched. For example, typing "ann " quickly gives a single
        // search("ann").
        disposables += b.searchQuery.textChanges()
            .debounce(700, DEBOUNCE_UNIT)
            .map { it.toString().trim() }
            .subscribeOn(schedulers.primaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(this::onQueryChanged)

        // focusChanges also emits an initial value. distinctUntilChanged drops repeats, and only a
        // gain of focus enters search mode.
        disposables += b.searchQuery.focusChanges()
            .debounce(100, DEBOUNCE_UNIT)
            .distinctUntilChanged()
            .subscribeOn(schedulers.primaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(this::onSearchFocusChanged)

        // Clicking the focus stealer closes the whole dialog rather than just leaving search mode.
        b.focusStealer.setOnClickListener { onCloseClicked() }
        b.discoverFriendButton.setOnClickListener { onSearchClicked() }
        b.shareAsLinkButton.setOnClickListener { onInviteFriendsClicked() }
        b.shareToFeedButton.setOnClickListener { onRepostClicked() }
        b.inviteButton.setOnClickListener { onShareExternalClicked() }
        // Reflects the remote flag as it stands at view setup.
        b.inviteButton.setVisible(showShareLinkButton)
        b.sendButton.setOnClickListener { onSendClicked() }

        b.collapsedPeopleList.run {
            itemAnimator = null
            adapter = this@ShareDialogFragment.shareAdapter
        }

        b.expandedPeopleList.run {
            itemAnimator = null
            adapter = this@ShareDialogFragment.userAdapter
        }

        // Tied to viewLifecycleOwner, so the listener goes away with the view.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) {
            onKeyboardVisibilityChanged(it)
        }

        // A null post counts as not shared, so the button is shown, but sendRepost then returns
        // without acting.
        b.shareToFeedButton.setVisible(args.post?.hasShared != true)
    }

    private fun onSearchFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            enterSearchMode()
        }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    /**
     * Opens the search screen with discovery off and the initial tab set to 1.
     */
    private fun onSearchClicked() {
        val searchArgs = SearchFragmentArgs.SearchFragmentArgsBuilder()
            .setShowDiscoveryOnStart(false)
            .setInitialTab(1)
            .build()
            .toBundle()
        findNavController().navigate(R.id.searchFragment, searchArgs)
    }

    private fun onInviteFriendsClicked() {
        findNavController().navigate(R.id.inviteFriendsFragment)
    }

    private fun onRepostClicked() {
        sendRepost()
    }

    private fun onShareExternalClicked() {
        shareExternally()
    }

    private fun onSendClicked() {
        sendToUsers()
    }

    private fun onKeyboardVisibilityChanged(visible: Boolean) {
        keyboardVisible = visible
        updateActionButtons()
    }

    private fun onQueryChanged(query: String) {
        viewModel.search(query)
    }

    /**
     * If args.post is null, the return exits before setNavigationResult and dismiss, so the dialog
     * stays open.
     */
    private fun shareExternally() {
        setNavigationResult(
            ShareDialogFragment.ShareAction.ShareExternal(args.post ?: return),
            "share_dialog_result"
        )
        dismiss()
    }

    /**
     * It returns without sending when there is no post or no selected user. The array always holds
     * exactly one user. The message is the field text, which may be empty, and is null only when
     * the binding is gone.
     */
    private fun sendToUsers() {
        setNavigationResult(
            ShareDialogFragment.ShareAction.SendToUsers(
                args.post ?: return,
                arrayOf(selectedUser.value ?: return),
                binding?.shareMessageField?.text?.toString()
            ),
            "share_dialog_result"
        )
        dismiss()
    }

    private fun sendRepost() {
        setNavigationResult(
            ShareDialogFragment.ShareAction.Repost(args.post ?: return),
            "share_dialog_result"
        )
        dismiss()
    }

    /**
     * Acts only in search mode. Send stays visible when a user is selected or the keyboard is
     * hidden. For example, with the keyboard up and nobody selected, the button is hidden.
     */
    private fun updateActionButtons() {
        val b = binding ?: return

        if (searchExpanded) {
            val haveUser = selectedUser.value != null
            b.sendButton.setVisible(haveUser || !keyboardVisible)
        }
    }
}
