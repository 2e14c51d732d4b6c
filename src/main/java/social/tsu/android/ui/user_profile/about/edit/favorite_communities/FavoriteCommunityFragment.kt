/*
 * Lets the user edit a profile's favorite communities and save them. The profile comes from
 * navigation arguments and its communities are handed to a fragment-scoped view model; every list
 * that view model publishes is rebuilt into header, community and "add" rows for the adapter.
 * Communities picked on another screen arrive through an activity-scoped view model and are added
 * once per pending flag. Saving goes through the view model, which reports back through the
 * callback overrides at the end. Back navigation first asks whether to save when changes are
 * pending. Injection in onCreate must run before the view model delegate is first read.
 */
package social.tsu.android.ui.user_profile.about.edit.favorite_communities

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
import app.di.factory.SolroNixViewModel
import app.solronix.FavoriteCommunityAddCallback
import app.solronix.FavoriteCommunityAdd
import app.solronix.FavoriteCommunityAdapter
import app.solronix.FavoriteCommunityContentItem
import app.solronix.FavoriteCommunityFragmentArgs
import app.solronix.FavoriteCommunityFragmentDirections
import app.solronix.FavoriteCommunityHeaderItem
import app.solronix.FavoriteCommunityListItem
import app.solronix.FavoriteCommunityViewModel
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.SolroNix
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.hideKeyboard
import social.tsu.android.utils.extensions.visible
import app.obletro.TopFriendListener

class FavoriteCommunityFragment : Fragment(), FavoriteCommunityAddCallback, TopFriendListener {

    /**
     * Set by inject in onCreate. The viewModels delegate reads it lazily on first access, so
     * touching communitiesViewModel before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBarSavingFavouriteCommunity: ProgressBar
    /**
     * Found on the activity, not in this fragment's layout, so it stays null if the activity has
     * no such view, and it outlives this fragment's view.
     */
    private var toolbarTextButton: TextView? = null

    private val args by navArgs<FavoriteCommunityFragmentArgs>()
    private val communitiesViewModel: FavoriteCommunityViewModel by viewModels { viewModelFactory }

    /**
     * Reused for every rebuild: it is cleared and refilled, then passed to the adapter.
     */
    private val contentItems = arrayListOf<FavoriteCommunityListItem>()
    private val adapter = FavoriteCommunityAdapter(this)

    // activity-scoped view model
    private val selectionViewModel: SolroNixViewModel by
    activityViewModels()

    /**
     * The fragment is passed as lifecycle owner, so the callback is dropped when the fragment is
     * destroyed. System back then goes through the same unsaved-changes check as the toolbar home
     * button.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // handle back press when Fragment is attached
        requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) { handleBackNavigation() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // inject DI graph to fragment dependencies
        (activity?.application as TsuApplication)
            .appComponent().favoriteCommunityComponentFactory().create()
            .inject(this)

        // Seeds the view model from the navigation argument each time onCreate runs.
        communitiesViewModel.setCommunities(
            args.profileInfo.solroNix
        )

        // register this fragment as the view model's callback
        communitiesViewModel.setView(this);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_favorite_community, container, false)

    /**
     * The button belongs to the activity. Re-enabling and hiding it here keeps a disabled or
     * visible Save button from carrying over to the next screen, because onSendingStarted may have
     * disabled it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolbarTextButton?.isEnabled = true
        toolbarTextButton?.hide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackNavigation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recyclerView)
        progressBarSavingFavouriteCommunity = view.findViewById(R.id.progressBarSavingFavouriteCommunity)
        recyclerView.adapter = adapter

        refreshCommunities()

        toolbarTextButton = activity?.findViewById(R.id.toolbar_text_btn)
        toolbarTextButton?.apply {
            visible()
            isEnabled = true
            setText(R.string.save)
            setOnClickListener { onSaveClicked(it) }
        }
    }

    private fun handleBackNavigation() {
        // With no pending changes this leaves at once; otherwise the dialog decides between saving
        // and discarding.
        if (communitiesViewModel.hasPendingChanges()) showUnsavedChangesDialog()
        else findNavController().navigateUp()
    }

    private fun onSaveClicked(view: View) {
        saveChanges()
    }

    private fun saveChanges() {
        hideKeyboard()
        communitiesViewModel.sendCommunityToServer()
    }

    private fun refreshCommunities() {
        contentItems.clear()
        observeViewModels()
    }

    private fun showUnsavedChangesDialog() {
        // The cast throws if the fragment is no longer attached when back is handled.
        AlertDialog.Builder(context as Context).apply {
            setMessage(getString(R.string.would_you_like_to_save_changes))

            setPositiveButton(getString(R.string.alert_positive)) { dialog, _ ->
                onSaveConfirmed(dialog)
            }

            setNegativeButton(getString(R.string.alert_negative)) { dialog, _ ->
                onDiscardConfirmed(dialog)
            }
        }.show()
    }

    /**
     * This path does not navigate. In the shown code, only onContentChanged and the discard path
     * call navigateUp.
     */
    private fun onSaveConfirmed(dialog: DialogInterface) {
        communitiesViewModel.sendCommunityToServer()
        dialog.dismiss()
    }

