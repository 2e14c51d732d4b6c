package tabs

import androidx.lifecycle.ViewModel
import app.di.module.NotificationRepository

/** The notifications inbox's tabs: opening it loads the friend requests and the notifications again. */
class TabsViewModel(private val notificationRepo: NotificationRepository) : ViewModel() {

    fun refresh() {
        notificationRepo.refreshFriendRequests()
        notificationRepo.refreshNotifications()
    }
}
