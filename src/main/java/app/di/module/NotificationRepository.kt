/*
 * Keeps a local notification store in step with the notifications service and serves it to the UI
 * as paged LiveData lists, plus status, limit and streaming-state streams. Server calls go through
 * notificationsService, friendService or membershipService callbacks, and their results are
 * written to notificationDao on a background thread. The paged lists are built over DAO queries,
 * so they pick those writes up. The General and Follows lists also page from the server through
 * one shared NotificationRemoteMediator, which reports into the same statusData as the
 * repository's own loads. Friend requests take a separate path: friendService's list is turned
 * into notification rows by updateMembership, which replaces the stored friend requests.
 */
package app.di.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.displaycase.CommunityFavouriteView
import app.displaycase.FamilyFragment
import app.displaycase.LimitType
import app.displaycase.MembershipActions
import app.displaycase.MembershipApi
import app.displaycase.MembershipView
import app.displaycase.NotificationsRepository
import app.displaycase.ResponseCallback
import app.feed3.NotificationDao
import app.json.SingleEventLiveData
import app.logging.AppLog
import app.resource.Result
import app.resource.Result.Failure
import app.resource.Result.Loading
import app.resource.Result.Success
import app.time.TimestampSource
import java.util.ArrayList
import java.util.concurrent.Executors
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.ResourceType
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.entity.TsuNotificationCategory
import social.tsu.android.data.local.entity.TsuNotificationResource
import social.tsu.android.data.local.entity.TsuSubscriptionTopic
import social.tsu.android.data.local.models.TsuNotificationSubscriptions
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.network.model.FriendRequest
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse

/**
 * The init block registers this instance with friendService while it is being built, so
 * friendService can call updateMembership, onSearchError and showLimitReached from then on.
 */
