package app.di.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.chat.UserSession
import app.displaycase.ResponseCallback
import app.feed.service.PostFeedService
import app.feed3.PostFeedDao
import app.network.api.BlockApi
import app.network.api.LikeApi
import app.resource.Result
import io.reactivex.schedulers.Schedulers
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.FeedSourcePostJoin
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.BlockUserPayload
import social.tsu.android.network.model.UnblockUserPayload
import social.tsu.android.utils.extensions.runInBackground

/**
 * The posts of the feeds as the screens read them: the stored posts of each feed (PostFeedDao),
 * paged and topped up from the server (PostFeedService) by the boundary callbacks of this package.
 * loadState reports the requests in flight; errorState their failures.
 */
class FeedRepository(
    private val postFeedService: PostFeedService,
    private val postFeedDao: PostFeedDao,
    private val blockApi: BlockApi,
    private val likeApi: LikeApi
) {

    private val loadState = MutableLiveData<Result<Boolean>>()

    private val errorState = MutableLiveData<Result<Boolean>>()

    private var retry: (() -> Unit)? = null

    private val mainFeedMediator by lazy {
        PostFeedPagedSource(postFeedService, postFeedDao, loadState) { retry = it }
    }

    private val mainFeedPager: LiveData<PagedList<Post>> by lazy {
        LivePagedListBuilder(postFeedDao.getFeedPagingSource(FeedSource.Type.MAIN), PAGE_SIZE)
            .setBoundaryCallback(mainFeedMediator)
            .build()
    }

    fun getLoadingState(): LiveData<Result<Boolean>> = loadState

    fun getErrorState(): LiveData<Result<Boolean>> = errorState

    fun getPostsLoadState(): LiveData<Result<Boolean>> = loadState

    fun getConnectionStatus(): LiveData<Result<Boolean>> = loadState

    /**
     * The boundary callback that loads the main feed page by page.
     */
    fun getFeedMediator(): PostFeedPagedSource = mainFeedMediator

    /**
     * The main feed, oldest joined first, paged from the stored posts.
     */
    fun getTimestampPager(): LiveData<PagedList<Post>> = mainFeedPager

    /**
     * The main feed, or else the video feed (loaded through the trending video feed while it is
     * empty).
     */
    fun getPostPager(isMainFeedSelected: Boolean): LiveData<PagedList<Post>> =
        if (isMainFeedSelected) {
            mainFeedPager
        } else {
            LivePagedListBuilder(postFeedDao.getFeedPagingSource(FeedSource.Type.VIDEO_FEED), PAGE_SIZE)
                .setBoundaryCallback(PostBoundaryCallback(postFeedService, postFeedDao, loadState, true) { retry = it })
                .build()
        }

    fun getPosts(): LiveData<List<Post>> = postFeedDao.observeFeedSource(FeedSource.Type.MAIN)

    fun getPostsByFilter(showMainFeed: Boolean): LiveData<List<Post>> =
        postFeedDao.observeFeedSource(if (showMainFeed) FeedSource.Type.MAIN else FeedSource.Type.VIDEO_FEED)

    /**
     * Loads the first page of the feed again; with clearCache the stored posts of that feed go first.
     */
    fun refreshFeed(type: FeedSource.Type, clearCache: Boolean = false) {
        if (type != FeedSource.Type.MAIN) {
            // Other feeds are loaded by their own boundary callbacks.
            refreshOwnFeed(type, clearCache)
            return
        }
        loadState.value = Result.Loading()
        postFeedService.getPostFeed(null, PAGE_SIZE, object : ResponseCallback<PostFeedService.PostFeedResponse> {
            override fun onSuccess(data: PostFeedService.PostFeedResponse) {
                runInBackground {
                    if (clearCache) {
                        postFeedDao.deleteByFeedType(type.ordinal)
                    }
                    postFeedDao.savePosts(data.posts, type)
                }
                latestPostId = data.posts.lastOrNull()?.id
                data.posts.forEach { postAuthors[it.id] = it.user_id }
                mainFeedMediator.resetState()
                // The next page starts at the server's cursor.
                mainFeedMediator.nextStartAt = data.nextCursor
                loadState.postValue(Result.Success(true))
            }

            override fun onFailure(message: String) {
                loadState.postValue(Result.Failure(Throwable(message)))
                errorState.postValue(Result.Failure(Throwable(message)))
            }
        })
    }

    /**
     * Refreshes the feed without resetting the paging of the main feed.
     */
    fun refreshOwnFeed(type: FeedSource.Type, clearCache: Boolean = false) {
        runInBackground {
            if (clearCache) {
                postFeedDao.deleteByFeedType(type.ordinal)
            }
        }
        retry?.invoke()
    }

    /**
     * Retries the last page request that failed.
     */
    fun refresh() {
        retry?.invoke()
    }

    fun clearFeedCache() {
        runInBackground {
            postFeedDao.resetFeeds()
        }
    }

    fun getPostById(postId: Long): LiveData<Post?> = postFeedDao.observePost(postId)

    fun isPostSaved(postId: Long): LiveData<Boolean> =
        Transformations.map(postFeedDao.observePost(postId)) { it != null }

    /**
     * The stored post, refreshed from the server; only values that exist are passed on.
     */
    fun getPost(postId: Long): LiveData<Post> {
        fetchPost(postId)
        val result = MediatorLiveData<Post>()
        result.addSource(postFeedDao.observePost(postId)) { post -> post?.let { result.value = it } }
        return result
    }

    /**
     * The post with this id (a list of it, or empty while unknown), fetched from the server into
     * the single-post feed.
     */
    fun getPostsById(postId: Long): LiveData<List<Post>> {
        fetchPost(postId)
        return Transformations.map(postFeedDao.observePost(postId)) { listOfNotNull(it) }
    }

    /**
     * The post with this slug (a list of it, or empty while unknown), fetched from the server into
     * the single-post feed.
     */
    fun getPostsBySlug(slug: String): LiveData<List<Post>> {
        loadState.value = Result.Loading()
        val result = MediatorLiveData<List<Post>>()
        val callback = singlePostCallback()
        postFeedService.getPostBySlug(slug, object : ResponseCallback<Post> {
            override fun onSuccess(data: Post) {
                callback.onSuccess(data)
                result.addSource(postFeedDao.observePost(data.id)) { post -> result.value = listOfNotNull(post) }
            }

            override fun onFailure(message: String) = callback.onFailure(message)
        })
        return result
    }

    /**
     * Puts a post the user just made at the top of the given feeds.
     */
    fun addToFeed(post: Post, types: Array<FeedSource.Type>, newPostTimestamp: Long) {
        runInBackground {
            postFeedDao.insertOrUpdatePosts(post)
            postFeedDao.insertFeedJoins(*types.map { type ->
                FeedSourcePostJoin(type, post.id, "", newPostTimestamp = newPostTimestamp)
            }.toTypedArray())
        }
    }

    /**
     * Takes a blocked user's posts out of the main feed.
     */
    fun removeUserPosts(userId: Int) {
        runInBackground {
            postFeedDao.deleteMainFeedPosts(userId)
        }
    }

    suspend fun saveVideosForFeed(
        sourceType: FeedSource.Type,
        targetType: FeedSource.Type,
        userId: Int?,
        extras: String = ""
    ) {
        postFeedDao.copyVideoPostsToFeed(sourceType, targetType, userId, extras)
    }

    /**
     * Reports a post to the moderators for the given reason (1-based); true when the report was
     * taken.
     */
    fun getVoteState(postId: Long, reason: Int): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>(Result.Loading())
        postFeedService.reportPost(postId, reason, object : ResponseCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                result.postValue(Result.Success(data))
            }

            override fun onFailure(message: String) {
                result.postValue(Result.Failure(Throwable(message)))
            }
        })
        return result
    }

    fun observeHashtagPosts(hashtag: String, page: Int): LiveData<List<Post>> =
        postFeedDao.getHashtagPosts(hashtag)

    fun pagedHashtagPosts(hashtag: String, page: Int): PagedList.BoundaryCallback<Post> =
        HashtagBoundaryCallback(hashtag, postFeedService, postFeedDao, PAGE_SIZE, page * PAGE_SIZE, loadState) {
            retry = it
        }

    /** The stored posts of [userId], newest first (the profile's grid). */
    fun observeUserPosts(userId: Int): LiveData<List<Post>> = postFeedDao.getUserPosts(userId)

    fun pagedUserPosts(userId: Int, page: Int = 0): PagedList.BoundaryCallback<Post> =
        userPosts.getOrPut(userId) {
            UserPostsBoundaryCallback(userId, postFeedService, postFeedDao, PAGE_SIZE, loadState) { retry = it }
        }

    /** Loads the first page of [userId]'s posts; [forceUpdate] asks the server even if some are stored. */
    fun loadUserPosts(userId: Int, forceUpdate: Boolean) {
        val paging = pagedUserPosts(userId) as UserPostsBoundaryCallback
        if (forceUpdate || postFeedDao.getUserPosts(userId).value.isNullOrEmpty()) paging.reload()
    }

    private val userPosts = HashMap<Int, UserPostsBoundaryCallback>()

    private fun fetchPost(postId: Long) {
        loadState.value = Result.Loading()
        postFeedService.getPost(postId, singlePostCallback())
    }

    private fun singlePostCallback() = object : ResponseCallback<Post> {
        override fun onSuccess(data: Post) {
            runInBackground {
                postFeedDao.savePosts(listOf(data), FeedSource.Type.SINGLE_POST)
            }
            loadState.postValue(Result.Success(true))
        }

        override fun onFailure(message: String) {
            loadState.postValue(Result.Failure(Throwable(message)))
        }
    }

    // ---- what the feed screens do with a post or its author (BaseFeedViewModel) ----

    private var latestPostId: Long? = null

    private val blockedUserIds: MutableSet<Int> = java.util.Collections.synchronizedSet(HashSet<Int>())

    private val postAuthors = HashMap<Long, Int>()

    /** The id of the last post of the main feed's first page, once it was loaded. */
    fun getLatestPostId(): Long? = latestPostId

    /** Whether the author of the post (one of the main feed's) was blocked by the user in this session. */
    fun isPostBlocked(postId: Long): Boolean = postAuthors[postId]?.let { it in blockedUserIds } == true

    /**
     * The main feed's stored posts; a delayed query (made after the feed was shown) reads the same
     * stored feed.
     */
    fun getPostsByCategory(isDelayedPostQuery: Boolean): LiveData<List<Post>> =
        postFeedDao.observeFeedSource(FeedSource.Type.MAIN)

    /** Blocks the user; their posts leave the main feed. Succeeds with the server's message. */
    fun getFeedLabel(userId: Int): LiveData<Result<String>> = blockRequest(userId, true)

    /** Unblocks the user. Succeeds with the server's message. */
    fun getSourceName(userId: Int): LiveData<Result<String>> = blockRequest(userId, false)

    /** Whether the post is not stored yet, so it can be saved. */
    fun observeCanSave(post: Post): LiveData<Boolean> =
        Transformations.map(postFeedDao.observePost(post.id)) { it == null }

    /** Whether the user likes the post, as stored. */
    fun observeLikeState(post: Post): LiveData<Boolean> =
        Transformations.map(postFeedDao.observePost(post.id)) { (it ?: post).has_liked == true }

    /**
     * Replaces the text of the user's post; the stored post takes the server's copy of it.
     */
    fun addComment(postId: Long, value: String): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>(Result.Loading())
        postFeedService.editPostContent(postId, value, object : ResponseCallback<Post> {
            override fun onSuccess(data: Post) {
                runInBackground { postFeedDao.insertOrUpdatePosts(data) }
                result.value = Result.Success(true)
            }

            override fun onFailure(message: String) {
                result.value = Result.Failure(Throwable(message))
            }
        })
        return result
    }

    /** Likes the post; the stored post takes the user's like and the server's like count. */
    fun like(post: Post): LiveData<Result<Boolean>> = likeRequest(post, true)

    /** Takes the user's like back; the stored post takes the new state and count. */
    fun unlike(post: Post): LiveData<Result<Boolean>> = likeRequest(post, false)

    private fun likeRequest(post: Post, like: Boolean): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>(Result.Loading())
        val request = if (like) likeApi.likePost(post.id) else likeApi.unlikePost(post.id)
        request.subscribeOn(Schedulers.io()).subscribe({ response ->
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val stored = postFeedDao.getPost(post.id) ?: post
                stored.has_liked = like
                stored.like_count = body.likeCount
                // The likes list (LikesListFragment) shows the user among the likers, or no longer.
                stored.like_list = listOfNotNull(UserSession.currentUser().takeIf { like }) +
                    stored.like_list.filter { it.id != UserSession.getUserId() }
                postFeedDao.updatePosts(stored)
                result.postValue(Result.Success(like))
            } else {
                result.postValue(Result.Failure(Throwable(body?.message ?: response.message())))
            }
        }, { error -> result.postValue(Result.Failure(error)) })
        return result
    }

    /** Deletes the post on the server, then from the stored feeds. */
    fun deletePost(postId: Long): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>(Result.Loading())
        postFeedService.deletePost(postId, object : ResponseCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                runInBackground { postFeedDao.deletePost(postId) }
                result.postValue(Result.Success(data))
            }

            override fun onFailure(message: String) {
                result.postValue(Result.Failure(Throwable(message)))
            }
        })
        return result
    }

    private fun blockRequest(userId: Int, block: Boolean): LiveData<Result<String>> {
        val result = MutableLiveData<Result<String>>(Result.Loading())
        val request = if (block) blockApi.blockUser(BlockUserPayload(userId))
            else blockApi.unblockUser(UnblockUserPayload(userId))
        request.subscribeOn(Schedulers.io()).subscribe({ response ->
            val body = response.body()
            if (response.isSuccessful && body != null && !body.error) {
                if (block) {
                    blockedUserIds.add(userId)
                    removeUserPosts(userId)
                } else {
                    blockedUserIds.remove(userId)
                }
                result.postValue(Result.Success(body.message))
            } else {
                result.postValue(Result.Failure(Throwable(body?.message ?: response.message())))
            }
        }, { error -> result.postValue(Result.Failure(error)) })
        return result
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
