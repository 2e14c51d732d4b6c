/*
 * Every notification call except the live-user check goes through request, which subscribes on
 * secondaryFlow and observes on primaryFlow. It maps a successful body that is not null with a
 * per-call function before calling onSuccess. loadNotifications reuses the feed call and keeps
 * only its list, so it also updates the inherited unreadCountLiveData. All subscriptions are held
 * in disposables, so disposing them drops any answers still pending.
 */
package app.displaycase

import app.chat.UserSession
import app.feed.nav.DualFlowProvider
import app.network.api.LiveStreamApi
import app.network.api.NotificationsApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.models.TsuNotificationSubscriptions
import social.tsu.android.network.model.LiveStreamingOnlineCheckResponse
import social.tsu.android.network.model.MarkSeenRequest
import social.tsu.android.network.model.NotificationFeedResponse
import social.tsu.android.network.model.UpdateSubscriptionRequest

/**
 * The signed-in user's notifications over NotificationsApi: the feed (its first page, or the page
 * after a cursor), read and seen marks, and the push subscriptions per topic; who is live over
 * LiveStreamApi. Requests run on secondaryFlow and call back on primaryFlow; each feed answer
 * updates the shared unread count.
 */
class DefaultNotificationsService(
    private val application: TsuApplication,
    private val notificationsApi: NotificationsApi,
    private val liveStreamApi: LiveStreamApi,
    private val schedulers: DualFlowProvider
) : NotificationsRepository() {

    override val tag: String = "DefaultNotificationsService"

    override val disposables = CompositeDisposable()

    /**
     * Read anew for each request; with no signed-in user the id is 0 and the request is still
     * sent.
     */
    private val userId: Int get() = UserSession.currentUserId() ?: 0

    /**
     * A null feed id and a null page ask for the first page; a feed without notifications arrives
     * as an empty list.
     */
    override fun loadNotifications(callback: ResponseCallback<List<TsuNotification>>) =
        loadNotificationFeed(null, null, object : ResponseCallback<NotificationFeedResponse> {
            override fun onSuccess(data: NotificationFeedResponse) = callback.onSuccess(data.notifications.orEmpty())
            override fun onFailure(message: String) = callback.onFailure(message)
        })

    /**
     * postValue can be called from any thread. A feed without unreadCount leaves the count as it
     * was, and the feed goes on to the callback unchanged.
     */
    override fun loadNotificationFeed(feedId: String?, page: Int?, callback: ResponseCallback<NotificationFeedResponse>) =
        request(notificationsApi.getNotificationFeed(userId, feedId, page), callback) { feed ->
            feed.unreadCount?.let { unreadCountLiveData.postValue(it) }
            feed
        }

    /**
     * The content of the answer is not read: any successful answer with a body counts as true. The
     * same holds for markAsSeen and updateSubscriptions.
     */
    override fun markAsRead(notificationId: Int, callback: ResponseCallback<Boolean>) =
        request(notificationsApi.markNotificationRead(userId, notificationId), callback) { true }

    override fun markAsSeen(timestamp: Long, callback: ResponseCallback<Boolean>) =
        request(notificationsApi.markNotificationsSeen(userId, MarkSeenRequest(timestamp)), callback) { true }

    override fun loadNotificationSubscriptions(callback: ResponseCallback<TsuNotificationSubscriptions>) =
        request(notificationsApi.getNotificationSubscriptions(userId), callback) { it }

    override fun updateSubscriptions(subscriptions: Map<String, Boolean>, callback: ResponseCallback<Boolean>) =
        request(notificationsApi.updateNotificationSubscriptions(userId, UpdateSubscriptionRequest(topics = subscriptions)), callback) { true }

    /**
     * Not routed through request, because handleResponseData also unwraps a DataWrapper body and
     * fails when its error flag is set.
     */
    override fun loadLiveStreamingStatus(callback: ResponseCallback<List<LiveStreamingOnlineCheckResponse>>) {
        disposables.add(
            liveStreamApi.getLiveUsers()
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe(
                    { ErrorMessages.handleResponseData(application, it, callback) },
                    { ErrorMessages.handleFailure(application, it, callback) }
                )
        )
    }

    /**
     * B is the body type and T is what the callback receives. For example, markAsRead's result {
     * true } turns any body into true. A 4xx or 5xx answer, or a null body, instead gets
     * fromResponse's message: the server's message, or the generic one.
     */
    private fun <B, T> request(call: Single<Response<B>>, callback: ResponseCallback<T>, result: (B) -> T) {
        disposables.add(
            call.subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null) callback.onSuccess(result(body))
                    else callback.onFailure(ErrorMessages.fromResponse(response, application))
                }, { ErrorMessages.handleFailure(application, it, callback) })
        )
    }
}
