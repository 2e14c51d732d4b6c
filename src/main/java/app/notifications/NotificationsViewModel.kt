/*
 * Notifications view model that exposes the repository's limitTypeLiveData as uiState, serves seen
 * notifications as a paged list, and forwards friend-request accept and decline to the repository.
 */
package app.notifications

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.di.module.NotificationRepository
import notifications.NotificationViewModel
import social.tsu.android.data.local.entity.TsuNotification

class NotificationsViewModel(
    private val notificationRepo: NotificationRepository,
) : NotificationViewModel(notificationRepo) {
    val uiState = notificationRepo.limitTypeLiveData

    /**
     * Runs once per instance, so friend requests are refreshed each time this view model is
     * constructed.
     */
    init {
        notificationRepo.refreshFriendRequests()
    }

    /**
     * The repository property is read on the first pagedNotifications() call only; later calls
     * return that same LiveData.
     */
    private val pagedNotifications: Lazy<LiveData<PagedList<TsuNotification>>> =
        lazy { notificationRepo.pagedSeenNotifications }

    override fun pagedNotifications(): LiveData<PagedList<TsuNotification>> {
        return pagedNotifications.value
    }

    fun acceptRequest(tsuNotification: TsuNotification) =
        getRepository().acceptFriendRequest(tsuNotification)

    fun declineRequest(tsuNotification: TsuNotification) =
        getRepository().declineFriendRequest(tsuNotification)
}