    private fun onDiscardConfirmed(dialog: DialogInterface) {
        dialog.cancel()
        findNavController().navigateUp()
    }


    /**
     * Turns the view model's list into rows. Empty list: header plus add row, 2 items. Two
     * communities: header, 2 content rows and an add row, 4 items. Three or more: the "remove one
     * before adding" header and one row per community with no add row, so 3 communities also give
     * 4 items.
     */
    private fun buildContentItems(
        communities: List<SolroNix>

    ) {
        contentItems.clear()

        if (communities.isEmpty()) {
            contentItems.add(
                FavoriteCommunityHeaderItem(
                    getString(
                        R.string.add_up_to_three_favorite_community
                    )
                )
            )

            contentItems.add(
                FavoriteCommunityAdd(
                    message = getString(
                        R.string.add_favorite_community
                    )
                )
            )
        } else {
            // Reaching the limit of 3 drops the add row, so a fourth community cannot be started
            // from this screen.
            if (communities.size >= 3) {
                contentItems.add(
                    FavoriteCommunityHeaderItem(
                        getString(
                            R.string.add_up_to_three_favorite_community_remove_one_before_adding
                        )
                    )
                )

                communities.forEach {
                    // A null or empty pictureUrl gives a null Uri instead of parsing an empty
                    // string.
                    val picURI = if (it.pictureUrl.isNullOrEmpty()) null else Uri.parse(it.pictureUrl)
                    contentItems.add(
                        FavoriteCommunityContentItem(
                            communityId = it.id,
                            fullName = it.name,
                            profileUrl = picURI
                        )
                    )
                }
            } else {
                contentItems.add(
                    FavoriteCommunityHeaderItem(
                        getString(
                            R.string.add_up_to_three_favorite_community
                        )
                    )
                )
                communities.forEach {
                    val picURI = if (it.pictureUrl.isNullOrEmpty()) null else Uri.parse(it.pictureUrl)
                    contentItems.add(
                        FavoriteCommunityContentItem(
                            communityId = it.id,
                            fullName = it.name,
                            profileUrl = picURI
                        )
                    )
                }

                contentItems.add(
                    FavoriteCommunityAdd(
                        message = getString(
                            R.string.add_favorite_community
                        )
                    )
                )
            }
        }
        // Called from the LiveData observer, so each emission replaces the whole adapter content.
        adapter.setItems(contentItems)
    }

    private fun onSelectionChanged(communities: SolroNix) {
        // The flag makes each selection count once. LiveData hands its latest value to every new
        // observer, for example after the view is recreated. Without the check and reset, the same
        // community would be added again.
        if (selectionViewModel.pendingRefresh) {
            communitiesViewModel.addCommunity(
                communities,
            )
            selectionViewModel.pendingRefresh = false
        }
    }

    private fun observeViewModels() {
        // Both observers are tied to viewLifecycleOwner. They are removed in onDestroyView and
        // registered again from onViewCreated through refreshCommunities, which avoids duplicate
        // observers.
        communitiesViewModel.communitiesLiveData.observe(viewLifecycleOwner) {
            buildContentItems(
                it
            )
        }

        selectionViewModel.solroNix.observe(viewLifecycleOwner) {
            onSelectionChanged(it)
        }
    }

    /**
     * Opens the search screen with the same profile argument. The pick comes back through
     * selectionViewModel.solroNix.
     */
    override fun onAddCommunityClicked() {
        FavoriteCommunityFragmentDirections.addFavoriteCommunity(
            args.profileInfo,
            getString(R.string.search_community)
        ).let {
            findNavController().navigate(it)
        }
    }

    /**
     * Finishes a save: copies the edited list onto the argument's profile object, stops the
     * progress indicator and leaves the screen.
     */
    override fun onContentChanged() {
        // apply the edited favorite communities to the profile
        val toProfile = args.profileInfo;
        communitiesViewModel.updateProfileCommunities(toProfile);
        progressBarSavingFavouriteCommunity.hide(); // hide progress bar
        findNavController().navigateUp()
    }

    /**
     * Disabling Save while the progress bar shows blocks a second submit. The button is re-enabled
     * only in onViewCreated or onDestroyView.
     */
    override fun onSendingStarted() {
        progressBarSavingFavouriteCommunity.visible()
        toolbarTextButton?.isEnabled = false
    }

    override fun onContentItemClicked(item: FavoriteCommunityContentItem) {
        // If communityId is null, nothing is removed. Otherwise its Int value is handed to the
        // view model.
        item.communityId?.toInt()?.let { communitiesViewModel.removeCommunity(it) }
    }
}
