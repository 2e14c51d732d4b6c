package userlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.api.PostsApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import resource.ViewState
import social.tsu.android.data.local.models.UserBaseInfo

/**
 * The users who like one post: the list the post already carries, or the full list loaded from
 * the server by the post's id.
 */
class LikesViewModel(private val postsApi: PostsApi) {

    private val state = MutableLiveData<ViewState<List<UserBaseInfo>>>()

    private val message = MutableLiveData<String?>()

    private val disposables = CompositeDisposable()

    private var postId: Long = -1

    val listState: LiveData<ViewState<List<UserBaseInfo>>>
        get() = state

    /** A message about a like of the listed post that changed. */
    val likeMessage: LiveData<String?>
        get() = message

    fun setPostId(postId: Long) {
        this.postId = postId
    }

    /** Loads the users who like the post set by setPostId. */
    fun load() {
        state.value = ViewState.Loading
        disposables.add(
            postsApi.getPostLikes(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val body = response.body()
                    if (response.isSuccessful && body != null && !body.error) {
                        state.value = ViewState.Result(body.data)
                    } else {
                        state.value = ViewState.Error(Throwable(body?.message ?: response.message()))
                    }
                }, { error -> state.value = ViewState.Error(error) })
        )
    }

    /** Shows the given users as the post's likes. */
    fun showLikeList(likes: List<UserBaseInfo>) {
        state.value = ViewState.Result(likes)
    }
}
