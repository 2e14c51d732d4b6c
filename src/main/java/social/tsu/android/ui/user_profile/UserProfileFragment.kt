/*
 * Shows a user's profile screen: a header with cover or avatar, counts, badge, bio and website, a
 * set of action buttons, and a paged grid of the user's posts. Which buttons appear and in what
 * order depends on whether the profile is the signed-in user's, on follow and friendship state,
 * and on block state. onViewCreated picks the profile from the navigation args or the session,
 * then observes UserProfileViewModel LiveData and routes each emission to a bind or set method
 * that changes the view binding. The binding is nulled in onDestroyView, so every view access goes
 * through binding?. On the own profile, onboarding tooltips can run, and finishing them can lead
 * to the invite snackbar.
 */
package social.tsu.android.ui.user_profile

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import androidx.recyclerview.widget.GridLayoutManager

import coil.load
import coil.request.CachePolicy
import coil.request.Disposable

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton

import dagger.android.support.DaggerFragment

import app.databinding.UserProfileBinding

import app.common.ui.GridSpacingItemDecoration
import app.common.ui.ViewListener

import app.tooltip.OnboardingTooltip

import app.dialog.ActionSheetBuilder

import scroll.InfiniteScrollListener

import app.logging.AppLog

import app.chat.CountFormatter
import helpers.DeepLinkStore
import app.chat.DisplayCaseUtils
import app.chat.OneShot
import app.chat.UserSession

import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.delay

import recentcontacts.RecentContactsViewModel

import navgraph.MainGraphDirections

import userprofile.ProfileActions
import userprofile.UserProfileFragmentArgs
import userprofile.UserProfileParamsMapper
import userprofile.UserProfilePostsAdapter
import userprofile.UserProfileViewModel

import app.displaycase.DefaultImageLoader
import app.displaycase.LimitType
import app.displaycase.SharedPrefManager

import app.ui.PromotionsViewModel

import app.ui.feed.SinglePostFeedFragmentArgs

import profile.posts.ProfilePostsViewModel
import userfeed.UserFullscreenFeedFragmentArgs

import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.network.model.BadgesStatus
import social.tsu.android.network.model.MessageResourceType
import social.tsu.android.network.model.UserFriendshipStatus
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.network.model.promotions.Promotion
import social.tsu.android.network.model.promotions.PromotionTypes
import social.tsu.android.ui.MainActivity
import social.tsu.android.ui.user_profile.friends.FriendsListType
import social.tsu.android.utils.extensions.getAspectRatioRounded
import social.tsu.android.utils.extensions.enableNestedScroll
import social.tsu.android.utils.extensions.getDrawableRes
import social.tsu.android.utils.extensions.popNavigationResult
import social.tsu.android.utils.extensions.gone
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.getActivityNavController
import social.tsu.android.utils.extensions.observeProfileUpdates
import social.tsu.android.utils.extensions.openUrl
import social.tsu.android.utils.extensions.openCreateContent
import social.tsu.android.utils.extensions.setMainActivityDrawable
import social.tsu.android.utils.extensions.openShareToContact
import social.tsu.android.utils.extensions.showPromotionDialog
import social.tsu.android.utils.extensions.showSnackbarWithAction
import social.tsu.android.utils.extensions.showMaxFollowsReached
import social.tsu.android.utils.extensions.showMaxFriendsReached
import social.tsu.android.utils.extensions.showMaxPendingFriendsReached
import social.tsu.android.utils.extensions.dpToPx
import social.tsu.android.utils.extensions.showToast
import social.tsu.android.utils.extensions.visible
import social.tsu.android.utils.extensions.visibleIf

/**
 * Acts as the ViewListener, whose onAction retries posts loading, and as the posts adapter
 * callback for post taps and viewed checks.
 */
class UserProfileFragment : DaggerFragment(), ViewListener, UserProfilePostsAdapter.Callback {
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Boundary callback for paging the posts. It stays null until a non-blocked profile is first
     * bound, and it is reset per view, so bindProfile sets up the posts observer exactly once per
     * view.
     */
    private var postsPagingData: androidx.paging.PagedList.BoundaryCallback<Post>? = null
    /**
     * Set only when the list's layout manager is a GridLayoutManager. bindProfile reads the first
     * visible position from it before new posts are submitted.
     */
    private var postsLayoutManager: GridLayoutManager? = null
    private var binding: UserProfileBinding? = null
    /**
     * Handle to the running cover image load. It is disposed before a new load starts and when the
     * view is destroyed.
     */
    private var imageRequest: Disposable? = null
    /**
     * One map is reused for every profile_viewed event, and its two keys are overwritten on each
     * send.
     */
    private val analyticsParams: HashMap<String, Any?> = HashMap()

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val feedViewModel: RecentContactsViewModel by viewModels { viewModelFactory }
    private val profileViewModel: UserProfileViewModel by viewModels { viewModelFactory }
    private val profilePostsViewModel: ProfilePostsViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance. Here it
     * serves the unseen promotions and marks them viewed.
     */
    private val friendsViewModel: PromotionsViewModel by activityViewModels { viewModelFactory }

    private val postsAdapter: UserProfilePostsAdapter by lazy {
        UserProfilePostsAdapter(this)
    }

    private val args: UserProfileFragmentArgs by navArgs()

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var userProfileImageService: DefaultImageLoader

    private var tooltip: OnboardingTooltip? = null

    /**
     * Last follow state received from followStatus. updateFriendButtons and the share sheet read
     * it.
     */
    private var isFollowing: Boolean = false
    /**
     * Last friendship state. It stays UNKNOWN until friendStatus emits, and setFriendshipStatus
     * treats UNKNOWN like the Add friend case.
     */
    private var friendshipStatus: UserFriendshipStatus = UserFriendshipStatus.UNKNOWN
    /**
     * Computed on first read and cached for the life of the fragment. It is true when the view
     * model's profileId equals the session user id or the username argument equals the session
     * username, so profileId must be set before the first read.
     */
    private val isCurrentUserProfile: Boolean by lazy {
        (profileId == UserSession.userId || args.username == UserSession.username)
    }

    private val profileId: Int get() = profileViewModel.profileId

    private val userKey: String get() = profileViewModel.userKey

    /**
     * Null until the profile has loaded. Every action that needs it returns quietly in that case.
     */
    private val userParams: UserProfileParams? get() = profileViewModel.userLiveData.value

