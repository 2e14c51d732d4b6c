/*
 * Lets the user search for someone to block and block them. Each edit of the search field asks
 * BlockViewModel for matching users, and the answers come back through the callback interfaces
 * this fragment implements, filling SearchUserAdapter. A tap on a result's block button goes to
 * the view model; a reported block shows a toast and pops this screen. The fragment registers
 * itself as the view model's listener in onViewCreated and clears that registration in
 * onDestroyView.
 */
package social.tsu.android.ui.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.block.ui.BlockViewModel
import app.block.ui.SearchUserAdapter
import app.block.ui.UserBlockCallback
import app.di.profileViewModelFactory
import app.displaycase.BlockedUsersView
import app.displaycase.SearchUserCallback
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.SearchUser
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showToast

/**
 * Blocks someone (from the blocked users' "Block someone" row): the user searches by name, and
 * each result's button blocks that user, then the screen goes back to the blocked users.
 */
class BlockFragment : Fragment(), UserBlockCallback, BlockedUsersView, SearchUserCallback {

    /**
     * Built on first access through the application's injector. Its scope is this fragment, so a
     * rebuilt view reuses the same instance.
     */
    private val viewModel: BlockViewModel by viewModels {
        (requireActivity().application as TsuApplication).injector.profileViewModelFactory()
    }

    /**
     * Created once per fragment instance, with the fragment as its callback. Each new RecyclerView
     * gets this same adapter.
     */
    private val adapter = SearchUserAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_block, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.setupToolbar(view.findViewById(R.id.toolbar))
        view.findViewById<RecyclerView>(R.id.block_search_results).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BlockFragment.adapter
        }
        viewModel.setListener(this)
        // Each text change, including clearing the field, sends the whole current text as a new
        // search.
        view.findViewById<EditText>(R.id.block_search).doAfterTextChanged { viewModel.searchUsers(it.toString()) }
    }

    override fun onDestroyView() {
        // Clears the listener before the view goes, pairing with the setListener call in
        // onViewCreated.
        viewModel.setListener(null)
        super.onDestroyView()
    }

    override fun onUsersLoaded(users: List<SearchUser>) = adapter.submitList(users)

    override fun onSearchError(message: String) = showToast(message)

    /**
     * Only the id is sent. The outcome comes back as onUserBlocked or onBlockFailed.
     */
    override fun onBlockUser(user: SearchUser) = viewModel.blockUser(user.id, this)

    override fun onProfileClicked(userProfile: SearchUser) = findNavController().openUserProfile(userProfile.id)

    override fun onUserBlocked(userId: Int, displayName: String) {
        showToast(R.string.toast_blocked)
        // No result is handed back; the screen is simply dropped from the back stack.
        findNavController().popBackStack()
    }

    override fun onBlockFailed(userId: Int, error: String) = showToast(error)

    override fun onUnblockUser(userShort: UserShortInfo) = viewModel.unblockUser(userShort.id, this)

    /**
     * Unblocking does not change anything this screen shows.
     */
    override fun onUserUnblocked(userId: Int, displayName: String) = Unit

    override fun onUnblockFailed(userId: Int, error: String) = showToast(error)

    /**
     * The "add user" row belongs to the blocked users list, not to this search.
     */
    override fun onAddUser() = Unit

    override fun onUserShortClicked(user: UserShortInfo) = findNavController().openUserProfile(user.id)

    override fun showMessage(message: String) = showToast(message)
}
