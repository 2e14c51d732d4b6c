/*
 * Shows a list of FriendRequest entries from UserFriendsViewModel in a swipe-to-refresh
 * RecyclerView through PendingFriendsAdapter. The receivedRequests LiveData feeds the adapter, and
 * followStatus drives the refresh spinner and failure messages. The same view model call,
 * removeFriend(), runs once when the view is created, on each swipe refresh after
 * clearTargetUserId, and each time the nested scroll listener asks for more items. The binding
 * exists only between onCreateView and onDestroyView, so every use goes through a null-safe call.
 */
package social.tsu.android.ui.user_profile.friends.pending

import friends.UserFriendsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentFriendsListBinding
import app.friendrequests.PendingFriendsAdapter
import app.friendrequests.PendingFriendsCallback
import app.resource.Result
import dagger.android.support.DaggerFragment
import paging.PagingScrollListener
import social.tsu.android.network.model.FriendRequest
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showMessage
import javax.inject.Inject

class UserPendingFriendsFragment : DaggerFragment() {

    /**
     * Cleared in onDestroyView, so calls made through binding?. do nothing while no view exists.
     */
    private var binding: FragmentFriendsListBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: UserFriendsViewModel by viewModels { viewModelFactory }

    /**
     * Lazy, so it is first built in setupRecyclerView; by then listener, declared below, is
     * already initialized by the constructor.
     */
    private val adapter: PendingFriendsAdapter by lazy {
        PendingFriendsAdapter(listener)
    }

    /**
     * Accept opens the requester's profile, and cancel calls unfollowUser with the same userId and
     * ignores its callback.
     */
    private val listener = object : PendingFriendsCallback {
        override fun onAccept(userProfile: FriendRequest) {
            findNavController().openUserProfile(userProfile.userId)
        }

        override fun onCancel(userProfile: FriendRequest) {
            viewModel.unfollowUser(userProfile.userId) {
                // Result is not used
            }
        }
    }

    private fun refreshFriends() {
        viewModel.clearTargetUserId()
        viewModel.removeFriend()
    }

    /**
     * The spinner shows only for Loading, so both Success and Failure hide it; Failure also shows
     * the throwable's message.
     */
    private fun onLoadStateChanged(state: Result<*>) {
        binding?.friendsRefresh?.isRefreshing = state is Result.Loading
        if (state is Result.Failure) {
            showMessage(state.throwable.message)
        }
    }

    private fun onFriendsLoaded(friends: List<FriendRequest>?) {
        adapter.submitList(friends)
    }

    private fun setupRecyclerView() = binding?.apply {
        with(LinearLayoutManager(context)) {
            friendsList.adapter = adapter
            friendsList.layoutManager = this
            friendsList.addOnScrollListener(
                    PendingScrollListener(
                            this@apply,
                            this@UserPendingFriendsFragment,
                            this
                    )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFriendsListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        setupRecyclerView()

        binding?.friendsRefresh?.setOnRefreshListener {
            refreshFriends()
        }

        viewModel.followStatus.observe(viewLifecycleOwner) {
            onLoadStateChanged(it)
        }

        viewModel.receivedRequests.observe(viewLifecycleOwner) {
            onFriendsLoaded(it)
        }

        // Initial call, made after both observers are attached so the first state and list reach
        // the UI.
        viewModel.removeFriend()

    }

    /**
     * isLastPage also reports true while the spinner is showing, so no extra page is asked for
     * during a refresh or a load already running. loadMoreItems turns the spinner on itself, and
     * the followStatus observer turns it off on the next non-Loading state.
     */
    class PendingScrollListener(
            private val binding: FragmentFriendsListBinding,
            private val fragment: UserPendingFriendsFragment,
            layoutManager: LinearLayoutManager
    ) : PagingScrollListener(
            layoutManager
    ) {
        override fun isLoading(): Boolean {
            return fragment.viewModel.isLoading()
        }

        override fun isLastPage(): Boolean {
            return binding.friendsRefresh.isRefreshing || !fragment.viewModel.hasMore
        }

        override fun loadMoreItems() {
            binding.friendsRefresh.isRefreshing = true
            fragment.viewModel.removeFriend()
        }
    }

    companion object
}