    private fun canShowTips(): Boolean {
        // Tips run only on the own profile, and only when the view model allows them.
        return isCurrentUserProfile && profileViewModel.shouldShowTips
    }

    /**
     * Click handlers, handed to the layout through setViewModel in onCreateView.
     */
    private val profileActions = object : ProfileActions {

        override fun onFollow() {
            // The button stays disabled until setFollowing runs on a followStatus emission or
            // handleFollowLimit re-enables it.
            binding?.profileFollowBtn?.isEnabled = false
            profileViewModel.toggleFollow()
        }

        override fun onEdit() {
            onEditClick()
        }

        override fun onDisplayCase() {
            val displayCaseId = profileViewModel.displayCaseId
            // A displayCaseId of zero or below means the user has no display case.
            if (displayCaseId > 0) {
                analyticsHelper.sendEvent("user_profile_button_shop")
                findNavController().navigate(
                    R.id.displayCaseFragment,
                    bundleOf("displayCaseId" to displayCaseId)
                )
            } else {
                showToast("Can't be opened")
            }
        }

        override fun onShare() {
            showSharePopup(isFollowing, friendshipStatus)
        }

        override fun onFollowers() {
            showFollowersList()
        }

        // Unlike onDisplayCase, this opens the creation screen when no display case exists instead
        // of showing a toast.
        override fun onShopClicked() {
            analyticsHelper.sendEvent("profile_button_mystuff")
            val displayCaseId = profileViewModel.displayCaseId
            if (displayCaseId > 0) {
                findNavController().navigate(
                    R.id.displayCaseFragment,
                    bundleOf("displayCaseId" to displayCaseId)
                )
            } else {
                findNavController().navigate(R.id.displayCaseCreateFragment)
            }
        }

        override fun onAbout() {
            onAboutClick()
        }

        override fun onLiveStream() {
            val params = profileViewModel.userLiveData.value
            val directions = MainGraphDirections.showUserLiveStreamFragment(
                userKey,
                params?.username,
                params?.profilePictureUrl
            )
            // Uses -1 as the streamer id when the profile has not loaded.
            directions.setStreamerId(params?.id ?: -1)
            findNavController().navigate(directions)
        }

        override fun onFriends() {
            showFriendsList()
        }

        override fun onVisitWebsite() {
            this@UserProfileFragment.onVisitWebsite()
        }

        override fun onFriend() {
            // setFriendshipStatus, the errorEvent observer or handleFollowLimit enable the button
            // again.
            binding?.profileFriendBtn?.isEnabled = false
            profileViewModel.toggleFriendship()
        }

        override fun onChat() {
            onChatClick()
        }

        override fun onCreateContent() {
            openCreateContent()
        }

        override fun onViewBadges() {
            onViewBadgesClick()
        }

        override fun onUnblock() {
            askToUnblock()
        }

        override fun onBank() {
            onBankClick()
        }

        override fun onFollowings() {
            showFollowingList()
        }
    }

