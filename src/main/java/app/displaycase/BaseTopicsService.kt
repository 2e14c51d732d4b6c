package app.displaycase

import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.network.model.InterestsPayload
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory

/**
 * The interest topics: all topic categories, and sending the user's chosen interests;
 * TopicsServiceImpl implements it.
 */
abstract class BaseTopicsService {

    abstract fun getTag(): String

    /**
     * The subscriptions of the requests in flight.
     */
    abstract fun getDisposables(): CompositeDisposable

    abstract fun loadAllTopics(serviceCallback: ResponseCallback<MutableList<TopicCategory>>)

    abstract fun postInterests(payload: InterestsPayload, serviceCallback: ResponseCallback<List<Topic>>)

    /**
     * Drops the requests in flight; their callbacks are not called.
     */
    fun cancelRequests() {
        getDisposables().clear()
    }
}
