/*
 * Shows the sent FriendRequest list from UserFriendsViewModel in a swipe-to-refresh RecyclerView
 * through FriendRequestsAdapter. sentRequests feeds the adapter, and followStatus drives the
 * spinner and failure messages. friendLimitEvent is mapped to limit messages, and errorMessage is
 * shown as it arrives. rejectFriendRequest() is the call made on view creation, on each swipe
 * refresh after clearTargetUserId, and whenever the nested scroll listener asks for more. Tapping
 * a row opens that user's profile; the accept action reaches the view model only when the activity
 * reports a network connection.
 */
package social.tsu.android.ui.user_profile.friends.requests

import friends.UserFriendsViewModel
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentFriendsListBinding
import app.displaycase.LimitType
import app.resource.Result
import dagger.android.support.DaggerFragment
import paging.PagingScrollListener
import social.tsu.android.R
import social.tsu.android.network.model.FriendRequest
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMaxFollowsReached
import social.tsu.android.utils.extensions.showMaxFriendsReached
import social.tsu.android.utils.extensions.showMaxPendingFriendsReached
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes
import friendrequests.FriendRequestListener
import friendrequests.FriendRequestsAdapter
import javax.inject.Inject

class UserRequestsFriendsFragment : DaggerFragment() {

    private var binding: FragmentFriendsListBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: UserFriendsViewModel by viewModels { viewModelFactory }

    private val adapter: FriendRequestsAdapter by lazy {
        FriendRequestsAdapter(listener)
    }

    /**
     * Row taps navigate to the request's user profile. Accept is gated on connectivity: when
     * offline, the connectivity notice is shown and checkFriendship is never called. When online,
     * the checkFriendship callback result is ignored.
     */
    private val listener = object : FriendRequestListener {
        override fun onRequestClick(userProfile: FriendRequest) {
            findNavController().openUserProfile(userProfile.userId)
        }

        override fun onAcceptClick(userProfile: FriendRequest) {
            if (requireActivity().isNetworkConnected()) {
                viewModel.checkFriendship(userProfile.userId) {
                    // Result is not used
                }
            } else {
                requireActivity().showConnectivityIssues()
            }
        }
    }

    /**
     * Five limit types each map to a message. Both friend limits pass canNavigate = false, and any
     * other LimitType value falls through to Unit and is ignored.
     */
    private fun onRequestAction(friendLimitEvent: LimitType) {
        when (friendLimitEvent) {
            LimitType.DAILY_FOLLOW -> showMessageRes(R.string.msg_daily_follows_reached)
            LimitType.DAILY_UNFOLLOW -> showMessageRes(R.string.msg_daily_unfollows_reached)
            LimitType.MAX_PENDING_FRIENDS -> showMaxPendingFriendsReached(canNavigate = false)
            LimitType.MAX_FRIENDS -> showMaxFriendsReached(canNavigate = false)
            LimitType.MAX_FOLLOWS -> showMaxFollowsReached()
            else -> Unit
        }
    }

    /**
     * Clears the target user id first, then repeats the same call used for the initial load and
     * for paging.
     */
    private fun refreshRequests() {
        viewModel.clearTargetUserId()
        viewModel.rejectFriendRequest()
    }

    /**
     * Loading shows the spinner and every other state hides it. Success only writes debug logs,
     * including sentRequests turned into a string. Failure shows the throwable's message.
     */
    private fun onRequestStateChanged(state: Result<*>) {
        binding?.friendsRefresh?.isRefreshing = state is Result.Loading
        if (state is Result.Success) {
            Log.d("UserRequestsFriends", "Successfully got pending requests")
            Log.d("UserRequestsFriends", "friendRequests = ${viewModel.sentRequests}")
        } else if (state is Result.Failure) {
            showMessage(state.throwable.message)
        }
    }

    private fun onRequestsLoaded(requests: List<FriendRequest>) {
        adapter.submitList(requests)
    }

    /**
     * The LinearLayoutManager inside with is the one instance given to both the RecyclerView and
     * the scroll listener; this@apply is the binding.
     */
    private fun setupRecyclerView() = binding?.apply {
        with(LinearLayoutManager(context)) {
            friendsList.adapter = adapter
            friendsList.layoutManager = this
            friendsList.addOnScrollListener(
                    PendingScrollListener(
                            this@apply,
                            this@UserRequestsFriendsFragment,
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

    /**
     * The body runs with viewModel as receiver. followStatus, sentRequests, friendLimitEvent,
     * errorMessage and rejectFriendRequest resolve to the view model, while super,
     * setupRecyclerView and binding still resolve to the fragment.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) = with(viewModel) {
        super.onViewCreated(root, savedInstanceState)
        setupRecyclerView()

        binding?.friendsRefresh?.setOnRefreshListener {
            refreshRequests()
        }

        followStatus.observe(viewLifecycleOwner) {
            onRequestStateChanged(it)
        }

        sentRequests.observe(viewLifecycleOwner) {
            onRequestsLoaded(it)
        }

        friendLimitEvent.observe(viewLifecycleOwner) {
            onRequestAction(it)
        }

        errorMessage.observe(viewLifecycleOwner) {
            showMessage(it)
        }

        // Initial call, made only after all four observers are attached so its first results reach
        // the UI.
        rejectFriendRequest()
    }

    /**
     * Mirrors the pending list's paging hooks. While the spinner is on, isLastPage returns true,
     * which blocks new pages during a refresh or a running load. loadMoreItems sets the spinner
     * before calling rejectFriendRequest, and the followStatus observer clears it once the state
     * is no longer Loading.
     */
    class PendingScrollListener(
            private val binding: FragmentFriendsListBinding,
            private val fragment: UserRequestsFriendsFragment,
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
            fragment.viewModel.rejectFriendRequest()
        }
    }

    companion object
}
