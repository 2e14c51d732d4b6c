/*
 * Shows one user's friend, follower or following list in a swipe-to-refresh RecyclerView that is
 * backed by UserFriendsViewModel. onViewCreated copies the navigation arguments into the view
 * model and the adapter. It then observes the view model's list result, which drives the adapter
 * and the refresh spinner, along with its limit events and error messages.
 * ScrollPaginationListener asks for the next page while scrolling, and onPause and onResume keep
 * the visible range so that a returning screen reloads only those rows.
 */
package social.tsu.android.ui.user_profile.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.UserSession
import app.databinding.FragmentFriendsListBinding
import app.displaycase.LimitType
import app.resource.Result
import userlist.UserAllFriendsAdapter
import friends.UserAllFriendsFragmentArgs
import friends.UserFriendsViewModel
import userlist.UserListener
import dagger.android.support.DaggerFragment
import pagination.PaginationScrollListener
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import social.tsu.android.R
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMaxFollowsReached
import social.tsu.android.utils.extensions.showMaxFriendsReached
import social.tsu.android.utils.extensions.showMaxPendingFriendsReached
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showMessageRes

/**
 * Populates users list.
 */
class UserAllFriendsFragment : DaggerFragment(), CoroutineScope {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentFriendsListBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the latest list-submit coroutine so that a newer Success result can cancel one still
     * pending.
     */
    private var refreshJob: Job? = null
    /**
     * MainScope runs on the main dispatcher, so the launch in handleFriendsState can touch views
     * directly.
     */
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext


    private val viewModel by viewModels<UserFriendsViewModel> { viewModelFactory }
    private val navArgs by navArgs<UserAllFriendsFragmentArgs>()
    /**
     * Lazy because userListener is declared below; an eager initializer would run first and hand
     * the adapter an uninitialized listener.
     */
    private val adapterLazy by lazy {
        UserAllFriendsAdapter(userListener)
    }
    /**
     * Both stay -1 until the first onPause records the visible range.
     */
    private var firstVisiblePosition: Int = -1
    private var lastVisiblePosition: Int = -1

    private val userListener = object : UserListener {
        override fun onUserClick(userProfile: UserShortInfo) {
            findNavController().openUserProfile(userProfile.id)
        }

        // Without a connection, the tap shows a connectivity message instead of reaching the view
        // model.
        override fun onFollowClick(userProfile: UserShortInfo) {
            if (requireActivity().isNetworkConnected()) {
                viewModel.toggleFollow(userProfile)
            } else {
                requireActivity().showConnectivityIssues()
            }
        }

        override fun onFriendRequestClick(userProfile: UserShortInfo) {
            if (requireActivity().isNetworkConnected()) {
                viewModel.sendFriendRequest(userProfile)
            } else {
                requireActivity().showConnectivityIssues()
            }
        }
    }

    /**
     * The flag passed to each helper is true when the list belongs to another user; for follows it
     * is also true on the current user's follower list.
     */
    private fun showStatusMessage(limitType: LimitType) {
        when (limitType) {
            LimitType.MAX_FOLLOWS -> showMaxFollowsReached(
                navArgs.userId != UserSession.currentUserId()
                        || viewModel.listType == FriendsListType.FOLLOWER_LIST
            )
            LimitType.MAX_FRIENDS -> showMaxFriendsReached(
                navArgs.userId != UserSession.currentUserId()
            )
            LimitType.MAX_PENDING_FRIENDS -> {
                showMaxPendingFriendsReached(
                    navArgs.userId != UserSession.currentUserId()
                )
            }
            LimitType.DAILY_FOLLOW ->
                showMessageRes(R.string.msg_daily_follows_reached)
            LimitType.DAILY_UNFOLLOW ->
                showMessageRes(R.string.msg_daily_unfollows_reached)
        }
        // Rebinds every row after any limit event, so buttons redraw from the adapter's current
        // data.
        adapterLazy.notifyDataSetChanged()
    }

    private fun refreshFriends() {
        viewModel.reload()
    }

    /**
     * Success submits the list and stops the spinner, Failure shows the error and stops it, and
     * Loading starts it.
     */
    private fun handleFriendsState(state: Result<List<UserShortInfo>>) {
        if (state is Result.Success) {
            refreshJob?.cancel()
            refreshJob = launch {
                adapterLazy.submitList(state.data)
                binding?.friendsRefresh?.isRefreshing = false
            }
        } else if (state is Result.Failure) {
            showMessage(state.throwable.message)
            binding?.friendsRefresh?.isRefreshing = false
        } else if (state is Result.Loading) {
            binding?.friendsRefresh?.isRefreshing = true
        }
    }

    private fun setupRecyclerView() = binding?.let {
        // layoutManager is assigned only here, and onPause reads it, so this must run in
        // onViewCreated before the fragment can pause.
        layoutManager = LinearLayoutManager(context)
        it.friendsList.adapter = adapterLazy
        it.friendsList.layoutManager = layoutManager
        // The listener keeps the binding and the fragment so it can read the spinner and the view
        // model.
        it.friendsList.addOnScrollListener(ScrollPaginationListener(it, this, layoutManager))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentFriendsListBinding.inflate(inflater, container, false)

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
    }

    override fun onResume() {
        super.onResume()
        // An empty adapter means nothing is loaded yet. Otherwise, only the range saved in onPause
        // is reloaded, for example positions 3 to 9.
        if (adapterLazy.itemCount == 0) {
            viewModel.loadPage()
        } else {
            viewModel.loadPageRange(firstVisiblePosition, lastVisiblePosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model needs the owner id and list type before any load. listType is an enum
        // ordinal, so 1 gives FOLLOWER_LIST, and an out-of-range value throws.
        viewModel.currentUserId = navArgs.userId
        viewModel.listType = FriendsListType.values()[navArgs.listType]
        adapterLazy.setListType(viewModel.listType)
        adapterLazy.setCurrentUser(navArgs.userId == UserSession.currentUserId())

        binding?.friendsRefresh?.setOnRefreshListener {
            refreshFriends()
        }

        setupRecyclerView()

        // The observers use viewLifecycleOwner, so they stop when the view is destroyed, before
        // binding is cleared.
        viewModel.listResultLive.observe(viewLifecycleOwner) { handleFriendsState(it) }

        viewModel.friendLimitEvent.observe(viewLifecycleOwner) { showStatusMessage(it) }

        viewModel.errorMessage.observe(viewLifecycleOwner) { showMessage(it) }
    }

    /**
     * Watches the list scroll position to handle pagination.
     */
    class ScrollPaginationListener(
        private val binding: FragmentFriendsListBinding,
        private val fragment: UserAllFriendsFragment,
        manager: LinearLayoutManager
    ) : PaginationScrollListener(manager) {
        /**
         * Pagination continues only while the view model reports more pages.
         */
        override fun hasMore(): Boolean {
            return fragment.viewModel.hasMore
        }

        override fun isLoading(): Boolean {
            // Loading counts while the spinner shows or the view model is busy, which blocks
            // duplicate page requests.
            return binding.friendsRefresh.isRefreshing || fragment.viewModel.isLoading()
        }

        override fun loadMoreItems() {
            // The spinner is set first, so scroll events that arrive before the page do not
            // trigger another load.
            binding.friendsRefresh.isRefreshing = true
            fragment.viewModel.loadPage()
        }
    }
}
