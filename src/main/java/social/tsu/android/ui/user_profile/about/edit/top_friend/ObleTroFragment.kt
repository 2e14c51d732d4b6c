/*
 * Lets the user edit the list of top friends shown on their profile, using the view model as the
 * owner of the list and the pending-change state. Each list the view model emits is rebuilt into
 * header, friend and add rows for the adapter. Adding goes through a search screen, which returns
 * the picked user through an activity-scoped search view model. Saving, or leaving with unsaved
 * changes, goes through the view model, which reports back via onSendingStarted and
 * onContentChanged. The toolbar save button belongs to the activity, so it is shown when the view
 * is created and hidden when the view is destroyed.
 */
package social.tsu.android.ui.user_profile.about.edit.top_friend

import android.content.Context
import android.content.DialogInterface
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
import javax.inject.Inject
import app.di.factory.UserSearchViewModel
import app.obletro.TopFriendAdapter
import app.obletro.TopFriendAdd
import app.obletro.TopFriendAddCallback
import app.obletro.TopFriendContentItem
import app.obletro.TopFriendHeaderItem
import app.obletro.TopFriendListItem
import app.obletro.TopFriendListener
import app.obletro.TopFriendViewModel
import app.obletro.ObleTroDirections
import app.obletro.ObleTroFragmentArgs
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.TopFriend
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.show