class NotificationRepository(
    private val notificationsService: NotificationsRepository,
    private val friendService: FamilyFragment,
    private val application: TsuApplication,
    private val notificationDao: NotificationDao
) : CommunityFavouriteView {

    /**
     * Filled only by showLimitReached through postValue, so it can be set from a background
     * thread.
     */
    private val limitTypeData: SingleEventLiveData<LimitType> = SingleEventLiveData()
    val limitTypeLiveData: LiveData<LimitType> = limitTypeData
    private val errorMessage: SingleEventLiveData<String> = SingleEventLiveData()
    /**
     * Built on the first acceptMembership or declineMembership call, with the application and a
     * null second argument.
     */
    private val membershipService: MembershipActions by lazy { MembershipApi(application, null) }
    /**
     * Shared by loadSubscriptions, refreshNotifications, the subscription updates and
     * remoteMediator, so it holds the last status posted by any of them; a Success here does not
     * say which operation finished.
     */
    private val statusData = MutableLiveData<Result<Boolean>>()
    val statusLiveData: LiveData<Result<Boolean>> = statusData
    /**
     * Hands back the unreadCountLiveData held on NotificationsRepository itself, so every instance
     * of this class exposes that same object.
     */
    val badgeCount: MutableLiveData<Int> by lazy {
        NotificationsRepository.unreadCountLiveData
    }
    /**
     * loadStreamingStatus posts an empty list on failure, so observers cannot tell a failed load
     * from an empty result.
     */
    private val streamingStatusData = MutableLiveData<List<LiveStreamingOnlineCheckResponse>>()
    val streamingStatusLiveData: LiveData<List<LiveStreamingOnlineCheckResponse>> = streamingStatusData


    /**
     * One mediator serves the General and Follows lists, and it is given statusData so its loads
     * show up in statusLiveData.
     */
    private val remoteMediator = NotificationRemoteMediator(
        notificationsService,
        notificationDao,
        statusData
    )

    private val allPagedNotifications: LiveData<PagedList<TsuNotification>> by lazy {
        refreshNotifications()
        LivePagedListBuilder(
            notificationDao.pagedNotifications(),
            pagingConfig
        ).setBoundaryCallback(remoteMediator).build()
    }

    /** The General tab's (pagedUnreadNotificationsLiveData): neither friend requests nor new followers. */
    private val pagedUnreadNotifications: LiveData<PagedList<TsuNotification>> by lazy {
        LivePagedListBuilder(
            notificationDao.pagedOtherNotifications(),
            pagingConfig
        ).setBoundaryCallback(remoteMediator).build()
    }

    /**
     * No boundary callback here: this list only pages rows already stored and never asks
     * remoteMediator for more. The Friends tab's: the friend requests (refreshFriendRequests).
     */
    val pagedSeenNotifications: LiveData<PagedList<TsuNotification>> by lazy {
        LivePagedListBuilder(
            notificationDao.pagedFriendRequests(),
            pagingConfig
        ).build()
    }

    /** The Follows tab's: the new followers. */
    private val pagedNotificationsByType: LiveData<PagedList<TsuNotification>> by lazy {
        // Exposed publicly as pagedNotifications.
        LivePagedListBuilder(
            notificationDao.pagedFollowerNotifications(),
            pagingConfig
        ).setBoundaryCallback(remoteMediator).build()
    }

    val pagedNotifications: LiveData<PagedList<TsuNotification>>
        get() = pagedNotificationsByType


    /**
     * First access calls loadSubscriptions and then builds the list, so the topics are fetched
     * once, when the list is first read; setAllSubscriptions reloads them later.
     */
    val subscriptionTopics: LiveData<PagedList<TsuSubscriptionTopic>> by lazy {
        loadSubscriptions()
        LivePagedListBuilder(
            notificationDao.pagedSubscriptionTopics(),
            pagingConfig
        ).build()
    }

    init {
        friendService.registerCallback(this)
    }

    /**
     * Declared after the lazy lists, but it is read only when one of them is first accessed, and
     * by then construction has finished. With placeholders off, a list's size is the number of
     * rows loaded so far, 20 per page.
     */
    private var pagingConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(PAGE_SIZE)
        .setInitialLoadSizeHint(PAGE_SIZE)
        .setEnablePlaceholders(false)
        .build()

    /**
     * Each call makes a new single-thread executor, queues block and calls shutdown, which still
     * lets the queued block run. Two separate runAsync calls run on different threads with no
     * order between them, so steps that depend on each other must share one block.
     */
    private fun runAsync(block: () -> Unit) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            block()
        }
        executor.shutdown()
    }

    /**
     * Success is posted as soon as the service answers, before saveSubscriptions has finished on
     * its background thread.
     */
    private fun loadSubscriptions() {
        statusData.postValue(Loading())
        notificationsService.loadNotificationSubscriptions(object :
            ResponseCallback<TsuNotificationSubscriptions> {
            override fun onSuccess(result: TsuNotificationSubscriptions) {
                statusData.postValue(Success(true))

                runAsync {
                    notificationDao.saveSubscriptions(result)
                }
            }

            override fun onFailure(errMsg: String) {
                statusData.postValue(Result.Failure(Throwable(errMsg)))
            }
        })
    }

    /**
     * Called only from updateMembership with rows built by friendRequestToNotification.
     */
    private fun replaceNotifications(list: List<TsuNotification>) {
        runAsync {

            // Delete and insert run in one block so they stay in order. An empty list leaves the
            // friend requests gone (the other notifications stay).
            notificationDao.deleteFriendRequests()
            notificationDao.insertNotificationList(list)
        }
    }


    /**
     * Builds a local row from a request. markedMessage holds the same text as message, with the
     * name wrapped in [b] tags. The resource id is the userId as a string, which the accept and
     * decline methods parse back: userId 42 gives "42" and then 42.
     */
    private fun friendRequestToNotification(request: FriendRequest): TsuNotification {
        val notification = TsuNotification()
        notification.category = TsuNotificationCategory.FRIEND_REQUESTS.key
        notification.type = TsuNotificationType.NEW_FRIEND_REQUEST.key
        notification.timestamp = request.createdAt
        notification.message = String.format("%s sent you a friend request.", request.fullName)
        notification.markedMessage =String.format("[b]%s[/b] sent you a friend request.", request.fullName)
        notification.pictureUrl = request.profilePictureUrl

        val resource = TsuNotificationResource()
        resource.id = request.userId.toString()
        resource.resourceType = ResourceType.UNKNOWN
        resource.type = "user"
        notification.resource = resource
        return notification
    }

    /**
     * Does nothing for rows that already have readAt. After the server accepts, readAt is stored
     * in seconds: 5_000 ms gives 5. A row without dbId changes only on the server, and a failure
     * is only logged.
     */
    fun markAsSeen(tsuNotification: TsuNotification) {
        if (tsuNotification.readAt != null) return

        notificationsService.markAsRead(tsuNotification.id, object : ResponseCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                runAsync {
                    tsuNotification.dbId?.let { notificationDao.updateReadAt(it, System.currentTimeMillis() / 1000) }
                }
            }

            override fun onFailure(errMsg: String) {
                AppLog.error("NotificationRepository", errMsg)
            }
        })
    }

    /**
     * Nothing here waits for a result. The stored friend requests change only when
     * updateMembership runs.
     */
    fun refreshFriendRequests() {
        friendService.refreshRequests(null)
    }

    override fun onSearchError(message: String) {
        errorMessage.postValue(message)
    }


    /**
     * tab and refresh are ignored. This replaces the stored friend requests with the service's list;
     * if the request list is null, every stored friend request is deleted.
     */
    override fun updateMembership(tab: Long?, refresh: Boolean) {
        // Reads friendRequests() as it stands at the moment of the call.
        val list: MutableList<TsuNotification> = ArrayList()
        friendService.friendRequests().value?.let {
            for (f in it) {
                list.add(friendRequestToNotification(f))
            }
        }

        replaceNotifications(list)


    }

    override fun showLimitReached(limitType: LimitType) {
        limitTypeData.postValue(limitType)
    }

    /**
     * The whole body runs in the background, because getLatestNotification is a DAO query. If the
     * newest row is already seen, no request is sent. Otherwise the server gets that row's
     * timestamp plus one: 1000 gives 1001, so the newest row is covered too. With no rows stored,
     * the timestamp is TimestampSource's current time plus one.
     */
    fun markNotificationsSeen() {

        runAsync {
            val latestNotification: TsuNotification? = notificationDao.getLatestNotification()
            if (latestNotification?.seenAt != null) return@runAsync

            val latestTimestamp: Long =
                (latestNotification?.timestamp ?: TimestampSource.getInstance().timestamp()) + 1


            notificationsService.markAsSeen(latestTimestamp, object : ResponseCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    runAsync {
                        // Every row still unseen gets the same timestamp that was sent to the
                        // server.
                        for (notification in notificationDao.getUnseenNotifications()) {
                            notification.dbId?.let { notificationDao.updateSeenAt(it, latestTimestamp) }
                        }
                    }
                }

                override fun onFailure(errMsg: String) {
                    AppLog.error("NotificationRepository", errMsg)
                }
            })

        }
    }


    /**
     * Resets remoteMediator before loading the first page directly. Friend requests are filtered
     * out of the result, and only non-friend rows are deleted, so the friend requests from
     * updateMembership survive. An empty result clears every other notification.
     */
    fun refreshNotifications() {
        statusData.postValue(Loading())
        AppLog.debug("SWITCH", "REFRESH NOTIFICATIONS CALLED")
        remoteMediator.refresh()
        notificationsService.loadNotifications(object :
            ResponseCallback<List<TsuNotification>> {
            override fun onSuccess(result: List<TsuNotification>) {
                AppLog.debug("SWITCH", "WE NEED TO UPDATE THE REPO WITH " + result.size + " Items")
                statusData.postValue(Success(true))
                val withoutFriends =  result.filter {
                    it.notificationType != TsuNotificationType.NEW_FRIEND_REQUEST
                }
                runAsync {
                    AppLog.debug("SWITCH", "DELETE OLD NOTIFICATIONS")
                    notificationDao.deleteNonFriendRequests()
                    notificationDao.insertNotificationList(withoutFriends)
                }
            }

            override fun onFailure(errMsg: String) {
                statusData.postValue(Result.Failure(Throwable(errMsg)))
            }
        })
    }

    /**
     * Delegates to remoteMediator; no rows are touched here.
     */
    fun clearNotificationCache() {
        remoteMediator.clear()
    }

    /**
     * Stored topics are read in the background. For topics [all, a, b] and subscribed true, the
     * map is {a=true, b=true}. After a server Success the topics are fetched again with
     * loadSubscriptions instead of being edited locally.
     */
    private fun setAllSubscriptions(subscribed: Boolean) {
        runAsync {

            val list: List<TsuSubscriptionTopic> = notificationDao.getSubscriptionTopics()
            // The first stored topic is left out of the bulk update
            val updated = mapOf(*list.subList(1,list.size).map { Pair(it.name, subscribed)}.toTypedArray())

            notificationsService.updateSubscriptions(updated, object : ResponseCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    statusData.postValue(Success(true))
                    loadSubscriptions()
                }

                override fun onFailure(errMsg: String) {
                    statusData.postValue(Result.Failure(Throwable(errMsg)))
                }
            })
        }
    }

    /**
     * The "all_notifications" topic goes to the bulk update. Any other topic is sent as a
     * one-entry map, and the passed object is changed and written back only after the server
     * accepts.
     */
    fun setSubscription(tsuNotificationTopic: TsuSubscriptionTopic, subscribed: Boolean) {
        if (tsuNotificationTopic.name == "all_notifications") {
            setAllSubscriptions(subscribed)
            return
        }
        val updated = mapOf(Pair(tsuNotificationTopic.name, subscribed))
        notificationsService.updateSubscriptions(updated, object : ResponseCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                statusData.postValue(Success(true))
                runAsync {
                    tsuNotificationTopic.subscribed = subscribed
                    notificationDao.insertSubscriptionTopics(tsuNotificationTopic)
                }
            }

            override fun onFailure(errMsg: String) {
                statusData.postValue(Result.Failure(Throwable(errMsg)))
            }
        })
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread, so this method and the
     * friendService callbacks must run there. A resource id that is not a number, such as "abc",
     * becomes -1. In that case no server call is made: Success is returned at once and the row is
     * inserted again.
     */
    fun acceptFriendRequest(tsuNotification: TsuNotification): LiveData<Result<Boolean>> {
        val liveData: MutableLiveData<Result<Boolean>> = MutableLiveData()
        liveData.setValue(Loading())
        val friend: Int = tsuNotification.resource?.id?.toIntOrNull() ?: -1
        if (friend == -1) {
            liveData.setValue(Success(true))
            runAsync {
                notificationDao.insertNotifications(tsuNotification)
            }
            return liveData
        }

        // On success the same row is inserted again; this method does not delete it.
        friendService.acceptRequest(friend, object : ResponseCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                liveData.setValue(Result.Success(true))
                runAsync {
                    notificationDao.insertNotifications(tsuNotification)
                }
            }

            override fun onFailure(errMsg: String) {
                liveData.setValue(Result.Failure(Throwable(errMsg)))
            }
        })
        return liveData
    }



    /**
     * A null membershipId becomes -1, which returns Success without a server call. Only three
     * MembershipView callbacks are overridden: onMemberPromoted is reported as a failure, and
     * onMemberBlocked as a success followed by a full refresh.
     */
    fun acceptMembership(tsuNotification: TsuNotification): LiveData<Result<Boolean>> {
        val liveData: MutableLiveData<Result<Boolean>> = MutableLiveData()
        liveData.setValue(Loading())
        val membershipId: Int = tsuNotification.extra?.membershipId ?: -1
        if (membershipId == -1) {
            liveData.setValue(Success(true))
            runAsync {
                notificationDao.insertNotifications(tsuNotification)
            }
            return liveData
        }

        membershipService.acceptMembership(membershipId, object : MembershipView {
            override fun onMemberPromoted(membershipId: Int) {
                liveData.setValue(Failure(Throwable(application.getString(R.string.failed_to_accept_invite))))
            }

            override fun onMemberBlocked(membershipId: Int) {
                liveData.setValue(Result.Success(true))
                runAsync {
                    // refreshNotifications reports through postValue, so calling it from this
                    // background thread is allowed.
                    refreshNotifications()
                }
            }

            override fun onSearchError(message: String) {
                liveData.setValue((Failure(Throwable(message))))
            }
        })

        return liveData
    }

    /**
     * Mirrors acceptFriendRequest but calls declineRequest, and it also inserts the row again
     * instead of deleting it.
     */
    fun declineFriendRequest(tsuNotification: TsuNotification): LiveData<Result<Boolean>> {
        val liveData: MutableLiveData<Result<Boolean>> = MutableLiveData()
        liveData.setValue(Loading())

        val friend: Int = tsuNotification.resource?.id?.toIntOrNull() ?: -1
        if (friend == -1) {
            liveData.setValue(Success(true))
            runAsync {
                notificationDao.insertNotifications(tsuNotification)
            }
            return liveData
        }

        friendService.declineRequest(friend, object : ResponseCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                liveData.setValue(Result.Success(true))
                runAsync {
                    notificationDao.insertNotifications(tsuNotification)
                }
            }

            override fun onFailure(errMsg: String) {
                liveData.setValue(Result.Failure(Throwable(errMsg)))
            }
        })
        return liveData
    }

    /**
     * Unlike acceptMembership, a missing membershipId leads to a full refreshNotifications and not
     * a re-insert of the row. onMembershipDeclined counts as success, and onMemberUnblocked counts
     * as failure.
     */
    fun declineMembership(tsuNotification: TsuNotification): LiveData<Result<Boolean>> {
        val liveData: MutableLiveData<Result<Boolean>> = MutableLiveData()
        liveData.setValue(Loading())

        val membershipId: Int = tsuNotification.extra?.membershipId ?: -1
        if (membershipId == -1) {
            liveData.setValue(Success(true))
            runAsync {
                refreshNotifications()
            }
            return liveData
        }

        membershipService.declineMembership(membershipId, object : MembershipView {

            override fun onMembershipDeclined(membershipId: Int) {
                liveData.setValue(Success(true))
                runAsync {
                    refreshNotifications()
                }
            }

            override fun onMemberUnblocked(membershipId: Int) {
                liveData.setValue(Failure(Throwable(application.getString(R.string.failed_to_decline_invite))))
            }


            override fun onSearchError(message: String) {
                liveData.setValue((Failure(Throwable(message))))
            }
        })

        return liveData
    }

    /**
     * The General tab's list, under its public name.
     */
    val pagedUnreadNotificationsLiveData: LiveData<PagedList<TsuNotification>>
        get() = pagedUnreadNotifications

    /**
     * Nothing is cached: each call sends one request and posts whatever comes back.
     */
    fun loadStreamingStatus() {
        notificationsService.loadLiveStreamingStatus(object :
            ResponseCallback<List<LiveStreamingOnlineCheckResponse>> {
            override fun onSuccess(result: List<LiveStreamingOnlineCheckResponse>) {
                streamingStatusData.postValue(result)
            }

            override fun onFailure(errMsg: String) {
                streamingStatusData.postValue(emptyList())
            }
        })
    }

    companion object {
        /**
         * Used for both the page size and the initial load hint of every paged list here.
         */
        private const val PAGE_SIZE = 20
    }

}
