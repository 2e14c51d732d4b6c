/*
 * Lets the user pick a community from a searchable list and hands the choice back to the previous
 * screen. onCreate injects dependencies and registers this fragment as the view model's listener.
 * onViewCreated binds the adapter and input listeners, then calls sync; loaded communities come
 * back through onCommunitiesLoaded into the adapter. Typing filters the adapter's list. An add
 * request stores the community in the activity-scoped shared view model, sets its refresh flag and
 * pops back.
 */
package social.tsu.android.ui.user_profile.about.edit.favorite_communities.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.displaycase.CommunityFavouriteCallback
import app.solronix.FavoriteCommunityAddCallback
import app.solronix.FavoriteCommunityViewModel
import app.di.factory.SolroNixViewModel
import app.solronix.FavoriteCommunityAdapter
import app.nav.args.FavoriteCommunityAddFragmentArgs
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.SolroNix
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class FavoriteCommunityAddFragment : Fragment(), CommunityFavouriteCallback,
    FavoriteCommunityAddCallback {
    // Views of fragment_favorite_community_add, looked up by id (they were kotlinx synthetic accessors)
    private val backButton: View get() = requireView().findViewById(R.id.backButton)
    /**
     * Each access runs a fresh lookup through requireView, so these only work while the fragment's
     * view exists.
     */
    private val favouriteCommunitiesRecyclerView: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.favouriteCommunitiesRecyclerView)
    private val searchViewCommunity: android.widget.EditText get() = requireView().findViewById(R.id.searchViewCommunity)
    private val clearSearch: View get() = requireView().findViewById(R.id.clearSearch)

    /**
     * Set by the inject call in onCreate; the viewModels lambda reads it, so communityViewModel
     * cannot be touched before injection.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val communityViewModel: FavoriteCommunityViewModel by viewModels { viewModelFactory }

    /**
     * Built at construction with this fragment as its callback, so the adapter reports add
     * requests straight here.
     */
    private val adapter = FavoriteCommunityAdapter(this)

    /**
     * Scoped to the activity so the destination reached by navigateUp reads the same instance.
     */
    private val sharedViewModel: SolroNixViewModel by activityViewModels()

    private val args: FavoriteCommunityAddFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as TsuApplication).component.favouriteCommunitiesComponent().create()
            .inject(this)
        communityViewModel.setListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favorite_community_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchViewCommunity.hint = args.searchHint

        setupRecyclerView()
        setupListeners()

        // Listeners and adapter are bound first, so results delivered to onCommunitiesLoaded land
        // in a list that is already attached.
        communityViewModel.sync()
    }

    private fun setupRecyclerView() {
        favouriteCommunitiesRecyclerView.adapter = adapter
    }

    override fun onCommunitiesLoaded(communities: List<SolroNix>) {
        adapter.submitList(communities)
    }

    override fun onCommunityAddRequested(solroNix: SolroNix) {
        // The value and flag are written before navigateUp, so the previous screen finds both set
        // when it resumes.
        sharedViewModel.solroNix.value = solroNix
        sharedViewModel.pendingRefresh = true
        findNavController().navigateUp()
    }

    override fun onSuggestionsLoaded(communities: List<SolroNix>) {
    }

    override fun onError(message: String) {
    }

    private fun setupListeners() {
        clearSearch.setOnClickListener(::clearSearch)
        backButton.setOnClickListener(::navigateBack)

        searchViewCommunity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Filtering runs on every keystroke with the full current text, not just the
                // changed part.
                adapter.filter(sequence?.toString())
                if(sequence.toString().isEmpty()) {
                    clearSearch.hide()
                } else {
                    clearSearch.show()
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    private fun clearSearch(view: View) {
        // Setting null text fires onTextChanged with empty content, which resets the adapter
        // filter and hides this button.
        searchViewCommunity.setText(null)
    }

    private fun navigateBack(view: View) {
        findNavController().navigateUp()
    }
}