    companion object {
        private val TAG = UserProfileFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into menu callbacks, so onOptionsItemSelected receives the toolbar
        // home item.
        setHasOptionsMenu(true)
        profilePostsViewModel.postViewSource = PostViewSource.PROFILE
        // Waits one second after creation, then offers the invite only when tooltips will not run.
        // When tooltips do run, their finish callbacks offer the invite instead.
        lifecycleScope.launchWhenCreated {
            delay(1000L)
            if (shouldShowInvite() && canShowTips().not()) {
                showInviteDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UserProfileBinding.inflate(inflater, container, false)
        // setViewModel receives the action handlers object, not a view model.
        binding?.setViewModel(profileActions)
        return binding?.root
    }

    override fun onDestroy() {
        // The guard avoids reading an unset lateinit field, which would throw
        // UninitializedPropertyAccessException.
        if (::userProfileImageService.isInitialized) {
            userProfileImageService.disposeAll()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels a cover load whose success callback would otherwise write into the old view.
        imageRequest?.dispose()
        imageRequest = null
        // Clearing this lets bindProfile create a fresh boundary callback and posts observer for
        // the next view.
        postsPagingData = null
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On the own profile, the home button opens settings as single top. On any other profile,
        // the default handling applies.
        if (item.itemId == android.R.id.home && isCurrentUserProfile) {
            analyticsHelper.sendEvent("hamburger_menu")
            findNavController().navigate(
                R.id.userSettingsFragment,
                null,
                navOptions { launchSingleTop = true }
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The tooltip is anchored on views of this screen, so it is closed whenever the fragment
        // pauses.
        tooltip?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getContentIfNotHandled returns the pending deep-linked post slug only on its first call.
        // Coming back to this screen therefore does not open the same post again.
        val oneShot: OneShot<String>? = DeepLinkStore.pendingPost.value

        oneShot?.getContentIfNotHandled()?.let { id ->
            val postArgs =
                SinglePostFeedFragmentArgs.Builder().setPostSlug(id).build().toBundle()
            findNavController().navigate(
                R.id.singlePostFragment,
                postArgs
            )
        }

        // The username argument wins over userId. A userId of -1 means the own profile, taken from
        // the session, and with no session user the app goes to the main entry screen as single
        // top.
        if (!args.username.isNullOrEmpty()) {
            profileViewModel.loadProfileByUsername("${args.username}")
        } else {
            // profileId is set here, before the first read of isCurrentUserProfile in this method,
            // so the cached value reflects the profile being loaded.
            if (args.userId == -1) {
                UserSession.userId?.let {
                    profileViewModel.profileId = it
                    profileViewModel.loadProfile()
                } ?: findNavController().navigate(
                    R.id.mainEntryFragment,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
            } else {
                profileViewModel.profileId = args.userId
                profileViewModel.loadProfile()
            }
        }

        // Without a binding, no listeners or observers are attached.
        val b = binding ?: return
        if (isCurrentUserProfile) {
            (activity as MainActivity).setupRootToolbar(b.toolbar)
        } else {
            (activity as MainActivity).setupToolbar(b.toolbar)
        }

        // Leaves a 2 dp gap between grid cells.
        val spacing = 2.dpToPx(view.context)
        b.profilePostsList.apply {
            enableNestedScroll(false)
            adapter = postsAdapter
            addItemDecoration(
                GridSpacingItemDecoration(spacing)
            )
            val layoutManager = layoutManager
            if (layoutManager is GridLayoutManager) {
                postsLayoutManager = layoutManager
                // When the listener fires, the adapter's last post goes to the boundary callback,
                // so the next page loads after it. With an empty list or a null callback, nothing
                // is requested.
                addOnScrollListener(
                    InfiniteScrollListener(layoutManager, 6) {
                        postsAdapter.currentList.lastOrNull()?.let { post ->
                            postsPagingData?.onItemAtEndLoaded(post)
                        }
                    }
                )
            }
        }

        // The spinner runs until bindProfile, a blocked bindBlockState or an error stops it.
        b.profileSwipeRefresh.isRefreshing = true
        b.profileStatusIcon.gone()
        // Pull to refresh reloads the profile and the block status, and forces a reload of the
        // posts.
        b.profileSwipeRefresh.setOnRefreshListener {
            profileViewModel.loadProfile()
            profileViewModel.loadBlockStatus()
            refreshPosts(true)
        }

        // blockedEvent carries the result of a block change, shown as a toast. blockStatus drives
        // the layout separately.
        profileViewModel.blockedEvent.observe(viewLifecycleOwner) { isBlocked ->
            onBlockStatusChanged(isBlocked)
        }

        profileViewModel.blockStatus.observe(viewLifecycleOwner) { status ->
            bindBlockState(status)
        }

        profileViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            bindProfile(user)
        }

        profileViewModel.friendStatus.observe(viewLifecycleOwner) { status ->
            setFriendshipStatus(status)
        }

        profileViewModel.followStatus.observe(viewLifecycleOwner) { following ->
            setFollowing(following)
        }

        profileViewModel.followLimitEvent.observe(viewLifecycleOwner) { limit ->
            handleFollowLimit(limit)
        }

        profileViewModel.noPostsEvent.observe(viewLifecycleOwner) { show ->
            showEmptyPosts(show)
        }

        profileViewModel.blockedLive.observe(viewLifecycleOwner) { isStreaming ->
            StreamingStateReference(this).invoke(isStreaming)
        }

        profileViewModel.errorEvent.observe(viewLifecycleOwner) { errorMsg ->
            b.profileSwipeRefresh.isRefreshing = false
            b.profileFriendBtn.isEnabled = true
            showToast(errorMsg)
        }

        if (isCurrentUserProfile) {
            // Only the own profile listens for edits published elsewhere and passes them to the
            // view model.
            observeProfileUpdates(viewLifecycleOwner) {
                profileViewModel.updateProfile(it)
            }
        }

        refreshFeed()
        // Every app bar offset change re-evaluates the collapsed toolbar state in onOffsetChanged.
        b.profileAppBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, offset -> onOffsetChanged(offset) }
        )

        // The block status is requested after its observer is attached, so the result is bound on
        // arrival.
        profileViewModel.loadBlockStatus()
        b.createContentBtn.visibleIf(isCurrentUserProfile)

        if (canShowTips()) {
            // showTooltips runs once the fragment has reached the resumed state.
            lifecycleScope.launchWhenResumed {
                showTooltips()
            }
        }
    }

    private fun refreshPosts(forceUpdate: Boolean = false) {
        // A load is forced when the caller asks for it or when a photo-updated result is waiting.
        // For example, after returning from a photo change with EXTRA_PHOTO_UPDATED true, even
        // refreshPosts() forces a load.
        profilePostsViewModel.loadPosts(
            profileId,
            forceUpdate || hasUpdatedPhoto()
        )
    }

    private fun hasUpdatedPhoto(): Boolean {
        // Popping consumes the result, so it reads true only once. A missing result counts as
        // false.
        return popNavigationResult<Boolean>("EXTRA_PHOTO_UPDATED") ?: false
    }

    private fun onBlockStatusChanged(isBlocked: Boolean) {
        showMessage(if (isBlocked) R.string.toast_blocked else R.string.toast_unblocked)
    }

    private fun isBlocked(): Boolean {
        // Returns false until blockStatus has emitted.
        return profileViewModel.blockStatus.value?.blocked == true
    }

    /** The live button shows while the user of this profile streams; it opens his stream. */
    fun setUserIsStreaming(isStreaming: Boolean) = binding?.run {
        profileLiveBtn.visibleIf(isStreaming)
    }

    private fun showEmptyPosts(show: Boolean) = binding?.run {
        // The empty-posts placeholder is hidden on a blocked profile even when the view model
        // reports no posts.
        if (show && !isBlocked()) {
            profileListEmpty.visible()
        } else {
            profileListEmpty.gone()
        }
    }

    private fun updateFriendButtons() = binding?.run {
        // Only other users' profiles reorder the friend and follow buttons.
        if (!isCurrentUserProfile) {
            // space is the gap between the two buttons and margin the outer edge, both read from
            // dimension resources.
            val space = resources.getDimensionPixelSize(2131166052)
            val margin = resources.getDimensionPixelSize(2131165554)

            val addFriendParams = profileFriendBtn.layoutParams as ConstraintLayout.LayoutParams
            // When the user is not followed but the friendship is accepted, follow goes first at
            // the parent start and friend follows it. In every other case, friend goes first and
            // follow comes after it.
            if (!isFollowing && friendshipStatus == UserFriendshipStatus.ACCEPTED) {
                addFriendParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                addFriendParams.startToEnd = profileFollowBtn.id
                addFriendParams.endToStart = profileOtherDisplayCaseBtn.id
                addFriendParams.marginStart = space
                // The trailing button's end margin doubles space when the message or display case
                // button is visible, and uses the outer margin otherwise. For example, a space of
                // 8 px gives 16 px.
                addFriendParams.marginEnd =
                    when {
                        profileMessageBtn.isVisible -> space * 2
                        profileOtherDisplayCaseBtn.isVisible -> space * 2
                        else -> margin
                    }
            } else {
                addFriendParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                addFriendParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
                addFriendParams.endToStart = profileFollowBtn.id
                addFriendParams.marginStart = margin
                addFriendParams.marginEnd = space
            }
            profileFriendBtn.layoutParams = addFriendParams

            // Mirrors the friend button rules, so the two constraint sets stay consistent with
            // each other.
            val followingParams = profileFollowBtn.layoutParams as ConstraintLayout.LayoutParams
            if (!isFollowing && friendshipStatus == UserFriendshipStatus.ACCEPTED) {
                followingParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                followingParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
                followingParams.endToStart = profileFriendBtn.id
                followingParams.marginStart = margin
                followingParams.marginEnd = space
            } else {
                followingParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                followingParams.startToEnd = profileFriendBtn.id
                followingParams.endToStart = profileOtherDisplayCaseBtn.id
                followingParams.marginStart = space
                followingParams.marginEnd =
                    when {
                        profileMessageBtn.isVisible -> space * 2
                        profileOtherDisplayCaseBtn.isVisible -> space * 2
                        else -> margin
                    }
            }
            profileFollowBtn.layoutParams = followingParams
        }
    }

    private fun showOwnProfileControls() = binding?.run {
        profileOtherMoreBtn.gone()
        profileEditBtn.visible()
        profileBankBtn.visible()
    }

    /**
     * Opens the about screen for the loaded profile. The edit tooltip's action calls it, and
     * nothing happens before the profile loads.
     */
    private fun showUserAbout() {
        val user = profileViewModel.userLiveData.value
        if (user != null) {
            val directions = UserProfileParamsMapper.map(user)
            directions.setUserId(profileId)
            findNavController().navigate(directions)
        }
    }

    private fun showFriendsList() {
        // The title uses a generic string on the own profile. Otherwise it is built from fullName,
        // falling back to username when fullName is null or empty.
        userParams?.let { user ->
            val title = if (isCurrentUserProfile) {
                getString(
                    R.string.friends
                )
            } else {
                if (user.fullName.isNullOrEmpty()) {
                    getString(
                        R.string.user_friends_list_title_other,
                        user.username
                    )
                } else {
                    getString(
                        R.string.user_friends_list_title_other,
                        user.fullName
                    )
                }
            }

            analyticsHelper.sendEvent("profile_tap_friends")
            // list_type is sent as the enum ordinal, so the receiving screen must read ordinals in
            // the same FriendsListType order.
            findNavController().navigate(
                R.id.userFriendsFragment,
                bundleOf(
                    "id" to profileId,
                    "list_type" to FriendsListType.FRIEND_LIST.ordinal,
                    "toolbar_title" to title
                )
            )
        }
    }

    private fun showFollowersList() {
        userParams?.let { user ->
            val title = if (isCurrentUserProfile) {
                getString(R.string.user_followers_list_title_my)
            } else {
                if (user.fullName.isNullOrEmpty()) {
                    getString(R.string.user_followers_list_title_other, user.username)
                } else {
                    getString(R.string.user_followers_list_title_other, user.fullName)
                }
            }

            analyticsHelper.sendEvent("profile_tap_followers")
            findNavController().navigate(
                R.id.userFriendsFragment,
                bundleOf(
                    "id" to profileId,
                    "list_type" to FriendsListType.FOLLOWER_LIST.ordinal,
                    "toolbar_title" to title
                )
            )
        }
    }

    private fun showFollowingList() {
        userParams?.let { user ->
            val title = if (isCurrentUserProfile) {
                getString(R.string.user_followings_list_title_my)
            } else {
                if (user.fullName.isNullOrEmpty()) {
                    getString(R.string.user_followings_list_title_other, user.username)
                } else {
                    getString(R.string.user_followings_list_title_other, user.fullName)
                }
            }
            analyticsHelper.sendEvent("profile_tap_following")
            findNavController().navigate(
                R.id.userFriendsFragment,
                bundleOf(
                    "id" to profileId,
                    "list_type" to FriendsListType.FOLLOWING_LIST.ordinal,
                    "toolbar_title" to title
                )
            )
        }
    }

    private fun showInviteDialog() {
        // The snackbar action opens invite friends. Each time the snackbar is shown,
        // inviteFriendView is called on the preferences that shouldShowInvite reads.
        showSnackbarWithAction(R.string.event_description, R.string.invite) {
            findNavController().navigate(R.id.inviteFriendsFragment)
        }
        sharedPrefManager.inviteFriendView()
    }

    private fun onBankClick() {
        analyticsHelper.sendEvent("profile_button_bank")
        findNavController().navigate(R.id.bankAccountFragment)
    }

    private fun onEditClick() {
        analyticsHelper.sendEvent("profile_icon_edit")
        // Navigates with the same mapped profile directions as onAboutClick and differs from it
        // only in the analytics event.
        userParams?.let { user ->
            findNavController().navigate(
                UserProfileParamsMapper.map(user)
                    .setUserId(profileId)
            )
        }
    }

    private fun onAboutClick() {
        analyticsHelper.sendEvent("profile_ellipsis_see_all_info")
        userParams?.let { user ->
            val directions = UserProfileParamsMapper.map(user)
            directions.setUserId(profileId)
            findNavController().navigate(directions)
        }
    }

    private fun onChatClick() {
        // Does nothing until the profile has loaded. The chat is opened in the chat manager first,
        // then the activity's nav controller shows the chat screen with the recipient info.
        val user = userParams ?: return
        profileViewModel.chatManager.openChat(profileId)
        getActivityNavController().navigate(
            R.id.chatFragment,
            bundleOf("recipient" to user.toUserBaseInfo())
        )
    }

    private fun onBlockClick() {
        // A confirmed block calls changeBlockState with false, while askToUnblock calls it with
        // true.
        val dialogClickListener = DialogInterface.OnClickListener { _, _ ->
            profileViewModel.changeBlockState(profileId, false)
        }

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_block_user_profile_message)
            .setPositiveButton(R.string.confirm, dialogClickListener)
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun askToUnblock() {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_unblock_user_message)
        dialog.setPositiveButton(R.string.confirm) { _, _ ->
            profileViewModel.changeBlockState(profileId, true)
        }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun onViewBadgesClick() {
        findNavController().navigate(R.id.earnBadgeFragment)
    }

    private fun onVisitWebsite() {
        val params = userParams ?: return
        var site: String = params.website ?: return
        if (!site.startsWith("http")) {
            site = "https://$site"
        }

        context?.openUrl(site)
    }

    internal fun bindBlockState(status: UserProfileViewModel.BlockStatus) = binding?.run {
        // The own profile always takes the unblocked branch. For another user, blocked hides
        // posts, bio and actions and shows the unblock button.
        if (status.blocked && isCurrentUserProfile.not()) {
            profileSwipeRefresh.isRefreshing = false

            profileListEmpty.gone()
            profileOtherActions.gone()
            profileOtherMoreBtn.gone()
            profileFriendBtn.gone()
            profileFollowBtn.gone()
            profileMessageBtn.gone()
            profileOtherDisplayCaseBtn.gone()
            profileFullName.gone()
            profilePostsList.gone()
            profileShortBio.gone()
            profileShowMoreContainer.gone()

            profileUnblockBtn.visible()
            // Blocked by me shows an enabled Unblock and the blocked icon. Any other block shows a
            // disabled user-not-found label without the icon.
            if (status.blockedByMe == true) {
                profileUnblockBtn.setText(R.string.unblock)
                profileUnblockBtn.isEnabled = true
                profileBlockedIcon.visible()
            } else {
                profileUnblockBtn.setText(R.string.user_not_found)
                profileUnblockBtn.isEnabled = false
                profileBlockedIcon.gone()
            }

            val header = profileHeader
            val params = header.layoutParams as AppBarLayout.LayoutParams
            // Scroll flags of 0 keep the header fixed while blocked. The else branch restores
            // SCROLL.
            params.scrollFlags = 0
            header.layoutParams = params

            // The count containers stop responding to taps while the profile is blocked.
            profileFriendsContainer.isEnabled = false
            profileFollowersContainer.isEnabled = false
            profileFollowingContainer.isEnabled = false
        } else {
            profilePostsList.visible()
            profileShowMoreContainer.visible()
            profileUnblockBtn.gone()
            profileBlockedIcon.gone()

            val header = profileHeader
            val params = header.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            header.layoutParams = params
        }
    }

    internal fun bindProfile(user: UserProfileParams?) = binding?.run {
        // Every emission stops the spinner, a null user included.
        profileSwipeRefresh.isRefreshing = false

        // Images and the username are bound before the null and blocked check, so they update even
        // when the rest is skipped.
        loadImages(user?.coverPictureUrl, user?.profilePictureUrl)
        user?.username?.let { bindUsername(it) }
        // The verified icon shows only when DisplayCaseUtils.isTypeOneOrTwo accepts the status.
        profileStatusIcon.isVisible = DisplayCaseUtils.isTypeOneOrTwo(user?.verifiedStatus)

        // A null or blocked user only gets the user-not-found toast in the else branch.
        if (user != null && !user.isBlocked) {
            // The observer and boundary callback are created only on the first successful bind of
            // this view.
            if (postsPagingData == null) {
                postsPagingData = profilePostsViewModel.boundaryCallback(profileId)
                profilePostsViewModel.posts(profileId).observe(
                    viewLifecycleOwner
                ) { posts ->
                    val first =
                        postsLayoutManager?.findFirstVisibleItemPosition() ?: -1

                    postsAdapter.submitPosts(posts) {
                        if (first == 0) {
                            profilePostsList.scrollToPosition(0)
                        }
                    }
                }
                // The initial load is forced only when a photo-updated result is waiting.
                refreshPosts()
            }
            // Another user's profile asks whether he streams now (checkIfStreaming skips the own).
            profileViewModel.checkIfStreaming()

            if (args.showFullInfo) {
                profileFullName.visible()
                // fullname is shown when set, with fullName as the fallback.
                profileFullName.text = user.fullname ?: user.fullName
            } else {
                profileFullName.gone()
            }
            bindShopButtons(user)
            bindCounts(
                user.followerCount,
                user.friendCount,
                user.followingCount
            )
            bindWebsite(user)
            bindBio(user)
            bindBadges(user)

            val showMoreContainer = profileShowMoreContainer
            val showMoreParams = showMoreContainer.layoutParams as ConstraintLayout.LayoutParams
            // The show-more container gets its top margin only when the name or bio is visible.
            // Otherwise it sits flush at 0.
            showMoreParams.topMargin = if (profileFullName.isVisible || profileShortBio.isVisible) {
                resources.getDimensionPixelOffset(2131165555)
            } else {
                0
            }
            showMoreContainer.layoutParams = showMoreParams

            if (isCurrentUserProfile) {
                profileOtherActions.gone()
                showOwnProfileControls()
            } else {
                profileOtherActions.visible()
                // For other profiles, profile_viewed is sent on every non-null, non-blocked
                // emission, not only the first.
                analyticsParams["profileId"] = profileId
                analyticsParams["userId"] = UserSession.userId
                analyticsHelper.send("profile_viewed", analyticsParams)
                hideBottomLink()

                // A private list disables its counter, and a null flag counts as public.
                profileFriendsContainer.isEnabled = user.isFriendsPrivate != true
                profileFollowersContainer.isEnabled = user.isFollowersPrivate != true
                profileFollowingContainer.isEnabled = user.isFollowingPrivate != true
            }
        } else {
            showToast(R.string.user_not_found)
        }
    }

    internal fun handleFollowLimit(message: LimitType): UserProfileBinding? = binding?.apply {
        // Re-enables the two buttons whose taps disabled them, then shows the message for the
        // limit type. Any other type stays silent.
        profileFollowBtn.isEnabled = true
        profileFriendBtn.isEnabled = true

        when (message) {
            LimitType.DAILY_FOLLOW -> showToast(R.string.msg_daily_follows_reached)
            LimitType.DAILY_UNFOLLOW -> showToast(R.string.msg_daily_unfollows_reached)
            LimitType.MAX_FOLLOWS -> showMaxFollowsReached()
            LimitType.MAX_FRIENDS -> showMaxFriendsReached()
            LimitType.MAX_PENDING_FRIENDS -> showMaxPendingFriendsReached()
            else -> Unit
        }
    }

    private fun shouldShowInvite(): Boolean {
        val sharedPrefManager = sharedPrefManager
        // All three conditions must hold. A stored view count of 0 or 1 passes, 2 or more fails,
        // and only the own profile qualifies.
        return sharedPrefManager.isInviteFriendsEnabled()
                && sharedPrefManager.inviteFriendsViewCount() < 2
                && isCurrentUserProfile
    }

    private fun setFollowing(following: Boolean) {
        // The own profile has no follow button to update.
        if (isCurrentUserProfile) {
            return
        }

        val params = userParams ?: return
        // Writes into the loaded params object, so later reads of its isFollowing see the change.
        // The state is also saved in preferences under the profile id.
        params.isFollowing = following
        sharedPrefManager.saveFollowing(profileId, following)
        isFollowing = following

        val button = binding?.profileFollowBtn ?: return
        // The argument is inverted. Following passes false, giving the secondary style with plain
        // Following text. Not following passes true, giving the primary style with the follow
        // icon.
        styleFollowButton(button, following.not())
        if (following) {
            button.icon = null
            button.iconPadding = 0
            button.setText(R.string.btn_following_txt)
        } else {
            button.icon = getDrawableRes(R.drawable.ic_follow)
            button.iconPadding = resources.getDimensionPixelSize(2131165294)
            button.setText(R.string.btn_follow_txt)
        }
        button.visible()
        button.isEnabled = true

        // Re-lays out the buttons using both the new isFollowing and the current friendshipStatus.
        updateFriendButtons()
    }

    /**
     * iconTint marks which style the button currently has. Each branch acts only when the tint
     * shows the other style, so repeated calls change nothing. true with a primary tint sets a
     * primary background with black text and icon. false with a non-primary tint sets the
     * secondary background with primary text and icon.
     */
    private fun styleFollowButton(button: MaterialButton, isFollowing: Boolean) {
        val context: Context = button.context ?: return
        val primary: ColorStateList = context.getColorStateList(R.color.colorPrimary)
        if (isFollowing) {
            if (button.iconTint == primary) {
                button.backgroundTintList = primary
                button.setTextColor(context.getColorStateList(R.color.black))
                button.iconTint = context.getColorStateList(R.color.black)
            }
        } else {
            if (button.iconTint != primary) {
                button.backgroundTintList =
                    context.getColorStateList(R.color.profileButtonSecondary)
                button.setTextColor(primary)
                button.iconTint = primary
            }
        }
    }

    private fun setFriendshipStatus(status: UserFriendshipStatus) {
        // The own profile has no friend button.
        if (isCurrentUserProfile) return
        friendshipStatus = status
        val button = binding?.profileFriendBtn ?: return
        button.visible()
        button.isEnabled = true

        AppLog.d(
            TAG,
            "update friend status: $status"
        )
        // ACCEPTED shows Friends without an icon in the secondary style and reveals the message
        // button. REQUESTED shows Respond with the accept icon in the primary style. PENDING shows
        // Cancel in the secondary style. Any other state shows Add friend in the primary style.
        // Every state except ACCEPTED hides the message button.
        when (status) {
            UserFriendshipStatus.ACCEPTED -> {
                button.text = getString(R.string.friends)
                button.icon = null
                button.iconPadding = 0
                styleFollowButton(button, false)

                binding?.profileMessageBtn.visible()
            }
            UserFriendshipStatus.REQUESTED -> {
                button.text = getString(R.string.respond)
                button.icon = getDrawableRes(
                    R.drawable.ic_friendship_accept
                )
                button.iconPadding = resources.getDimensionPixelSize(2131165294)
                styleFollowButton(button, true)

                binding?.profileMessageBtn.gone()
            }
            UserFriendshipStatus.PENDING -> {
                button.text = getString(R.string.cancel)
                button.icon = getDrawableRes(
                    R.drawable.ic_cancel_friend_request
                )
                button.iconPadding = resources.getDimensionPixelSize(2131165294)
                styleFollowButton(button, false)

                binding?.profileMessageBtn.gone()
            }
            else -> {
                button.text = getString(R.string.add_friend)
                button.icon = getDrawableRes(
                    R.drawable.ic_friend
                )
                button.iconPadding = resources.getDimensionPixelSize(2131165294)
                styleFollowButton(button, true)

                binding?.profileMessageBtn.gone()
            }
        }

        updateFriendButtons()
    }

    private fun bindBadges(user: UserProfileParams) = binding?.run {
        // The badge is tappable only on the own profile.
        profileBadge.isEnabled = isCurrentUserProfile
        profileBadge.visible()
        DisplayCaseUtils.setBadges(user.badges)
        // Only the first badge decides. Its title is lowercased with Locale.ENGLISH, which avoids
        // locale-specific case rules such as the Turkish dotless i, and compared with the
        // lowercased BadgesStatus names. An unknown title or no badge hides the badge on others'
        // profiles but leaves it visible on the own one.
        user.badges?.firstOrNull()?.title?.let { title ->
            when (title.lowercase(Locale.ENGLISH)) {
                BadgesStatus.GOLD.toLowerCase() -> {
                    profileBadgeIcon.setImageResource(R.drawable.ic_sup_goldandroid)
                    profileBadgeTitle.text = getString(R.string.gold)
                }
                BadgesStatus.PLATINUM.toLowerCase() -> {
                    profileBadgeIcon.setImageResource(R.drawable.ic_sup_platandroid)
                    profileBadgeTitle.text = getString(R.string.platinum)
                }
                BadgesStatus.DIAMOND.toLowerCase() -> {
                    profileBadgeIcon.setImageResource(R.drawable.ic_sup_diamandroid)
                    profileBadgeTitle.text = getString(R.string.diamond)
                }
                else -> {
                    if (isCurrentUserProfile.not()) profileBadge.gone()
                }
            }
        } ?: run {
            if (isCurrentUserProfile.not()) profileBadge.gone()
        }
    }

    private fun bindCounts(followers: Int, friends: Int, following: Int) = binding?.run {
        // All three counts go through CountFormatter.formatInt before display.
        profileFollowersCount.text = CountFormatter.formatInt(followers)
        profileFollowingCount.text = CountFormatter.formatInt(following)
        profileFriendsCount.text = CountFormatter.formatInt(friends)
    }

    private fun loadImages(coverPictureUrl: String?, avatar: String?) {
        // A default cover starts no cover load. With a real avatar, promotions are checked and the
        // avatar fills the avatar view. With both images default, the own profile clears the main
        // activity drawable.
        if (DefaultImageLoader.isDefaultImage(coverPictureUrl)) {
            if (!DefaultImageLoader.isDefaultImage(avatar)) {
                loadProfilePromotions()
                loadAvatar(avatar, true)
            } else if (isCurrentUserProfile) {
                setMainActivityDrawable(null)
            }
            return
        }

        imageRequest?.dispose()

        // The cover loads into the avatar view. The only result lambda given is the success one,
        // which decides between the cover and the avatar.
        imageRequest = binding?.profileAvatar?.load(coverPictureUrl) {
            crossfade(false)
            networkCachePolicy(CachePolicy.ENABLED)
            // The memory cache is keyed by the cover URL itself.
            memoryCacheKey(coverPictureUrl)
            placeholder(R.drawable.ic_avatar_placeholder_big)
            error(R.drawable.ic_avatar_placeholder_big)
            target { result ->
                var showAvatar = true
                // A cover with a 1.2 aspect ratio is shown as is instead of the avatar
                if (result.getAspectRatioRounded(1) == 1.2f) {
                    binding?.profileAvatar?.setImageDrawable(result)
                    showAvatar = false
                } else {
                    loadProfilePromotions()
                }
                loadAvatar(avatar, showAvatar)
            }
        }
    }

    private fun loadProfilePromotions() {
        // Only the own profile checks promotions, and the results arrive in showPromotions.
        if (isCurrentUserProfile) {
            friendsViewModel.getUnseenPromotions(::showPromotions)
        }
    }

    private fun loadAvatar(avatar: String?, currentUserImage: Boolean) {
        // A null avatar is passed as an empty string. On the own profile, every result updates the
        // main activity drawable, even when the avatar view keeps the cover. The avatar view
        // changes only when currentUserImage is true, and a null drawable falls back to the
        // placeholder.
        userProfileImageService.loadImage(avatar.orEmpty(), false) { drawable ->
            if (isCurrentUserProfile) {
                setMainActivityDrawable(drawable)
            }
            if (currentUserImage) {
                if (drawable != null) {
                    binding?.profileAvatar?.setImageDrawable(drawable)
                } else {
                    binding?.profileAvatar?.setImageResource(R.drawable.ic_avatar_placeholder_big)
                }
            }
        }
    }

    private fun bindShopButtons(user: UserProfileParams) = binding?.run {
        // When logged out, the shop buttons are left as they are.
        if (UserSession.isLoggedIn) {
            val showShopButton = user.shopIds.isNullOrEmpty().not()
            // On the own profile, an existing shop shows the store icon, an enabled display case
            // feature shows the add icon, and otherwise the button is hidden. On others' profiles,
            // the button shows only when shopIds is non-empty.
            if (isCurrentUserProfile) {
                if (showShopButton) {
                    profileDisplayCaseBtn.visible()
                    profileDisplayCaseBtn.icon = getDrawableRes(R.drawable.ic_store_other_user)
                } else if (sharedPrefManager.isDisplayCaseEnabled()) {
                    profileDisplayCaseBtn.visible()
                    profileDisplayCaseBtn.icon = getDrawableRes(R.drawable.ic_store_add)
                } else {
                    profileDisplayCaseBtn.gone()
                }
            } else {
                profileOtherDisplayCaseBtn.isVisible = showShopButton
            }
        }
    }

    private fun bindBio(user: UserProfileParams) = binding?.run {
        val bio = user.bio
        // The bio shows only when it is non-empty and the args ask for full info. Otherwise its
        // text is cleared and it is hidden.
        if (bio.isNullOrEmpty().not() && args.showFullInfo) {
            profileShortBio.text = bio
            profileShortBio.visible()
        } else {
            profileShortBio.text = null
            profileShortBio.gone()
        }
    }

    private fun bindUsername(username: String) {
        // A username x is shown as @x in both the header and the toolbar.
        val formatted = "@$username"
        binding?.profileUsername?.text = formatted
        val toolbarUsername: TextView? = binding?.toolbarUsername
        toolbarUsername?.text = formatted
    }

    private fun bindWebsite(user: UserProfileParams) = binding?.run {
        val website = user.website
        // Follows the same rule as the bio, and the website icon shows or hides together with the
        // text.
        if (website.isNullOrEmpty().not() && args.showFullInfo) {
            profileWebsite.text = website
            profileWebsite.visible()
            profileWebsiteIcon.visible()
        } else {
            profileWebsite.text = null
            profileWebsite.gone()
            profileWebsiteIcon.gone()
        }
    }

    /**
     * Called once from onViewCreated to load recent contacts through feedViewModel.
     */
    private fun refreshFeed() {
        feedViewModel.loadRecentContacts()
    }

    private fun hideBottomLink() = binding?.run {
        profileOwnerLink.gone()
    }

    /**
     * The toolbar's navigation button is found by its content description. When none is set, a
     * temporary one is set, the first matching view is taken, and the description is cleared
     * again. The result is null when there is no toolbar or no match.
     */
    private fun findNavigationIcon(): View? {
        var contentDescription: CharSequence? =
            view?.findViewById<Toolbar>(R.id.toolbar)?.navigationContentDescription
        val isCustomToolbarNavigationIconSet: Boolean =
            !TextUtils.isEmpty(contentDescription)
        // Set a temporary content description to find the navigation icon
        if (!isCustomToolbarNavigationIconSet) {
            contentDescription = "navigationIcon"
            view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationContentDescription("navigationIcon")
        }
        val possibleViews = ArrayList<View>()
        view?.findViewById<Toolbar>(R.id.toolbar)?.findViewsWithText(
            possibleViews,
            contentDescription,
            View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION
        )
        val navigationIcon = if (possibleViews.size > 0) possibleViews[0] else null
        // Restore the original empty content description
        if (!isCustomToolbarNavigationIconSet) {
            view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationContentDescription(null)
        }
        return navigationIcon
    }

    private fun onOffsetChanged(offset: Int) = binding?.run {
        val usernameTop = profileUsername.top.toFloat()
        // The collapse fraction is |offset| divided by the username's top, capped at 1. With a top
        // of 300, an offset of -150 gives 0.5 (expanded), while -300 or beyond gives 1
        // (collapsed). With a top of 0 and any nonzero offset, the division gives infinity, which
        // is capped to 1.
        val collapseFraction = (abs(offset) / usernameTop).coerceAtMost(1.0f)
        // Once collapsed, the toolbar shows the username, the verified icon and the image, and the
        // create button shrinks. Below a full collapse, all are hidden and the button extends.
        if (collapseFraction == 1.0f) {
            toolbarUsername.visible()
            toolbarStatusIcon.visibleIf(DisplayCaseUtils.isTypeOneOrTwo(userParams?.verifiedStatus))
            profileToolbarImage.visible()
            createContentBtn.shrink()
        } else {
            toolbarUsername.gone()
            toolbarStatusIcon.gone()
            profileToolbarImage.gone()
            createContentBtn.extend()
        }
        // Pull to refresh works only while the app bar is fully expanded, at offset 0.
        profileSwipeRefresh.isEnabled = offset == 0
    }

    internal fun showPromotions(sourceId: Int, promotions: List<Promotion>) {
        val now = Date()
        // Only promotions active at the current time are kept.
        val active = promotions.filter {
            it.isActiveForDate(now)
        }

        val viewable = active.iterator()
        while (viewable.hasNext()) {
            val promotion = viewable.next()
            // Each active center-alert promotion opens its own dialog, whose callback marks that
            // promotion viewed for sourceId. Other types are ignored.
            if (promotion.type == PromotionTypes.CENTER_ALERT_ON_HOME_PROFILE.value) {
                activity?.showPromotionDialog(promotion) {
                    friendsViewModel.setPromotionViewed(promotion, sourceId)
                }
            }
        }
    }

    override fun onAction() {
        profilePostsViewModel.retry()
    }

    override fun onPostClicked(post: Post, position: Int) {
        val feedArgs = UserFullscreenFeedFragmentArgs.Builder()
            .setUserId(profileId)
            .setPostId(post.id)
            .setPosition(position)
        // displayAds defaults to true when the profile has not loaded or its flag is null.
        val bundle = feedArgs.setDisplayAds(userParams?.displayProfileAds ?: true)
            .build()
            .toBundle()

        findNavController().navigate(
            R.id.userFullscreenFeedFragment,
            bundle,
            navOptions { launchSingleTop = true }
        )
    }

    override fun isPostViewed(post: Post): Boolean {
        val viewed: MutableList<String> = ArrayList()

        // viewedPostIds is a comma-separated string, and a null value means no post was viewed.
        // Matching compares whole entries, so id 12 does not match a stored 123.
        sharedPrefManager.viewedPostIds?.apply {
            viewed.addAll(split(","))
        }

        return viewed.contains(post.id.toString())
    }

    private fun showSharePopup(following: Boolean, status: UserFriendshipStatus) {
        // The own profile gets no sheet. The items come in this order: share, follow or unfollow,
        // friend unless PENDING, report, block.
        if (isCurrentUserProfile) return

        val hostActivity = activity ?: return
        val builder = ActionSheetBuilder(hostActivity)

        builder.addItemFromRes(R.string.title_share_profile, false) {
            analyticsHelper.sendEvent("userprofile_prompts_share_in_message_button")
            findNavController().openShareToContact(MessageResourceType.USER, profileId.toLong())
        }
        builder.addItemFromRes(
            if (following) R.string.btn_unfollow_txt else R.string.btn_follow_txt,
            false
        ) {
            // Reuses the button handler, so the follow button is disabled just as it is on a
            // direct tap.
            profileActions.onFollow()
        }
        if (status != UserFriendshipStatus.PENDING) {
            // Shows Unfriend when the friendship is accepted and Add friend otherwise. The item is
            // skipped entirely while PENDING.
            builder.addItemFromRes(
                if (status == UserFriendshipStatus.ACCEPTED) R.string.unfriend else R.string.add_friend,
                false
            ) {
                profileActions.onFriend()
            }
        }
        builder.addItemFromRes(R.string.profile_actions_report, true) {
            val dialog = AlertDialog.Builder(requireContext())
            val reasons = resources.getStringArray(R.array.report_reasons_array)

            dialog.setTitle(R.string.reason)
            dialog.setItems(reasons) { _, which ->
                if (which == reasons.lastIndex) {
                    userParams?.let { userParams ->
                        val url =
                            "https://www.social-app.example/contact/intellectual-property?post_id=%d&firstname=%s&lastname=%s"
                                .format(
                                    null as Locale?,
                                    profileId, Uri.encode(userParams.firstname), Uri.encode(userParams.lastname)
                                )

                        findNavController().navigate(
                            R.id.copyrightInfringement,
                            bundleOf(
                                "url" to url
                            )
                        )
                    }
                } else {
                    // Other reasons are sent as a 1-based index, so the first reason is sent as 1.
                    profileViewModel.reportUser(profileId, which + 1)
                }
            }

            dialog.create().show()
        }
        val blockedString = getString(R.string.block_user)
        builder.addTitledItem(blockedString, true) {
            onBlockClick()
        }
        builder.show()
    }

    private fun showTooltips() {
        // The tooltip is stored so onPause can dismiss it. It is null when no tip is due.
        val tooltip = createProfileTooltips()
        this.tooltip = tooltip
        tooltip?.start()
    }

    /**
     * Returns at most one tooltip set per call: the first due in the order edit, display case,
     * feeling lost.
     */
    private fun createProfileTooltips(): OnboardingTooltip? = when {
        profileViewModel.shouldShowEditTip() -> createEditTooltip()
        profileViewModel.shouldShowDisplayCaseTip() -> createDisplayCaseTooltip()
        profileViewModel.shouldShowFeelingLostTip() -> createFeelingLostTooltip()
        else -> null
    }

    private fun createEditTooltip(): OnboardingTooltip {
        val tooltip = createTooltipBuilder()
        val showMoreContainer = binding?.profileShowMoreContainer
        val tooltipEdit = getString(R.string.tooltip_profile_edit)
        // The edit tip sits above the show-more container. Its action completes the edit tip and
        // opens the about screen.
        tooltip.addTop(
            showMoreContainer,
            tooltipEdit,
            {
                profileViewModel.completeEditTip()
                showUserAbout()
            }
        )
        return tooltip
    }

    private fun createDisplayCaseTooltip(): OnboardingTooltip {
        val tooltip = createTooltipBuilder()
        // The display case step is added only when that feature is enabled. The bank step is
        // always added.
        if (sharedPrefManager.isDisplayCaseEnabled()) {
            tooltip.addBottom(
                binding?.profileDisplayCaseBtn,
                getString(R.string.tooltip_profile_display_case)
            )
        }
        tooltip.addBottom(binding?.profileBankBtn, getString(R.string.tooltip_profile_bank))
        return tooltip
    }

    private fun createFeelingLostTooltip(): OnboardingTooltip {
        // Built without createTooltipBuilder, so it has no skip text. Finishing it skips only the
        // feeling-lost tip and may then offer the invite.
        val tooltip = OnboardingTooltip(requireContext(), viewLifecycleOwner)
        tooltip.setOnFinished {
            profileViewModel.skipFeelingLostTip()
            if (shouldShowInvite()) {
                showInviteDialog()
            }
        }
        val navigationIcon = findNavigationIcon()
        tooltip.addBottom(
            navigationIcon,
            getString(R.string.tooltip_profile_feeling_lost)
        )
        return tooltip
    }

    private fun createTooltipBuilder(): OnboardingTooltip {
        val tooltip = OnboardingTooltip(requireContext(), viewLifecycleOwner)
        val skipTooltip = getString(R.string.tooltip_skip_profile)
        tooltip.setSkipText(skipTooltip)
        // Finishing any tooltip built here calls skipProfileTips, then offers the invite when
        // shouldShowInvite allows it.
        tooltip.setOnFinished {
            profileViewModel.skipProfileTips()
            if (shouldShowInvite()) {
                showInviteDialog()
            }
        }
        return tooltip
    }
}
