/*
 * Shows the users the signed-in user blocked, in a BlockListAdapter whose row taps come back here.
 * Loading starts in onViewCreated through BlockViewModel, with this fragment passed as the
 * callback on each call rather than registered as a listener. An unblock removes its row locally
 * without reloading. A block reported here reloads the whole list.
 */
package social.tsu.android.ui.block

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.block.ui.BlockListAdapter
import app.block.ui.BlockViewModel
import app.block.ui.UserBlockCallback
import app.di.profileViewModelFactory
import app.displaycase.BlockedUsersView
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showToast

/**
 * The users the signed-in user blocked (settings, "Blocked users"): each row unblocks its user;
 * the first row opens BlockFragment to block someone else.
 */
class UnblockFragment : Fragment(), UserBlockCallback, BlockedUsersView {

    /**
     * Built on first access from the application's injector and scoped to this fragment.
     */
    private val viewModel: BlockViewModel by viewModels {
        (requireActivity().application as TsuApplication).injector.profileViewModelFactory()
    }

    /**
     * Lives with the fragment instance, so a rebuilt view reattaches the same adapter.
     */
    private val adapter = BlockListAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_unblock, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.setupToolbar(view.findViewById(R.id.toolbar))
        view.findViewById<RecyclerView>(R.id.blocked_users_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UnblockFragment.adapter
        }
        // Runs for every new view. Navigating to BlockFragment and back rebuilds this view, so the
        // list loads again.
        viewModel.loadBlockedUsers(this)
    }

    override fun showBlockedUsers(blockedUsers: List<UserShortInfo>) = adapter.submitList(blockedUsers)

    override fun onUnblockUser(userShort: UserShortInfo) = viewModel.unblockUser(userShort.id, this)

    override fun onAddUser() = findNavController().navigate(R.id.blockFragment)

    override fun onUserShortClicked(user: UserShortInfo) = findNavController().openUserProfile(user.id)

    override fun onUserUnblocked(userId: Int, displayName: String) {
        // Only the row with this id goes; no request is made to refresh the list.
        adapter.removeUser(userId)
        showToast(R.string.toast_unblocked)
    }

    /**
     * A block reported here reloads everything rather than inserting one row.
     */
    override fun onUserBlocked(userId: Int, displayName: String) = viewModel.loadBlockedUsers(this)

    override fun onBlockFailed(userId: Int, error: String) = showToast(error)

    override fun onUnblockFailed(userId: Int, error: String) = showToast(error)

    override fun showMessage(message: String) = showToast(message)

    override fun onSearchError(message: String) = showToast(message)
}
