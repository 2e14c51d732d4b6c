package notifications

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.di.module.NotificationRepository
import social.tsu.android.data.local.entity.TsuNotification

/** A tab whose pages are one list of the repository, named by [pagedNotifications]. */
abstract class BaseNotificationViewModel(notificationRepo: NotificationRepository) : NotificationViewModel(notificationRepo) {

    abstract val pagedNotifications: LiveData<PagedList<TsuNotification>>

    override fun pagedNotifications(): LiveData<PagedList<TsuNotification>> = pagedNotifications
}
