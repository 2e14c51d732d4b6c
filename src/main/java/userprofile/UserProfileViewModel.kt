/*
 * Backs a user profile screen. It asks UserInfoService for a profile, and the answer returns
 * through completedGetUserInfo, which turns it into LiveData for profile fields, follow and
 * friendship state, block state, streaming state, errors and limits. Follow, friendship and block
 * actions go to friendService and blockService with this ViewModel as listener, and their
 * callbacks update the same LiveData or reload the profile. SharedPrefManager supplies cached
 * follow flags and feature switches, and a separate preferences file records which onboarding tips
 * were dismissed. The lateinit collaborators must be assigned before any method that uses them
 * runs.
 */
package userprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di.module.FeedRepository

import app.json.SingleEventLiveData

import app.chat.UserSession

import service.AnalyticsService
import app.displaycase.CommunityFavouriteView
import app.displaycase.ErrorMessages
import app.displaycase.FamilyFragment
import app.displaycase.FeedAdapter
import app.displaycase.ItemStatusView
import app.displaycase.LimitType
import app.displaycase.BlockedUsersView
import app.displaycase.SharedPrefManager
import app.displaycase.SizeChangeService
import service.UserInfoService
import app.displaycase.UserProfileView
import app.displaycase.ResponseCallback

import app.feed.nav.DualFlowProvider

import app.feed3.NotificationDao

import app.logging.AppLog

import app.network.api.LiveStreamApi

import io.reactivex.disposables.Disposable

import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse
import social.tsu.android.network.model.UserFriendshipStatus
import social.tsu.android.network.model.UserProfile
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.utils.extensions.runInBackground

/**
 * Implements several view callbacks at once, so results from profile, friend, block and item
 * services all land in this one object and its LiveData.
 */