class ObleTroFragment : Fragment(), TopFriendAddCallback, TopFriendListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built lazily by the injected factory on first access, so injection in onCreate has to run
     * before anything touches this property.
     */
    private val obleTroViewModel: TopFriendViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity so the search screen and this fragment share one instance, and
     * selectedUser is still available after navigating back here.
     */
    private val searchViewModel by activityViewModels<UserSearchViewModel>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var savingProgressBar: ProgressBar
    /**
     * Cleared and refilled on every emission, and this same list instance is handed to the adapter
     * each time.
     */
    private val topFriendItems = ArrayList<TopFriendListItem>()
    private val adapter = TopFriendAdapter(this)
    private val args: ObleTroFragmentArgs by navArgs()
    private var saveButton: TextView? = null

    private fun onBackPressed() {
        handleBackNavigation()
    }

    private fun handleBackNavigation() {
        // With unsaved edits the user is asked first; otherwise the screen closes at once.
        if (obleTroViewModel.hasPendingChanges()) {
            showSaveChangesDialog()
        } else {
            findNavController().popBackStack()
        }
    }

    private fun onSaveRequested() {
        hideKeyboard()
        obleTroViewModel.sendTopFriendToServer()
    }

    private fun refreshTopFriendList() {
        topFriendItems.clear()
        // Observers are tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed; calling this twice within one view would register a second pair.
        observeViewModels()
    }

    private fun showSaveChangesDialog() {
        val builder = AlertDialog.Builder(context as Context)
        builder.setMessage(getString(R.string.would_you_like_to_save_changes))
        builder.setPositiveButton(getString(R.string.alert_positive)) { dialog, _ ->
            onSaveChangesConfirmed(dialog)
        }
        builder.setNegativeButton(getString(R.string.alert_negative)) { dialog, _ ->
            onSaveChangesDiscarded(dialog)
        }
        builder.show()
    }

    private fun onSaveChangesConfirmed(dialog: DialogInterface) {
        // The screen is not popped here; it closes only when the view model reports completion
        // through onContentChanged.
        obleTroViewModel.sendTopFriendToServer()
        dialog.dismiss()
    }

    private fun onSaveChangesDiscarded(dialog: DialogInterface) {
        dialog.cancel()
        findNavController().popBackStack()
    }

    private fun observeViewModels() {
        obleTroViewModel.getObleTroLiveData().observe(viewLifecycleOwner) { topFriendList ->
            updateTopFriendItems(topFriendList)
        }

        searchViewModel.selectedUser.observe(viewLifecycleOwner) { user ->
            onSearchUserResult(user)
        }
    }

    private fun updateTopFriendItems(topFriendList: List<TopFriend>) {
        topFriendItems.clear()
        // Row layouts by size: 0 friends gives a header and an add row; 2 friends gives a header,
        // 2 friend rows and an add row; 3 or more gives the remove-one-first header and one row
        // per friend, with no add row.
        if (topFriendList.isEmpty()) {
            topFriendItems.add(TopFriendHeaderItem(getString(R.string.add_up_to_three_top_friend)))
            topFriendItems.add(TopFriendAdd(getString(R.string.add_top_friend)))
        } else if (topFriendList.size >= 3) {
            topFriendItems.add(TopFriendHeaderItem(getString(R.string.add_up_to_three_top_friend_remove_one_before_adding)))
            for (item in topFriendList) {
                topFriendItems.add(
                    TopFriendContentItem(
                        userId = item.id,
                        fullName = item.fullName,
                        profileUrl = android.net.Uri.parse(item.profilePictureUrl)
                    )
                )
            }
        } else {
            topFriendItems.add(TopFriendHeaderItem(getString(R.string.add_up_to_three_top_friend)))
            for (item in topFriendList) {
                topFriendItems.add(
                    TopFriendContentItem(
                        userId = item.id,
                        fullName = item.fullName,
                        profileUrl = android.net.Uri.parse(item.profilePictureUrl)
                    )
                )
            }
            topFriendItems.add(TopFriendAdd(getString(R.string.add_top_friend)))
        }
        adapter.setItems(topFriendItems)
    }

    private fun onSearchUserResult(user: SearchUser) {
        // LiveData hands its last value to each new observer, so the same selected user reaches
        // this method again whenever the view is recreated. The flag lets a selection be added
        // only once, and clearing it stops repeat additions.
        if (searchViewModel.searching) {
            obleTroViewModel.addTopFriend(user)
            searchViewModel.searching = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_top_friends, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Re-enables the button that onSendingStarted disabled before hiding it, because the
        // activity keeps using the same toolbar view after this fragment leaves.
        saveButton?.isEnabled = true
        saveButton?.hide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            handleBackNavigation()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it stops intercepting back presses
        // once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (activity?.application as TsuApplication).appComponent().fragmentComponentFactory().create().inject(this)
        // This is the first access of obleTroViewModel, so it relies on the inject call on the
        // line above.
        obleTroViewModel.start()
        // Seeds the editable list from the profile passed in the navigation arguments.
        obleTroViewModel.setObleTro(args.profileInfo.obleTro)
        obleTroViewModel.setViewListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        savingProgressBar = view.findViewById(R.id.progressSavingObleTro)
        recyclerView.adapter = adapter

        refreshTopFriendList()

        saveButton = activity?.findViewById<TextView>(R.id.toolbar_text_btn)
        // Configured after refreshTopFriendList, and reset to enabled here in case an earlier save
        // attempt on this screen left it disabled.
        saveButton?.run {
            show()
            isEnabled = true
            setText(R.string.save)
            setOnClickListener(::onSaveClicked)
        }
    }

    private fun onSaveClicked(view: View) {
        onSaveRequested()
    }

    override fun onContentChanged() {
        // Writes the saved list into args.profileInfo before the screen closes, then removes the
        // saving spinner.
        obleTroViewModel.applyToProfile(args.profileInfo)
        savingProgressBar.hide()
        findNavController().popBackStack()
    }

    override fun onSendingStarted() {
        savingProgressBar.show()
        // Disabled to prevent a second send while one is in progress. It is enabled again only
        // when the view is destroyed.
        saveButton?.isEnabled = false
    }

    override fun onAddClicked() {
            findNavController().navigate(
                ObleTroDirections.actionToAddTopFriend(
                    args.profileInfo,
                    getString(R.string.search_top_friend)
                )
            )

    }

    override fun onRemoveClicked(topFriendContentItem: TopFriendContentItem) {
        // A null userId skips the removal, and the view model identifies the friend by the Int
        // form of the id.
        topFriendContentItem.userId?.toInt()?.let { obleTroViewModel.removeTopFriend(it) }
    }
}
