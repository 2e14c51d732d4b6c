package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.di.module.NotificationRepository
import app.resource.Result
import social.tsu.android.data.local.entity.TsuNotification

/**
 * A tab of the notifications inbox: its notifications paged from the phone's store (kept up with
 * the server by the repository), marking them read and seen, and refreshing them.
 */
open class NotificationViewModel(private val notificationRepo: NotificationRepository) : ViewModel() {

    fun getRepository(): NotificationRepository = notificationRepo

    /** The General tab's notifications (no friend requests or new followers), newest first. */
    open fun pagedNotifications(): LiveData<PagedList<TsuNotification>> = notificationRepo.pagedUnreadNotificationsLiveData

    /** The notifications the tab shows apart from its pages (none unless a tab fills them). */
    val notifications: LiveData<List<TsuNotification>> = MutableLiveData()

    /** The shown notifications are seen: the server and the store are told. */
    fun markAllRead() = notificationRepo.markNotificationsSeen()

    fun markRead(item: TsuNotification) = notificationRepo.markAsSeen(item)

    fun refresh() = notificationRepo.refreshNotifications()

    /** No like state for a notification's post (as BaseNotificationFragment's default). */
    fun getLikeStatus(item: TsuNotification): LiveData<Result<Boolean>> = MutableLiveData()

    /** No follow state for a notification's user (as BaseNotificationFragment's default). */
    fun getFollowStatus(item: TsuNotification): LiveData<Result<Boolean>> = MutableLiveData()
}
