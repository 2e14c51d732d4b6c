package app.displaycase

import android.os.Handler
import android.os.Looper
import app.di.retrofit
import app.network.api.CommentApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.CommentDTO
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.ReportCommentPayload
import social.tsu.android.network.model.TsuResponse

/**
 * The comments of a post and their replies, over [CommentApi]; each answer goes to the [view]
 * on the main thread, a failure as the server's message through [CommentView.onSearchError].
 */
class CommentRepository(application: TsuApplication, private val view: CommentView) : PostActionService() {

    override val tag: String = CommentRepository::class.java.simpleName

    override val disposables = CompositeDisposable()

    private val api: CommentApi = application.appComponent().retrofit().create(CommentApi::class.java)

    /** The comments of the post since the timestamp. */
    override fun setLike(postId: Long, type: Long) {
        call(api.getCommentsSince(postId, type)) { view.showComments(it) }
    }

    /** All the comments of the post. */
    override fun delete(postId: Long) {
        call(api.getCommentsSince(postId, 0)) { view.showComments(it) }
    }

    /** The server has no way to change a comment's text. */
    override fun editComment(comment: Comment, report: String) {
        view.onSearchError("A comment can't be edited.")
    }

    /** Posts a comment on the post; the view puts it at the top. */
    override fun updateText(postId: Long, updatedText: String) {
        call(api.postComment(postId, CommentDTO(updatedText))) { view.removeComment(it) }
    }

    /** Reports the comment (itemId) for the reason (type, 1-based). */
    override fun reportItem(itemId: Long, reasonId: Long, type: Int) {
        disposables.add(api.reportComment(ReportCommentPayload(itemId, nature = type)).subscribeOn(Schedulers.io()).subscribe({ response ->
            val body = response.body()
            if (!response.isSuccessful || body == null || body.error) main.post { view.onSearchError(errorMessage(response, body)) }
        }, { error -> main.post { view.onSearchError(error.message ?: "") } }))
    }

    /** The next page of the post's comments, after the comment with that id. */
    override fun setReaction(postId: Long, type: Int) {
        call(api.getMorePostComments(postId, type)) { view.showMoreComments(it) }
    }

    /** The first replies of the comment. */
    fun loadReplies(commentId: Long) {
        call(api.getPostCommentsReply(commentId)) { view.showCommentsPage(it, commentId) }
    }

    /** count more replies of the comment, older than the reply lastId. */
    fun loadMoreReplies(commentId: Long, lastId: Long, count: Int) {
        call(api.getReplies(commentId, count, lastId)) { view.showCommentsRange(it, commentId, lastId) }
    }

    /** Posts a reply to the comment. */
    fun postReply(commentId: Long, text: String) {
        call(api.postReply(commentId, CommentDTO(text))) { view.showComment(it) }
    }

    private fun <T> call(single: Single<Response<DataWrapper<T>>>, onSuccess: (T) -> Unit) {
        disposables.add(single.subscribeOn(Schedulers.io()).subscribe({ response ->
            val body = response.body()
            main.post {
                if (response.isSuccessful && body != null && !body.error) {
                    onSuccess(body.data)
                } else {
                    view.onSearchError(errorMessage(response, body))
                }
            }
        }, { error -> main.post { view.onSearchError(error.message ?: "") } }))
    }

    companion object {
        private val main = Handler(Looper.getMainLooper())

        /** The server's message of a refused request. */
        fun errorMessage(response: Response<*>, body: Any?): String =
            (body as? DataWrapper<*>)?.message ?: (body as? TsuResponse)?.message?.takeIf { it.isNotEmpty() }
                ?: response.errorBody()?.string()?.let { text ->
                    Regex("\"message\"\\s*:\\s*\"([^\"]*)\"").find(text)?.groupValues?.get(1)
                } ?: "Error ${response.code()}"
    }
}
