/*
 * Keeps the comment screen's post in a MediatorLiveData fed by the feed repository, and turns each
 * comment action's call into its own LiveData that starts as Loading and later gets one Success or
 * Failure. Every subscription joins one CompositeDisposable, which onCleared disposes, so late
 * results are dropped.
 */
package commentactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.module.FeedRepository
import app.displaycase.CommentRepository
import app.network.api.CommentApi
import app.resource.Result
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.ReportCommentPayload
import social.tsu.android.network.model.TsuResponse

/**
 * The comment screen's post and what the user does to one comment: like, unlike, report (for a
 * 1-based reason) and delete; each answer is Success(true) or Failure with the server's message.
 */
class CommentActionsViewModel(
    private val feedRepository: FeedRepository,
    private val commentApi: CommentApi
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val post = MediatorLiveData<Post>()

    /** Fetches the post and follows its stored copy. */
    fun loadPost(postId: Long) {
        // The mediator copies each value the repository's LiveData emits, so later changes to the
        // stored post reach getPost observers while the mediator is observed.
        post.addSource(feedRepository.getPost(postId)) { post.value = it }
    }

    fun getPost(): LiveData<Post> = post

    fun likeComment(comment: Comment): LiveData<Result<Boolean>> = answer(commentApi.likeComment(comment.id))

    fun unlikeComment(comment: Comment): LiveData<Result<Boolean>> = answer(commentApi.unlikeComment(comment.id))

    fun deleteComment(comment: Comment): LiveData<Result<Boolean>> = answer(commentApi.deleteComment(comment.id))

    fun reportComment(comment: Comment, reason: Int): LiveData<Result<Boolean>> =
        answer(commentApi.reportComment(ReportCommentPayload(comment.id.toLong(), nature = reason)))

    private fun answer(call: Single<Response<TsuResponse>>): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>(Result.Loading())
        // postValue is needed because the callbacks run on the io thread. A response counts as
        // success only when the HTTP call succeeded, a body came back and its error flag is false;
        // otherwise the message comes from CommentRepository.errorMessage, and a thrown error
        // becomes Failure directly.
        disposables.add(call.subscribeOn(Schedulers.io()).subscribe({ response ->
            val body = response.body()
            result.postValue(
                if (response.isSuccessful && body != null && !body.error) Result.Success(true)
                else Result.Failure(CommentRepository.errorMessage(response, body))
            )
        }, { error -> result.postValue(Result.Failure(error)) }))
        return result
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
