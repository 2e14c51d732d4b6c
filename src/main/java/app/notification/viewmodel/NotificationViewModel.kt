/*
 * Notification view model exposing the repository's paged notifications.
 */
package app.notification.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.di.module.NotificationRepository
import notifications.BaseNotificationViewModel
import social.tsu.android.data.local.entity.TsuNotification

class NotificationViewModel(notificationRepo: NotificationRepository) : BaseNotificationViewModel(notificationRepo) {

    /**
     * The repository property is read once, on first access, and the same LiveData is returned
     * afterwards.
     */
    override val pagedNotifications: LiveData<PagedList<TsuNotification>> by lazy {
        notificationRepo.pagedNotifications
    }
}
