/*
 * Passes the notification repository's subscription status and topic list to the UI, and forwards
 * switch changes to the repository.
 */
package notifications.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.module.NotificationRepository
import app.resource.Result
import social.tsu.android.data.local.entity.TsuSubscriptionTopic

class SubscriptionViewModel(private val notificationRepo: NotificationRepository): ViewModel() {
    /**
     * lazy reads each repository LiveData only once, on first access, and then returns that same
     * instance to every observer.
     */
    val subscriptionStatus: LiveData<Result<Boolean>> by lazy { notificationRepo.statusLiveData }
    val subscriptionTopics: LiveData<androidx.paging.PagedList<TsuSubscriptionTopic>> by lazy { notificationRepo.subscriptionTopics }

    fun setSubscribed(topic: TsuSubscriptionTopic, subscribed: Boolean) {
        notificationRepo.setSubscription(topic, subscribed)
    }
}
