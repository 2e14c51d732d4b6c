/*
 * Holds app-wide LiveData for badge counts and for slug events. The mediator does not combine
 * chatUnread and notificationCount: it republishes, unchanged, whichever of them changed last. Its
 * sources are observed only while the mediator itself has an active observer. Slugs are posted
 * wrapped in OneShot.
 */
package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

object ChatBadgeStore {
    val chatUnread = MutableLiveData<Int>()
    val notificationCount = MutableLiveData<Int>()
    val badgeMediator = MediatorLiveData<Int>()
    val liveBadgeCount = MutableLiveData<Int>()

    private val slugLiveData = MutableLiveData<OneShot<String>>()

    val slugEvents: LiveData<OneShot<String>>
        get() = slugLiveData

    init {
        badgeMediator.addSource(chatUnread) { count ->
            onChatUnreadChanged(count)
        }

        badgeMediator.addSource(notificationCount) { count ->
            onNotificationChanged(count)
        }
    }

    private fun onChatUnreadChanged(badge: Int?) {
        badgeMediator.setValue(badge)
    }

    private fun onNotificationChanged(badge: Int?) {
        badgeMediator.setValue(badge)
    }

    fun publishSlug(slug: String) {
        // postValue lets callers publish from any thread, but several posts made before the main
        // thread runs keep only the last one.
        slugLiveData.postValue(OneShot(slug))
    }
}
