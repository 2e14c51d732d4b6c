/*
 * Turns the topics service's callback calls into suspend functions that return a Result. Each call
 * starts its request with a callback that holds the continuation. The callback resumes it with
 * Success on data, or with Failure and the error message. Cancelling the waiting coroutine asks
 * the service to cancel its requests.
 */
package app.di.module

import app.displaycase.BaseTopicsService
import app.displaycase.ResponseCallback
import app.resource.Result
import app.resource.Result.Failure
import app.resource.Result.Success
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import social.tsu.android.network.model.InterestsPayload
import social.tsu.android.network.model.group.topic.Topic
import social.tsu.android.network.model.group.topic.TopicCategory
import kotlin.coroutines.resume

class TopicsRepository(private val topicsService: BaseTopicsService) {

    /**
     * Suspends until TopicCategoriesCallback resumes it, and the service's mutable list comes back
     * typed as a read-only List.
     */
    suspend fun fetchTopicCategories() : Result<List<TopicCategory>> = suspendCancellableCoroutine { cont ->
        topicsService.loadAllTopics(TopicCategoriesCallback(cont))
        // Drop pending service calls when the caller is cancelled
        cont.invokeOnCancellation{
            clearRequests()
        }
    }

    suspend fun fetchTopics(interests: InterestsPayload) : Result<List<Topic>> = suspendCancellableCoroutine { cont ->
        topicsService.postInterests(interests, TopicsCallback(cont))
        cont.invokeOnCancellation{
            clearRequests()
        }
    }

    /**
     * Both fetches use this, so cancelling either one calls cancelRequests on the same shared
     * service.
     */
    private fun clearRequests(){
        topicsService.cancelRequests()
    }

    private class TopicCategoriesCallback(private val cont: CancellableContinuation<Result<List<TopicCategory>>>) : ResponseCallback<MutableList<TopicCategory>> {
        override fun onSuccess(result: MutableList<TopicCategory>) {
            cont.resume(Success(result))
        }

        /**
         * Failure carries the service's message as it is, and no exception reaches the caller.
         */
        override fun onFailure(errMsg: String) {
            cont.resume(Failure(errMsg))
        }
    }

    /**
     * Same pattern as TopicCategoriesCallback, but for the topics returned after posting
     * interests.
     */
    private class TopicsCallback(private val cont: CancellableContinuation<Result<List<Topic>>>) :
        ResponseCallback<List<Topic>> {
        override fun onSuccess(result: List<Topic>) {
            cont.resume(Success(result))
        }

        override fun onFailure(errMsg: String) {
            cont.resume(Failure(errMsg))
        }

    }
}
