/*
 * Lets the user edit a profile's list of family members, held in FamilyMemberViewModel and shown
 * through a TopFriendAdapter in a RecyclerView. onCreate seeds the view model from the navigation
 * args and registers this fragment with it. onViewCreated then observes the member list and the
 * shared search selection, rebuilding the adapter rows on each change. Adding goes through a
 * search screen whose chosen user arrives via the activity-scoped UserSearchViewModel, removing
 * goes straight to the view model, and saving reports progress back through onSendingStarted and
 * onContentChanged.
 */
package social.tsu.android.ui.user_profile.about.edit.family

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import family.FamilyMemberFragmentArgs
import family.FamilyMemberFragmentDirections
import app.family.FamilyMemberViewModel
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.FamilyMember
import social.tsu.android.network.model.SearchUser
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.show
import app.obletro.TopFriendAdapter
import app.obletro.TopFriendAddCallback
import app.obletro.TopFriendAdd
import app.obletro.TopFriendContentItem
import app.obletro.TopFriendHeaderItem
import app.obletro.TopFriendListItem
import app.obletro.TopFriendListener
import app.di.factory.UserSearchViewModel

class FamilyMemberFragment : Fragment(), TopFriendListener, TopFriendAddCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment and built by the injected factory, so it must not be touched before
     * the injection in onCreate.
     */
    private val familyMemberViewModel: FamilyMemberViewModel by viewModels { viewModelFactory }

    private val args: FamilyMemberFragmentArgs by navArgs()

    private var saveButton: TextView? = null

    private lateinit var recyclerView: RecyclerView

    private lateinit var progressBarAddingFamilyMember: ProgressBar

    /**
     * One reused backing list, cleared and refilled on every render before it is handed to the
     * adapter.
     */
    private val items = arrayListOf<TopFriendListItem>()

    /**
     * Built at property initialisation with this fragment as its listener, so add and remove
     * clicks on rows come back here.
     */
    private val adapter = TopFriendAdapter(this)

    /**
     * Activity-scoped, so the search screen and this fragment share one instance and its
     * selectedUser.
     */
    private val userSearchViewModel: UserSearchViewModel by activityViewModels()

    /**
     * Both the system back callback and the toolbar home item go through here, so either path asks
     * before dropping unsaved edits.
     */
    private fun onNavigateUp() {
        if (familyMemberViewModel.hasChanges()) {
            showUnsavedChangesDialog()
        } else {

            findNavController().navigateUp()
        }
    }

    private fun saveFamilyMembers() {
        this.hideKeyboard()
        familyMemberViewModel.saveChanges()
    }

    private fun onSaveClicked(view: View) {
        saveFamilyMembers()
    }

    /**
     * Called once per view from onViewCreated; observers bound to viewLifecycleOwner are removed
     * when the view is destroyed, so each new view registers fresh ones here.
     */
    private fun reloadItems() {
        items.clear()
        observeViewModels()
    }

    private fun showUnsavedChangesDialog() {
        val context = context as Context
        val alertDialogBuilder =
            AlertDialog.Builder(context).apply {
                setMessage(getString(R.string.would_you_like_to_save_changes))
                setPositiveButton(getString(R.string.alert_positive)) { dialog: DialogInterface, which: Int ->
                    onSaveConfirmed(
                        dialog,
                        which
                    )
                }
                setNegativeButton(getString(R.string.alert_negative)) { dialog: DialogInterface, which: Int ->
                    onDiscardConfirmed(
                        dialog,
                        which
                    )
                }
            }
        alertDialogBuilder.show()
    }

    /**
     * Only starts the save and keeps the user on this screen; leaving happens later in
     * onContentChanged.
     */
    private fun onSaveConfirmed(dialog: DialogInterface, which: Int) {
        familyMemberViewModel.saveChanges()
        dialog.dismiss()
    }

    /**
     * Leaves without saving; the pending edits in the view model are not reset here.
     */
    private fun onDiscardConfirmed(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        findNavController().navigateUp()
    }

    private fun observeViewModels() {
        // Every emission rebuilds the whole row list rather than patching it.
        familyMemberViewModel.membersLive.observe(viewLifecycleOwner) { renderMembers(it) }
        userSearchViewModel.selectedUser.observe(viewLifecycleOwner) { onSearchUserSelected(it) }
    }

    // The "add" entry is only offered while fewer than five members are listed
    private fun renderMembers(list: List<FamilyMember>) {
        items.clear()
        // For example, 3 members give a header, three member rows and the add entry (5 rows),
        // while 5 members give the header and five rows with no add entry.
        if (list.isEmpty()) {
            items.add(
                TopFriendHeaderItem(
                    getString(R.string.add_up_to_five_family_member)
                )
            )
            items.add(
                TopFriendAdd(
                    getString(R.string.add_family_member)
                )
            )
        } else if (list.size >= 5) {
            items.add(
                TopFriendHeaderItem(
                    getString(R.string.add_up_to_five_family_member_remove_one_before_adding)
                )
            )
            for (member in list) {
                items.add(
                    TopFriendContentItem(
                        userId = member.id,
                        fullName = member.fullName,
                        profileUrl = Uri.parse(member.profilePictureUrl)
                    )
                )
            }
        } else {
            items.add(
                TopFriendHeaderItem(
                    getString(R.string.add_up_to_five_family_member)
                )
            )

            for (member in list) {
                items.add(
                    TopFriendContentItem(
                        userId = member.id,
                        fullName = member.fullName,
                        profileUrl = Uri.parse(member.profilePictureUrl)
                    )
                )
            }

            items.add(
                TopFriendAdd(
                    getString(R.string.add_family_member)
                )
            )
        }
        adapter.setItems(items)
    }

    private fun onSearchUserSelected(user: SearchUser) {
        // LiveData hands its last value to each new observer, so a selection can arrive again
        // after the view is recreated; clearing the flag after one add stops the same user from
        // being added twice.
        if (userSearchViewModel.searching) {
            familyMemberViewModel.addMember(user)
            userSearchViewModel.searching = false
        }
    }

    override fun onContentChanged() {
        // Reloads from the original args.profileInfo, hides the progress bar and then leaves the
        // screen.
        familyMemberViewModel.loadProfile(args.profileInfo)
        progressBarAddingFamilyMember.hide()
        findNavController().navigateUp()
    }

    override fun onSendingStarted() {
        progressBarAddingFamilyMember.show()
        // Disabled while sending, so a second tap cannot start another save; onDestroyView
        // re-enables it.
        saveButton?.isEnabled = false
    }

    override fun onAddClicked() {
        // Passes the profile info and the screen title to the search destination, whose pick comes
        // back through selectedUser.
        findNavController().navigate(
            FamilyMemberFragmentDirections.actionFamilyMemberToSearch(
                args.profileInfo,
                getString(R.string.search_family_member)
            )
        )
    }

    override fun onRemoveClicked(topFriendContentItem: TopFriendContentItem) {
        // Rows without a userId are ignored; the id is converted with toInt before it reaches the
        // view model.
        val userId = topFriendContentItem.userId ?: return
        familyMemberViewModel.removeMember(userId.toInt())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment's lifecycle, so back presses stop being intercepted once the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) { onNavigateUp() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onOptionsItemSelected receives the toolbar home item.
        setHasOptionsMenu(true)
        (activity?.application as TsuApplication).appComponent
            .familyMemberComponent()
            .create()
            .inject(this)
        // The view model starts from the members passed in the nav args, unless it already holds
        // unsaved edits.
        if (!familyMemberViewModel.hasChanges()) {
            familyMemberViewModel.setMembers(args.profileInfo.familyMembers)
        }
        // Hands this fragment, which implements the add callbacks, to the view model.
        familyMemberViewModel.setView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_family_member, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The toolbar button belongs to the activity and outlives this view, so it is reset and
        // hidden so that it is not left disabled or visible on the next screen.
        saveButton?.isEnabled = true
        saveButton?.hide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onNavigateUp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recyclerView)
        progressBarAddingFamilyMember = view.findViewById(R.id.progressBarAddingFamilyMember)

        recyclerView.adapter = adapter
        reloadItems()

        // Looked up in the activity layout rather than this view; it may be null, hence the safe
        // calls on it.
        saveButton = activity?.findViewById(R.id.toolbar_text_btn)

        saveButton?.let { save ->
            save.show()
            save.isEnabled = true
            save.setText(R.string.save)
            save.setOnClickListener(this::onSaveClicked)
        }
    }
}
