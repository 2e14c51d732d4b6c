/*
 * Lets the user search for another user and pick one as a top friend, then hands that choice back
 * to the previous screen. Typing in the search field calls searchViewModel.search. The view model
 * reports results through onUsersLoaded, which fills the list adapter. A pick arriving at
 * onUserAdded is posted to the activity-scoped sharedViewModel before the back stack is popped.
 * Injection in onCreate has to run before anything touches searchViewModel.
 */
package social.tsu.android.ui.user_profile.about.edit.top_friend.edit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.di.factory.UserSearchViewModel
import app.displaycase.SearchUserCallback
import app.feed.nav.ViewIds
import app.obletro.TopFriendAddCallback
import app.obletro.TopFriendViewModel
import app.ui.profile.TopFriendAdapter
import app.ui.profile.TopFriendAddFragmentArgs
import javax.inject.Inject
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.SearchUser
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessageRes

class TopFriendAddFragment : Fragment(), SearchUserCallback, TopFriendAddCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy, and its factoryProducer reads the lateinit viewModelFactory, so the first access must
     * come after inject in onCreate or it throws.
     */
    private val searchViewModel by viewModels<TopFriendViewModel>(factoryProducer = { viewModelFactory })
    private var adapter = TopFriendAdapter(this)
    /**
     * Scoped to the activity, so a screen beneath this one on the back stack can read the same
     * instance after the pop.
     */
    private val sharedViewModel: UserSearchViewModel by activityViewModels()
    private val navArgs: TopFriendAddFragmentArgs by navArgs()

    override fun onUsersLoaded(users: List<SearchUser>) {
        adapter.submitList(users)
    }

    override fun onSearchError(message: String) {}

    /**
     * postValue queues the value for the main thread rather than setting it at once, while the
     * searching flag is set synchronously before popBackStack.
     */
    override fun onUserAdded(user: SearchUser) {
        sharedViewModel.selectedUser.postValue(user)
        sharedViewModel.searching = true
        findNavController().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as TsuApplication).appComponent().fragmentComponentFactory().create().inject(this)
        // Registers this fragment as the receiver of results before start is called.
        searchViewModel.setSearchListener(this)
        searchViewModel.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_top_friend_add, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint comes from the navigation argument searchHint, so the caller chooses the
        // prompt.
        view.findViewById<EditText>(ViewIds.searchViewTopFriend).hint = navArgs.searchHint
        setupRecyclerView()
        setupListeners()
    }

    private fun setupRecyclerView() {
        // The root view is already set when onViewCreated runs, and onViewCreated is the only
        // caller, so the !! holds here.
        view!!.findViewById<RecyclerView>(ViewIds.obleTroRecyclerView).adapter = adapter
    }

    private fun setupListeners() {
        // Clear
        view!!.findViewById<ImageButton>(ViewIds.btnClearSearch)
            .setOnClickListener { clearSearchText(it) }
        // Back
        view!!.findViewById<Button>(ViewIds.btnBack)
            .setOnClickListener { navigateBack(it) }
        val searchView = view!!.findViewById<EditText>(ViewIds.searchViewTopFriend)
        searchView.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The check runs on every text change. When offline, each change shows the
                // connectivity message and no search is sent.
                if (requireActivity().isNetworkConnected()) {
                    searchViewModel.search(text.toString())
                } else {
                    this@TopFriendAddFragment.showMessageRes(R.string.connectivity_issues_message)
                }

                // The clear button is visible only while the field has text. Clearing through
                // setText(null) lands here with empty text: it hides the button and, when online,
                // also searches with an empty string.
                if (text.toString().isEmpty()) {
                    view?.findViewById<View>(ViewIds.btnClearSearch).hide()
                } else {
                    view?.findViewById<View>(ViewIds.btnClearSearch).show()
                }
            }
        })
    }

    private companion object {
        /**
         * The view parameter, the clicked button, is not used. this.view is the fragment's root
         * view.
         */
        private fun TopFriendAddFragment.clearSearchText(view: View) {
            this.view!!.findViewById<EditText>(ViewIds.searchViewTopFriend).setText(null)
        }

        /**
         * Ends the screen the same way onUserAdded does, but without posting a selection.
         */
        private fun TopFriendAddFragment.navigateBack(view: View) {
            findNavController().popBackStack()
        }
    }
}
