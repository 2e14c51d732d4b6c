/*
 * Backs a screen that lists a user's friends, followers or followings. It pages user lists from
 * the API through Rx, merges each page into an ordered cache keyed by user id, and publishes that
 * cache as Result states through LiveData. Friend and follow actions go to the injected friend
 * service, which is attached to this model as its view. The service's callbacks for friendship
 * status, follow state, blocks and errors come back here and patch or remove cached rows. Set
 * currentUserId and listType before loading; reload resets paging and the cache.
 */
package friends

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.api.UserApi
import app.displaycase.BlockedUsersView
import app.displaycase.CommunityFavouriteView
import app.displaycase.DefaultUserInfoService
import app.displaycase.ErrorMessages
import app.displaycase.FamilyFragment
import app.displaycase.LimitType
import core.NotificationHelper
import app.displaycase.ResponseCallback
import app.displaycase.SharedPrefManager
import app.displaycase.UserProfileView
import app.feed3.NotificationDao
import app.di.module.FeedRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.json.SingleEventLiveData
import app.logging.AppLog
import app.resource.Result
import retrofit2.Response
import app.rx.RxUtils.addTo
import app.feed.nav.DualFlowProvider
import app.chat.UserSession
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.UserFriendshipStatus
import social.tsu.android.network.model.UserProfile
import social.tsu.android.ui.user_profile.friends.FriendsListType.FOLLOWER_LIST
import social.tsu.android.ui.user_profile.friends.FriendsListType.FOLLOWING_LIST
import social.tsu.android.ui.user_profile.friends.FriendsListType.FRIEND_LIST
import social.tsu.android.utils.extensions.runInBackground
import java.util.Locale

/**
 * Implements three view interfaces so the friend service can report outcomes to this instance.
 * Every Rx subscription it opens is held in disposables until onCleared.
 */
