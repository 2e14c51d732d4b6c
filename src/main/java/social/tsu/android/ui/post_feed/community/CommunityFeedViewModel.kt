/*
 * Holds the community feed screen's state as LiveData that CommunityFeedFragment observes. Rx
 * requests for the community and for follow changes run on secondaryFlow and report on
 * primaryFlow; all of them are held in one CompositeDisposable that is cleared with the view
 * model. Posts come from PostFeedService and replace the whole COMMUNITY feed in the database. The
 * screen reads them back from there, so getPosts emits after every save or delete. Creating a post
 * runs as a coroutine and reloads the feed only when the server returns the post.
 */
package social.tsu.android.ui.post_feed.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.ui.PostViewTracker
import app.di.module.FeedRepository
import app.displaycase.ErrorMessages
import app.displaycase.ResponseCallback
import app.feed.model.BaseFeedViewModel
import app.feed.nav.DualFlowProvider
import app.feed.service.PostFeedService
import app.feed3.PostFeedDao
import app.network.api.CommunityApi
import app.network.api.FriendsApi
import app.network.api.PostCreateApi2
import app.chat.UserSession
import app.resource.Result
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import kotlinx.coroutines.launch
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource
import social.tsu.android.network.model.CommunityResponse
import social.tsu.android.network.model.CreateCommunityPostPayload
import social.tsu.android.network.model.CreatePostPayload
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.TsuResponse
import social.tsu.android.utils.extensions.runInBackground

/**
 * The community feed's state (CommunityFeedFragment): the community (CommunityApi.getCommunity),
 * its posts (PostFeedService.getCommunityFeed, kept in the COMMUNITY feed of the local database so
 * likes and deletions show at once) and the posts the user writes in it (PostCreateApi2.createGroupPost).
 */
class CommunityFeedViewModel(
    private val application: TsuApplication,
    feedRepository: FeedRepository,
    postViewTracker: PostViewTracker,
    private val communityApi: CommunityApi,
    private val postFeedService: PostFeedService,
    private val postCreateApi: PostCreateApi2,
    private val postFeedDao: PostFeedDao,
    private val schedulers: DualFlowProvider,
    private val friendsApi: FriendsApi
) : BaseFeedViewModel(feedRepository, postViewTracker) {

    /**
     * Collects the community and follow requests so onCleared can stop any that are still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set both by the fragment from its arguments and by loadGroup. A loaded community replaces
     * the one from the arguments.
     */
    val group = MutableLiveData<Group>()

    /**
     * Loading is set only by loadPosts. A failed loadGroup also reports here, so the screen shows
     * that error too.
     */
    val loadingState = MutableLiveData<Result<Boolean>>()

    /** Each post the user sends: Success(true) once it is in the feed, Success(false) when it awaits the admins. */
    val postState = MutableLiveData<Result<Boolean>>()

    override fun getViewSource(): PostViewSource = PostViewSource.GROUPS

    /**
     * Returns the whole COMMUNITY feed, not only one group's posts, so the fragment filters it by
     * group id.
     */
    fun getPosts(): LiveData<List<Post>> = postFeedDao.observeFeedSource(FeedSource.Type.COMMUNITY)

    /**
     * A successful response without a group leaves the current value unchanged. Only failures
     * touch loadingState.
     */
    fun loadGroup(groupId: Int) {
        disposables.add(communityApi.getCommunity(groupId)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                ErrorMessages.handleResultResponse(application, response,
                    ErrorMessages.responseCallback<CommunityResponse>(
                        { it.group?.let { loaded -> group.value = loaded } },
                        { loadingState.value = Result.Failure(Throwable(it)) }))
            }, { loadingState.value = Result.Failure(Throwable(ErrorMessages.fromThrowable(it, application))) }))
    }

    /** Loads the community's first page of posts in place of the posts shown before. */
    fun loadPosts(groupId: Int) {
        loadingState.value = Result.Loading()
        postFeedService.getCommunityFeed(groupId, null, object : ResponseCallback<PostFeedService.PostFeedResponse> {
            override fun onSuccess(data: PostFeedService.PostFeedResponse) {
                runInBackground {
                    // The old feed is deleted before the new page is saved, so posts from another
                    // community or an earlier load do not stay in it.
                    postFeedDao.deleteByFeedType(FeedSource.Type.COMMUNITY.ordinal)
                    postFeedDao.savePosts(data.posts, FeedSource.Type.COMMUNITY)
                    // postValue is used because this runs on a background thread. Success is
                    // posted after the save, so the empty notice sees the stored posts.
                    loadingState.postValue(Result.Success(true))
                }
            }

            override fun onFailure(message: String) {
                // A failed load also empties the COMMUNITY feed, so no stale posts stay under the
                // error.
                runInBackground { postFeedDao.deleteByFeedType(FeedSource.Type.COMMUNITY.ordinal) }
                loadingState.value = Result.Failure(Throwable(message))
            }
        })
    }

    fun createPost(groupId: Int, content: String) {
        postState.value = Result.Loading()
        viewModelScope.launch {
            try {
                // Without a session the token is an empty string, and the request is still sent.
                val token = UserSession.getCurrentSession()?.authToken.orEmpty()
                val post = postCreateApi.createGroupPost(
                    groupId, CreateCommunityPostPayload(CreatePostPayload(content)), token
                ).post
                // Example: when the response has no post, postState becomes Success(false) and no
                // reload runs, because the post is waiting for the admins.
                postState.value = Result.Success(post != null)
                if (post != null) loadPosts(groupId)
            } catch (t: Throwable) {
                // Any exception from the request, including a failed HTTP call, becomes a Failure
                // carrying the message from ErrorMessages.
                postState.value = Result.Failure(Throwable(ErrorMessages.fromThrowable(t, application)))
            }
        }
    }

    /** Follows the author [userId] of a post (UserFollowDialogAction): the server's message. */
    fun followUser(userId: Int): LiveData<Result<String>> = followRequest(friendsApi.followUser(userId))

    fun unfollowUser(userId: Int): LiveData<Result<String>> = followRequest(friendsApi.unfollowUser(userId))

    /**
     * Each call returns a new LiveData that starts as Loading and ends with the server's message
     * or a Failure. The caller observes it for that single request.
     */
    private fun followRequest(request: Single<Response<DataWrapper<TsuResponse>>>): LiveData<Result<String>> {
        val result = MutableLiveData<Result<String>>(Result.Loading())
        disposables.add(request
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({ response ->
                ErrorMessages.handleResultResponse(application, response, ErrorMessages.responseCallback<TsuResponse>(
                    { result.value = Result.Success(it.message) }, { result.value = Result.Failure(Throwable(it)) }))
            }, { result.value = Result.Failure(Throwable(ErrorMessages.fromThrowable(it, application))) }))
        return result
    }

    override fun onCleared() {
        // Disposes every request still in flight. Calling clear rather than dispose leaves the
        // CompositeDisposable usable.
        disposables.clear()
        super.onCleared()
    }
}
