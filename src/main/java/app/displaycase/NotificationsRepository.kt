/*
 * Declares the asynchronous notification operations a concrete service must supply: loading
 * notifications, marking them read or seen, subscriptions, the notification feed and
 * live-streaming status. Each operation delivers its outcome through a ResponseCallback instead of
 * a return value.
 */
package app.displaycase

import androidx.lifecycle.MutableLiveData
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.models.TsuNotificationSubscriptions
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse
import social.tsu.android.network.model.NotificationFeedResponse

abstract class NotificationsRepository : BaseService() {
    abstract fun loadNotifications(callback: ResponseCallback<List<TsuNotification>>)
    abstract fun markAsRead(notificationId: Int, callback: ResponseCallback<Boolean>)
    abstract fun markAsSeen(timestamp: Long, callback: ResponseCallback<Boolean>)

    abstract fun loadNotificationSubscriptions(callback: ResponseCallback<TsuNotificationSubscriptions>)
    abstract fun updateSubscriptions(
        subscriptions: Map<String, Boolean>,
        callback: ResponseCallback<Boolean>
    )

    abstract fun loadNotificationFeed(
        feedId: String?,
        page: Int?,
        callback: ResponseCallback<NotificationFeedResponse>
    )

    abstract fun loadLiveStreamingStatus(
        callback: ResponseCallback<List<LiveStreamingOnlineCheckResponse>>
    )

    companion object {
        // Lives in the companion, so one instance is shared by every repository and all its
        // observers. It holds no value until something posts or sets one.
        val unreadCountLiveData = MutableLiveData<Int>()
    }
}