class UserFriendsViewModel(
    private val application: TsuApplication,
    private val userApi: UserApi,
    private val friendService: FamilyFragment,
    private val postFeedRepository: FeedRepository,
    private val sharedPrefManager: SharedPrefManager,
    private val schedulers: DualFlowProvider
) : ViewModel(), CommunityFavouriteView, UserProfileView, BlockedUsersView {

    /**
     * Set to Loading before each request, then to Success or Failure. After a merge or single-row
     * update, Success carries the cache itself; after a removal it carries a copy.
     */
    private val listResult = MutableLiveData<Result<List<UserShortInfo>>>()
    val listResultLive: LiveData<Result<List<UserShortInfo>>> = listResult

    /**
     * Holds every user loaded since the last reload, in first-seen order. Ids stay unique because
     * mergeUsers replaces a match in place instead of appending it.
     */
    private val lastListResult = mutableListOf<UserShortInfo>()

    val errorMessage = SingleEventLiveData<String>()
    val errorMessageLive: LiveData<String> = errorMessage

    val friendLimitEvent = SingleEventLiveData<LimitType>()
    val friendLimitEventLive: LiveData<LimitType> = friendLimitEvent

    /**
     * Each of these is read from the friend service only on first access. isLoading queries the
     * service again instead of reusing this value.
     */
    val followStatus by lazy { friendService.getRequestStatus() }
    val receivedRequests by lazy { friendService.getReceivedRequests() }
    val sentRequests by lazy { friendService.getSentRequests() }

    /**
     * -1 means unset; loadPage and loadPageRange return early while it is negative.
     */
    var currentUserId = -1
    var listType = FRIEND_LIST

    /**
     * The first-page handler sets this to false once a page comes back empty. updateMembership
     * also writes it.
     */
    var hasMore = true
        private set
    /**
     * Next page for loadPage to request. It starts at 1 and advances only when a first-page
     * response is non-empty.
     */
    private var page = 1

    private val disposables = CompositeDisposable()
    private val friendActions by lazy { DefaultUserInfoService(application, this) }
    /**
     * Follow adds the id and unfollow removes one matching entry.
     */
    private val pendingFollowIds = mutableListOf<Int>()
    private val notificationHelper by lazy { NotificationHelper(application) }
    /**
     * Target of removeFriend and rejectFriendRequest. It is set through updateMembership and reset
     * by clearTargetUserId.
     */
    private var targetUserId: Long? = null
    /**
     * Must be assigned before checkFriendship gets a successful result, because that path reads
     * it.
     */
    lateinit var tsuNotificationDao: NotificationDao

    /**
     * Registers this model as the service's view, so the service's callbacks reach the overrides
     * below.
     */
    init {
        friendService.attachView(this)
    }

    fun isLoading() = friendService.getRequestStatus().value is Result.Loading

    fun isCurrentUser() = currentUserId == UserSession.getId()

    /**
     * On the owner's own friend list, any status other than ACCEPTED drops the row. On other lists
     * the row is patched instead: UNKNOWN is stored as null, and other statuses as their lowercase
     * name, so ACCEPTED becomes "accepted".
     */
    override fun updateFriendshipStatus(userId: Int, status: UserFriendshipStatus) {
        // The row is looked up before any removal, so updateFriendship sees the row's current
        // follow flag.
        val user = lastListResult.firstOrNull { e -> e.id == userId }
        if (user != null) {
            updateFriendship(userId, user.isFollowing, status)
        }

        if (listType == FRIEND_LIST && isCurrentUser()) {
            if (status != UserFriendshipStatus.ACCEPTED) {
                removeUserById(userId)
            }
        } else {
            val newStatus = if (status == UserFriendshipStatus.UNKNOWN) {
                null
            } else {
                status.name.lowercase(Locale.ENGLISH)
            }
            updateUserById(userId) {
                it.copy(
                    isFriend = status == UserFriendshipStatus.ACCEPTED,
                    friendshipStatus = newStatus
                )
            }
        }
    }

    /**
     * Follow state is recorded three ways: in the cached row, in pendingFollowIds, and in shared
     * preferences. onNextPageResponse reads the saved preference back for rows the server reports
     * as not followed.
     */
    override fun updateFollowState(userId: Int, follow: Boolean) {
        val user = lastListResult.firstOrNull { e -> e.id == userId }
        if (user != null) {
            updateFriendship(userId, follow, user.userFriendshipStatus)
        }

        if (follow) {
            pendingFollowIds.add(userId)
        } else {
            pendingFollowIds.remove(userId)
        }

        sharedPrefManager.saveFollowState(userId, follow)

        // On the owner's own following list an unfollow drops the row; a follow leaves the list
        // unchanged.
        if (listType == FOLLOWING_LIST && isCurrentUser()) {
            if (!follow) {
                removeUserById(userId)
            }
        } else {
            updateUserById(userId) {
                it.copy(isFollowing = follow)
            }
        }
    }

    override fun updateMembership(userId: Long?, member: Boolean) {
        targetUserId = userId
        hasMore = member
    }

    /**
     * Page and cache are reset first, so the next response rebuilds the list instead of merging
     * into old rows.
     */
    fun reload() {
        page = 1
        lastListResult.clear()
        loadPage()
    }

    fun removeFriend() {
        friendService.removeFriend(targetUserId)
    }

    fun rejectFriendRequest() {
        friendService.rejectFriendRequest(targetUserId)
    }

    fun clearTargetUserId() {
        targetUserId = null
    }

    fun sendFriendRequest(userProfile: UserShortInfo) {
        friendService.sendFriendRequest(userProfile.id)
    }

    /**
     * The row's current flag picks the action. The outcome returns through updateFollowState.
     */
    fun toggleFollow(userProfile: UserShortInfo) {
        if (userProfile.isFollowing) {
            friendService.unfollow(userProfile.id)
        } else {
            friendService.follow(userProfile.id)
        }
    }

    /**
     * Accepts a pending request from userId. On true, the caller is told first. Then stored
     * new-request notifications from that user are deleted in the background, and the row is
     * marked ACCEPTED. On false or failure, the caller gets false and an error message is posted.
     */
    fun checkFriendship(userId: Int, onFinish: (Boolean) -> Unit) {
        friendService.acceptRequest(userId, object : ResponseCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                onFinish(result)
                if (result) {
                    runInBackground {
                        tsuNotificationDao.deleteNotificationsFrom(
                            userId,
                            TsuNotificationType.NEW_FRIEND_REQUEST
                        )
                    }
                    updateFriendshipStatus(userId, UserFriendshipStatus.ACCEPTED)
                } else {
                    showStringError(R.string.general_error)
                }
            }

            override fun onFailure(errMsg: String) {
                onFinish(false)
                onSearchError(errMsg)
            }
        })
    }

    /**
     * Reports the outcome to the caller only; the cache changes only if the service also calls
     * updateFollowState.
     */
    fun unfollowUser(userId: Int, onFinish: (Boolean) -> Unit) {
        friendService.unfollowUser(userId, object : ResponseCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                onFinish(result)
                if (!result) {
                    showStringError(R.string.general_error)
                }
            }

            override fun onFailure(errMsg: String) {
                onFinish(false)
                onSearchError(errMsg)
            }
        })
    }

    override fun showMessage(message: String) {
        // Not used
    }

    /**
     * Single-event LiveData, so an observer sees each limit once.
     */
    override fun showLimitReached(limitType: LimitType) {
        friendLimitEvent.value = limitType
    }

    override fun onBlockFailed(id: Int, message: String) {
        errorMessage.value = message
    }

    override fun onUnblockFailed(id: Int, message: String) {
        errorMessage.value = message
    }

    override fun onSearchError(message: String) {
        errorMessage.value = message
    }

    /**
     * Replaces the cached row with the short form of the fetched profile. Nothing happens when no
     * profile came back or the id is not cached.
     */
    override fun completedGetUserInfo(user: UserProfile?, success: Boolean?) {
        if (user == null) return
        updateUserById(user.id) { user.toUserShortInfo() }
    }

    override fun showBadgeInfo(badge: BadgeInfo?) {
        // Not used
    }

    /**
     * Drops the user's posts from the feed repository only when the viewer neither follows them
     * nor is an accepted friend. Either link keeps the posts. For example, following=false with
     * status PENDING removes them.
     */
    private fun updateFriendship(userId: Int, following: Boolean, status: UserFriendshipStatus) {
        if (following || status == UserFriendshipStatus.ACCEPTED) {
            return
        }
        postFeedRepository.removeUserPosts(userId)
    }

    /**
     * Passing not-following with UNKNOWN makes the post purge unconditional before the row is
     * removed.
     */
    override fun onUserBlocked(id: Int, message: String) {
        updateFriendship(id, following = false, status = UserFriendshipStatus.UNKNOWN)
        removeUserById(id)
    }

    override fun onUserUnblocked(id: Int, message: String) {
        errorMessage.value = message
    }

    fun showStringError(message: Int) {
        errorMessage.value = application.getString(message)
    }


    /**
     * Fetches the page that covers an item range and merges it without touching page or hasMore.
     * The size is the range length plus one. For example, 0..19 gives pageSize 21 and page 19/21+1
     * = 1, and 40..59 gives pageSize 21 and page 59/21+1 = 3.
     */
    fun loadPageRange(firstPage: Int, lastPage: Int) {
        // Page size and page index are derived from the requested item range
        val pageSize = lastPage - firstPage + 2
        val page = lastPage / pageSize + 1

        if (currentUserId < 0) {
            AppLog.log(TAG, "Can't load $listType. No user id")
            return
        }

        val request = when (listType) {
            FRIEND_LIST -> userApi.getFriends(currentUserId, page, pageSize)
            FOLLOWER_LIST -> userApi.getFollowers(currentUserId, page, pageSize)
            FOLLOWING_LIST -> userApi.getFollowings(currentUserId, page, pageSize)
        }

        listResult.value = Result.Loading()
        // The request runs on secondaryFlow, and both handlers run on primaryFlow, where they set
        // LiveData values directly.
        request.subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(::onNextPageResponse, ::onNextPageError)
            .let { addTo(disposables, it) }
    }

    private fun subscribeToRequest(
        request: Single<Response<DataWrapper<List<UserShortInfo>>>>
    ) {
        listResult.value = Result.Loading()
        request.subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(::onFirstPageResponse, ::onLoadError)
            .let { addTo(disposables, it) }
    }

    /**
     * In the success handler, an empty list ends paging; otherwise page advances so the next
     * loadPage asks for the following page. The list is merged either way. The failure handler
     * wraps its argument in a Throwable.
     */
    private fun onFirstPageResponse(response: Response<DataWrapper<List<UserShortInfo>>>) {
        ErrorMessages.handleResponse(application, response, {
            hasMore = it.isNotEmpty()
            if (hasMore) {
                page += 1
            }
            mergeUsers(it)
        }, {
            listResult.value = Result.Failure(Throwable(it))
        })
    }

    /**
     * Rows the server marks as not followed but that have a saved follow state take the saved
     * value, so a follow recorded by updateFollowState survives a refetch. Rows already marked
     * followed pass through unchanged.
     */
    private fun onNextPageResponse(response: Response<DataWrapper<List<UserShortInfo>>>) {
        ErrorMessages.handleResponse(application, response, { result ->
            val mapped = result.map {
                if (sharedPrefManager.hasFollowState(it.id) && !it.isFollowing) {
                    it.copy(isFollowing = sharedPrefManager.getFollowState(it.id))
                } else {
                    it
                }
            }
            mergeUsers(mapped)
        }, {
            listResult.value = Result.Failure(Throwable(it))
        })
    }

    /**
     * Uses a fixed page size of 100 and the page counter that onFirstPageResponse advances. When
     * no branch matches, the result is null and no request is made.
     */
    fun loadPage() {

        if (currentUserId < 0) {
            AppLog.log(TAG, "Can't load $listType. No user id")
            return
        }

        when (listType) {
            FRIEND_LIST -> {
                userApi.getFriends(currentUserId, page, 100)
            }
            FOLLOWER_LIST -> {
                userApi.getFollowers(currentUserId, page, 100)
            }
            FOLLOWING_LIST -> {
                userApi.getFollowings(currentUserId, page, 100)
            }
            else -> null
        }
            ?.let { subscribeToRequest(it) }
    }

    /**
     * The cache is left as it was; only the published state becomes Failure, with a readable
     * message.
     */
    private fun onLoadError(e: Throwable) {
        AppLog.error(TAG, "Can't load user list", e)
        val message = ErrorMessages.describe(e, application)
        listResult.value = Result.Failure(Throwable(message))
    }

    private fun onNextPageError(e: Throwable) {
        AppLog.error(TAG, "Can't load user list", e)
        val message = ErrorMessages.describe(e, application)
        listResult.value = Result.Failure(Throwable(message))
    }

    /**
     * Matching ids are replaced at their index, so order stays stable, and new ids are appended.
     * For example, cache [1,2] plus page [2,3] gives [1,2',3].
     */
    private fun mergeUsers(items: List<UserShortInfo>) {
        for (user in items) {
            val index = lastListResult.indexOfFirst { u -> u.id == user.id }
            if (index >= 0) {
                lastListResult.removeAt(index)
                lastListResult.add(index, user)
            } else {
                lastListResult.add(user)
            }
        }

        listResult.value = Result.Success(lastListResult)
    }

    /**
     * Removes the row from a copy of the published list, publishing only when the state was
     * Success and contained the id. The row is then removed from the cache separately.
     */
    private fun removeUserById(userId: Int) {
        val currentList = listResult.value
        if (currentList is Result.Success) {
            val items = ArrayList(currentList.data)
            val index = items.indexOfFirst { user -> user.id == userId }
            if (index >= 0) {
                items.removeAt(index)
                listResult.value = Result.Success(items)
            }
        }

        val index = lastListResult.indexOfFirst { user -> user.id == userId }
        if (index >= 0) {
            lastListResult.removeAt(index)
        }
    }

    /**
     * Does nothing when the id is not cached. Otherwise it puts the transformed row at the same
     * index and republishes.
     */
    private fun updateUserById(
        id: Int,
        transform: (UserShortInfo) -> UserShortInfo
    ) {
        val index = lastListResult.indexOfFirst { user -> user.id == id }
        if (index >= 0) {
            val user = transform(lastListResult[index])
            lastListResult.removeAt(index)
            lastListResult.add(index, user)
            listResult.value = Result.Success(lastListResult)
        }
    }

    /**
     * Disposing here stops pending responses from calling back into a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        private val TAG = UserFriendsViewModel::class.java.simpleName
    }

}