class UserProfileViewModel(
    private val application: TsuApplication,
    private val postFeedRepository: FeedRepository,
    private val prefManager: SharedPrefManager?
) :
    ViewModel(),
    CommunityFavouriteView,
    UserProfileView,
    BlockedUsersView,
    ItemStatusView {

    /**
     * blockedByMe is nullable because completedGetUserInfo copies the service's canUnblock
     * argument into it unchanged, while block and unblock callbacks set it explicitly.
     */
    data class BlockStatus(val blocked: Boolean, val blockedByMe: Boolean?)

    /**
     * Set from prefManager only when that is non-null; otherwise it stays unset until assigned
     * from outside, and any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefManager: SharedPrefManager

    init {
        prefManager?.let { sharedPrefManager = it }
    }

    private val profileParams = MutableLiveData<UserProfileParams>()
    val userLiveData: LiveData<UserProfileParams> = profileParams

    /**
     * Updated with postValue in showBadgeInfo, so it may be fed from any thread; most other
     * LiveData here use value, which LiveData allows only on the main thread.
     */
    var badgeInfo = MutableLiveData<BadgeInfo>()
        private set
    val blockStatus = MutableLiveData<BlockStatus>()
    val blockStatusLive: LiveData<BlockStatus> = blockStatus
    /**
     * Carries true after a block succeeds and false after an unblock succeeds or fails.
     */
    private val unblockEvent = SingleEventLiveData<Boolean>()
    val blockedEvent: LiveData<Boolean> = unblockEvent

    private val friendshipStatus = MutableLiveData<UserFriendshipStatus>()
    val friendStatus: LiveData<UserFriendshipStatus> = friendshipStatus

    private val followingMutable = MutableLiveData<Boolean>()
    val followStatus: LiveData<Boolean> = followingMutable

    /**
     * Stays -1 until updateProfile or a non-null completedGetUserInfo sets it; loadProfile,
     * follow, friendship and streaming calls all use whatever id it holds.
     */
    var profileId = -1
    var streamName: String? = null

    /**
     * Holds the broadcasting flag written by checkIfStreaming, starting at false.
     */
    private val blockedMutable = MutableLiveData(false)
    val blockedLive: LiveData<Boolean> = blockedMutable
    /**
     * isConnected is the follow-or-friend state captured on the first load of snapshotProfileId;
     * reloading the same profile leaves both untouched.
     */
    private var isConnected = false
    private var snapshotProfileId = -1
    private val errorMessage = SingleEventLiveData<String>()
    val errorEvent: LiveData<String> = errorMessage
    private val limitType = SingleEventLiveData<LimitType>()
    val followLimitEvent: LiveData<LimitType> = limitType

    /**
     * Holds only the latest streaming check, so a new check can cancel the previous one and
     * onCleared can dispose it.
     */
    private var disposable: Disposable? = null
    lateinit var schedulers: DualFlowProvider
    lateinit var liveStreamingApi: LiveStreamApi
    lateinit var friendService: FamilyFragment
    lateinit var blockService: FeedAdapter
    lateinit var tsuNotificationDao: NotificationDao

    val userProfileService: UserInfoService by lazy { UserInfoService(application, this) }

    val analyticsService: AnalyticsService by lazy { AnalyticsService(application, this) }

    /**
     * A null profile means the load failed or was refused: the cached copy, if any, is shown and
     * the user is treated as blocked. Any blocked result also prunes that user's posts from the
     * feed repository. For example, a null answer with canUnblock true yields BlockStatus(true,
     * true) and removeUserPosts(profileId).
     */
    override fun completedGetUserInfo(userInfo: UserProfile?, canUnblock: Boolean?) {
        val ownIdValue = UserSession.currentUserId()
        AppLog.logInfo(TAG, "Completed Get User Info: ${userInfo?.id} == ? $ownIdValue")
        if (userInfo != null) {
            // if user's own profile is updated
            if (ownIdValue == userInfo.id) {
                UserSession.setCurrentUser(userInfo)
                sharedPrefManager.saveUserProfile(userInfo)
            }
            // Set before applyProfile, which reads profileId to look up the stored follow flag.
            profileId = userInfo.id
            applyProfile(userInfo)
            noPosts.value = userInfo.posts == 0
            blockStatus.value = BlockStatus(userInfo.isBlocked, canUnblock)
        } else {
            userProfileService.getCachedProfile(profileId)?.let(::applyProfile)
            blockStatus.value = BlockStatus(true, canUnblock)
        }
        blockStatus.value?.let {
            if (it.blocked) postFeedRepository.removeUserPosts(profileId)
        }
    }

    /**
     * For another user who is not blocked, a stored follow flag fills in isFollowing only when the
     * server says false. The friendship status is then derived: isFriend true with status
     * REQUESTED gives ACCEPTED, isFriend true with PENDING keeps PENDING, and isFriend null or
     * false passes the status through. For a blocked user the follow and friendship LiveData keep
     * their previous values.
     */
    private fun applyProfile(userInfo: UserProfile) {
        val params = userInfo.toProfileParams()
        profileParams.value = params
        val isMyProfile = userInfo.id == UserSession.currentUserId()
        if (isMyProfile) {
            sharedPrefManager.saveUserProfile(userInfo)
        } else if (!userInfo.isBlocked) {
            if (sharedPrefManager.hasFollowFlag(profileId)) {
                if (!params.isFollowing) {
                    params.isFollowing = sharedPrefManager.getFollowFlag(profileId)
                }
            }
            // Snapshot of the connection state when this profile is first loaded; onCleared
            // compares against it to decide whether the feed needs updating.
            if (snapshotProfileId != userInfo.id) {
                snapshotProfileId = userInfo.id
                isConnected = params.isFollowing || params.userFriendshipStatus == UserFriendshipStatus.ACCEPTED
            }
            followingMutable.value = params.isFollowing
            val userFriendshipStatus = params.userFriendshipStatus
            friendshipStatus.value = when {
                (
                    params.isFriend == true &&
                        userFriendshipStatus != UserFriendshipStatus.PENDING
                    ) -> {
                    UserFriendshipStatus.ACCEPTED
                }
                else -> {
                    userFriendshipStatus
                }
            }
        }
    }

    fun showProfileError(userId: Int, message: String) {
        postErrorMessage(message)
    }

    override fun showMessage(message: String) {
        // ignore
    }

    override fun showBadgeInfo(badgeInfo: BadgeInfo?) {
        badgeInfo?.let {
            this.badgeInfo.postValue(it)
        }
    }

    /**
     * Takes the last non-zero shop id, or 0 when none is loaded; shopIds [3, 0, 7, 0] gives 7.
     */
    val displayCaseId: Int get() =
        userLiveData.value?.shopIds?.findLast { it != 0 } ?: 0

    /**
     * Skipped on the own profile. The previous request is disposed first, so only the newest
     * answer writes the flag and stream name. The call runs on secondaryFlow and its result is
     * handled on primaryFlow. An error message resets both to false and null, while a thrown error
     * is only logged and leaves the last values in place.
     */
    fun checkIfStreaming() {
        if (profileId == UserSession.currentUserId()) return
        disposable?.dispose()
        disposable = liveStreamingApi.isUserLive(profileId)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response ->
                    ErrorMessages.handleResponse(
                        application,
                        response,
                        { result: LiveStreamingOnlineCheckResponse ->
                            val isCurrentlyStreaming = result.broadcasting
                            blockedMutable.value = isCurrentlyStreaming
                            streamName = if (isCurrentlyStreaming) result.streamName else null
                        },
                        { errMsg: String ->
                            blockedMutable.value = false
                            streamName = null
                            AppLog.logDebug(TAG, "checkIfStreaming failed: $errMsg")
                        })
                },
                { e: Throwable ->
                    AppLog.error(TAG, "checkIfStreaming failed", e)
                }
            )
    }

    override fun onFavouriteUpdated() {
        // Explicitly runs CommunityFavouriteView's default body and adds nothing.
        super<CommunityFavouriteView>.onFavouriteUpdated()
    }

    /**
     * Marks the block as made by the signed-in user and prunes the user's posts at once, without
     * reloading the profile.
     */
    override fun onUserBlocked(userId: Int, message: String) {
        blockStatus.value = BlockStatus(true, true)
        unblockEvent.value = true
        postFeedRepository.removeUserPosts(userId)
    }

    /**
     * Updates the following state and reloads the user profile
     * @param following whether the user is followed
     */
    override fun updateFollowState(userId: Int, following: Boolean) {
        // The reload then replaces this provisional value through completedGetUserInfo.
        followingMutable.value = following
        loadProfile()
    }

    override fun updateFriendshipStatus(userId: Int, status: UserFriendshipStatus) {
        friendshipStatus.value = status
    }

    override fun onBlockFailed(userId: Int, reason: String) {
        postErrorMessage(reason)
    }

    /**
     * Reloads first so the screen shows the server's current block state, then reports the failure
     * as false.
     */
    override fun onUnblockFailed(userId: Int, reason: String) {
        loadProfile()
        unblockEvent.value = false
    }

    override fun updateMembership(sheepDogId: Long?, isMember: Boolean) {
        super<CommunityFavouriteView>.updateMembership(sheepDogId, isMember)
    }

    override fun showItemSuccess(itemId: Int, message: String) {
        postErrorMessage(message)
    }

    override fun showItemError(itemId: Int, message: String) {
        postErrorMessage(message)
    }

    /**
     * Only ever sets the blocked state; a list that no longer contains profileId does not clear
     * it.
     */
    override fun showBlockedUsers(blockedUsers: List<UserShortInfo>) {
        super<BlockedUsersView>.showBlockedUsers(blockedUsers)
        // The signed-in user's block list says whether this profile is blocked by them.
        if (blockedUsers.any { it.id == profileId }) blockStatus.value = BlockStatus(true, true)
    }

    override fun onUserUnblocked(userId: Int, displayName: String) {
        blockStatus.value = BlockStatus(false, false)
        unblockEvent.value = false
        loadProfile()
    }

    /**
     * Qualified with this@ because the parameter has the same name as the field.
     */
    override fun showLimitReached(limitType: LimitType) {
        this@UserProfileViewModel.limitType.value = limitType
    }

    /**
     * Errors whose text contains that phrase are dropped; any other search error is shown.
     */
    override fun onSearchError(reason: String) {
        if (!reason.contains("You are blocked from viewing")) {
            postErrorMessage(reason)
        }
    }

    /**
     * Lets a caller show known params and set the id before the first load finishes.
     */
    fun updateProfile(userProfileParams: UserProfileParams) {
        profileParams.value = userProfileParams
        profileId = userProfileParams.id
    }

    fun loadProfileByUsername(tagUser: String) {
        userProfileService.loadUserProfileByTag(tagUser, true)
    }

    fun loadProfile() {
        userProfileService.loadUserProfile(profileId, true)
    }

    /**
     * blocked false calls insertItem and true calls removeItem, each with this as the listener
     * that receives the result.
     */
    fun changeBlockState(userId: Int, blocked: Boolean) {
        if (!blocked) {
            blockService.insertItem(userId, this)
        } else {
            blockService.removeItem(userId, this)
        }
    }

    /**
     * Needs loaded params. Registers this ViewModel as listener before the request, and on
     * unfollow prunes the user's posts right away instead of waiting for a reply.
     */
    fun toggleFollow() {
        val params = userLiveData.value ?: return
        BaseFeedFragment.mIsFollowingList()
            .put(profileId, true)
        friendService.setListener(this)
        if (params.isFollowing) {
            friendService.unfollow(profileId)
            postFeedRepository.removeUserPosts(profileId)
        } else {
            friendService.follow(profileId)
        }
    }

    /**
     * Branches on the current friendship status: UNKNOWN sends a request, REQUESTED accepts one,
     * ACCEPTED unfriends and PENDING cancels. The first two refuse and show an error when the
     * profile is blocked. A null status does nothing.
     */
    fun toggleFriendship() {
        val params = userLiveData.value ?: return
        friendService.setListener(this)
        when (friendshipStatus.value) {
            UserFriendshipStatus.UNKNOWN -> {
                if (!params.isBlocked) {
                    friendService.sendFriendRequest(profileId)
                } else {
                    showErrorResource(R.string.user_is_blocked)
                }
            }
            UserFriendshipStatus.REQUESTED -> {
                if (!params.isBlocked) {
                    friendService.acceptFriendRequest(
                        profileId,
                        object : ResponseCallback<Boolean> {
                            override fun onSuccess(data: Boolean) {
                                if (data) {
                                    // The notification delete runs off the calling thread through
                                    // runInBackground.
                                    runInBackground {
                                        tsuNotificationDao.deleteNotificationsFrom(
                                            profileId,
                                            TsuNotificationType.NEW_FRIEND_REQUEST
                                        )
                                    }
                                } else {
                                    showErrorResource(R.string.general_error)
                                }
                            }

                            override fun onFailure(errorMessage: String) {
                                postErrorMessage(errorMessage)
                            }
                        }
                    )
                } else {
                    showErrorResource(R.string.user_is_blocked)
                }
            }
            UserFriendshipStatus.ACCEPTED -> {
                friendService.unfriend(
                    profileId,
                    object : ResponseCallback<Boolean> {
                        override fun onSuccess(data: Boolean) {
                            if (data) {
                                // Clears the stored follow flag too, so a later applyProfile
                                // cannot restore isFollowing from it.
                                sharedPrefManager.setFollowFlag(profileId, false)
                                followingMutable.value = false
                                updateFriendshipStatus(profileId, UserFriendshipStatus.UNKNOWN)
                            } else {
                                showErrorResource(R.string.general_error)
                            }
                        }

                        override fun onFailure(errorMessage: String) {
                            postErrorMessage(errorMessage)
                        }
                    }
                )
            }
            UserFriendshipStatus.PENDING -> {
                friendService.cancelFriendRequest(profileId)
            }
            else -> {
                // Do nothing
            }
        }
    }

    fun refreshUserData() {
        userProfileService.refresh()
    }

    fun trackEvent(eventName: Int, eventAction: Int) {
        analyticsService.track(eventName, eventAction)
    }

    /**
     * Compares the final connection state with the snapshot from the first load. Becoming
     * connected refreshes the MAIN feed, losing the connection prunes the user's posts, and no
     * change does nothing. For example, a snapshot of false with following now true triggers
     * refreshFeed.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        userLiveData.value?.let {
            val following =
                (
                    it.isFollowing ||
                        it.userFriendshipStatus == UserFriendshipStatus.ACCEPTED
                    )
            if (isConnected != following) {
                if (following) {
                    postFeedRepository.refreshFeed(FeedSource.Type.MAIN)
                } else {
                    postFeedRepository.removeUserPosts(profileId)
                }
            }
        }
        friendService.clear()
        userProfileService.clear()
    }

    /**
     * Both the permission and the friends feature switch must be on; each check below combines
     * flags the same way.
     */
    fun canSendFriendRequest(): Boolean =
        sharedPrefManager.isFriendRequestAllowed() && sharedPrefManager.isFriendsEnabled()

    fun canFollow(): Boolean = sharedPrefManager.isFollowAllowed() && sharedPrefManager.isFollowEnabled()

    fun canUnfriend(): Boolean {
        return sharedPrefManager.isUnfriendAllowed() && sharedPrefManager.isFriendsEnabled()
    }

    fun canUnblock(): Boolean {
        val prefManager = sharedPrefManager
        // Unblocking needs permission plus at least one of the friends or follow features.
        return prefManager.isUnblockAllowed() && (prefManager.isFriendsEnabled() || prefManager.isFollowEnabled())
    }

    fun resetSharedPrefData() {
        sharedPrefManager.resetData()
    }

    fun resetPrefFlags() {
        sharedPrefManager.resetFlags()
    }

    fun clearSharedPrefCache() {
        sharedPrefManager.clearCache()
    }

    private fun showErrorResource(error: Int) {
        postErrorMessage(application.getString(error))
    }

    /**
     * A null error is passed on as is.
     */
    private fun postErrorMessage(error: String?) {
        errorMessage.value = error
    }

    private val noPosts = MutableLiveData<Boolean>()

    /** True when the loaded profile has no posts at all. */
    val noPostsEvent: LiveData<Boolean> = noPosts

    /** The live stream of this user, while they broadcast (see checkIfStreaming). */
    val userKey: String get() = streamName.orEmpty()

    /** Remembers whom the user opened a chat with from this profile. */
    val chatManager = ProfileChatManager()

    /** Asks whether this profile is among the users the signed-in user blocked. */
    fun loadBlockStatus() {
        blockService.moveItem(this)
    }

    fun reportUser(userId: Int, reason: Int) {
        userProfileService.reportUser(userId, reason)
    }

    // ---- onboarding tips of the own profile: edit, then display case, then "feeling lost" ----

    private val tips by lazy { application.getSharedPreferences(TIPS_PREFS, 0) }

    /**
     * Read from SharedPrefManager, unlike the per-tip flags below, which live in the separate tips
     * file.
     */
    val shouldShowTips: Boolean get() = sharedPrefManager.isTooltipPending()

    /**
     * A missing key counts as not shown, so each tip appears until it is completed or skipped.
     */
    fun shouldShowEditTip(): Boolean = !tips.getBoolean(TIP_EDIT, false)

    fun shouldShowDisplayCaseTip(): Boolean = !tips.getBoolean(TIP_DISPLAY_CASE, false)

    fun shouldShowFeelingLostTip(): Boolean = !tips.getBoolean(TIP_FEELING_LOST, false)

    /**
     * apply() writes in the background while the in-memory value changes at once, so the next
     * shouldShowEditTip already returns false.
     */
    fun completeEditTip() {
        tips.edit().putBoolean(TIP_EDIT, true).apply()
    }

    /** Skips the profile's own tips (edit and display case); the "feeling lost" tip stays. */
    fun skipProfileTips() {
        tips.edit().putBoolean(TIP_EDIT, true).putBoolean(TIP_DISPLAY_CASE, true).apply()
    }

    fun skipFeelingLostTip() {
        tips.edit().putBoolean(TIP_FEELING_LOST, true).apply()
    }

    /**
     * chatUserId stays null until openChat is called and then holds only the latest id.
     */
    class ProfileChatManager {
        var chatUserId: Int? = null
            private set

        fun openChat(userId: Int) {
            chatUserId = userId
        }
    }

    companion object {
        /**
         * Name of the tips preferences file; the three keys below are the per-tip flags inside it.
         */
        private const val TIPS_PREFS = "profile_tips"
        private const val TIP_EDIT = "edit"
        private const val TIP_DISPLAY_CASE = "display_case"
        private const val TIP_FEELING_LOST = "feeling_lost"
        private const val TAG = "UserProfileViewModel"
    }
}
