package app.di.module

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.displaycase.NotificationsRepository
import app.displaycase.ResponseCallback
import app.feed3.NotificationDao
import app.resource.Result
import java.util.concurrent.Executors
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.network.model.NotificationFeedResponse

/**
 * Fills the stored notifications page by page as a list reaches its oldest one: the feed page
 * after that notification's timestamp (the feed's cursor) is stored, friend requests left out (the
 * repository keeps those from the friend service). An empty page ends the feed until [refresh].
 */
class NotificationRemoteMediator(
    private val notificationsService: NotificationsRepository,
    private val notificationDao: NotificationDao,
    private val status: MutableLiveData<Result<Boolean>>
) : PagedList.BoundaryCallback<TsuNotification>() {

    private val executor = Executors.newSingleThreadExecutor()
    private var loading = false
    private var reachedEnd = false

    /** The feed starts again from its first page. */
    fun refresh() {
        reachedEnd = false
    }

    /** Forgets the stored notifications (not the friend requests). */
    fun clear() {
        refresh()
        executor.execute { notificationDao.deleteNonFriendRequests() }
    }

    override fun onItemAtEndLoaded(itemAtEnd: TsuNotification) {
        val cursor = itemAtEnd.timestamp ?: return
        if (loading || reachedEnd) return
        loading = true
        status.postValue(Result.Loading())
        notificationsService.loadNotificationFeed(cursor.toString(), PAGE_SIZE, object : ResponseCallback<NotificationFeedResponse> {
            override fun onSuccess(data: NotificationFeedResponse) {
                val page = data.notifications.orEmpty().filter { it.notificationType != TsuNotificationType.NEW_FRIEND_REQUEST }
                val next = data.cursor
                if (page.isEmpty() && next != null && data.notifications.orEmpty().isNotEmpty()) {
                    notificationsService.loadNotificationFeed(next.toString(), PAGE_SIZE, this)
                    return
                }
                loading = false
                status.postValue(Result.Success(true))
                if (data.cursor == null || page.isEmpty()) reachedEnd = true
                if (page.isNotEmpty()) executor.execute { notificationDao.insertNotificationList(page) }
            }

            override fun onFailure(message: String) {
                loading = false
                status.postValue(Result.Failure(message))
            }
        })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
