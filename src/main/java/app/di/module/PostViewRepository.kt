package app.di.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.displaycase.ResponseCallback
import app.feed.service.PostFeedService
import app.feed3.PostViewDao
import app.chat.UserSession
import social.tsu.android.data.local.entity.PostView

/**
 * Repository for managing post view data and syncing with backend services.
 * Handles storing post views locally, retrieving them, and synchronizing with external APIs.
 *
 * @param postViewsDao Data Access Object for post view entities.
 * @param postFeedService Network service for posting feed-related actions.
 */
class PostViewRepository(
    private val postViewsDao: PostViewDao,
    private val postFeedService: PostFeedService
) {

    /**
     * Persists a single given post view.
     *
     * @param postView The post view to store.
     */
    fun savePostView(postView: PostView) {
        postViewsDao.insert(postView)
    }

    /**
     * Retrieves post view by current user ID.
     *
     * @return  list of stored  PostViews
     */
    fun getPostViews(): List<PostView> {
        // With no current user id, this returns an empty list without querying the DAO.
        return UserSession.screenDensityHelper.currentUserId()
            ?.let { postViewsDao.getByFeedType(it) }
            ?: emptyList()
    }

    /**
     * Retrieves all unsynced post views of the current user for backend syncing.
     *
     * @return  list of unsynced post views
     */
    fun getUnsyncedPostViews(): List<PostView> {
        // A null user id gives an empty list, so callers that sync get nothing to send rather than
        // an error.
        return UserSession.screenDensityHelper.currentUserId()
            ?.let { postViewsDao.getUnsynced(it) }
            ?: emptyList()
    }

    /**
     * Stores a list of post views
     *
     * @param postViews The list of PostView entities to store.
     */
    fun storePostViews(postViews: List<PostView>) {
        // All items go to the DAO in one call. An empty list is passed through as is.
        postViewsDao.insertAll(postViews)
    }

    /**
     * Synchronizes post views  with the backend via the post feed service.
     *
     * @param postViews       List of post views to sync.
     * @param serviceCallback Callback to handle service response.
     */
    fun syncPostViews(postViews: List<PostView>, serviceCallback: ResponseCallback<Boolean>) {
        postFeedService.sendPostViews(postViews, serviceCallback)
    }

    /*
     * observe the total number of post views for the currently signed user
     *
     * @return LiveData of post view count
     */
    fun observePostViewCount(): LiveData<Int> {
        // switchMap drops the previous id's count source whenever the user id changes, so only the
        // current id's count reaches observers.
        return Transformations.switchMap(UserSession.screenDensityHelper.observeUserId()) { loadPostViews(it) }
    }

    private fun loadPostViews(userId: Int?): LiveData<Int> {
        // A null id maps to a fixed 0 rather than no value, so observers still get a count while
        // no user id is set.
        return userId?.let { postViewsDao.observeCount(it) } ?: MutableLiveData(0)
    }

}
