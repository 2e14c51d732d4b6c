package app.ui

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.UserSession
import app.displaycase.ErrorMessages
import app.displaycase.SharedPrefManager
import app.feed.service.FollowingService
import app.feed.ads.ExclusiveAdsController
import app.feed3.PostFeedDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.SupportData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Supports from the fullscreen feeds (backing a creator's post after watching a rewarded ad) and
 * the states those screens watch. The rewarded ad comes from ExclusiveAdsController (the ad
 * services are stand-ins, README). A support goes to the server (FollowingService); the stored post takes
 * its new support count, and the preferences the user's supports (the day's count, the supported posts).
 */
class ProfileViewModel(
    private val postFeedDao: PostFeedDao, private val adsController: ExclusiveAdsController,
    private val followingService: FollowingService
) : ViewModel() {

    /** Set after construction (ProfileViewModelInjector). */
    lateinit var sharedPrefManager: SharedPrefManager

    private val likeState = MutableLiveData<Post?>()
    private val shareState = MutableLiveData<Post?>()
    private val profilePictureState = MutableLiveData(false)
    private val followingState = MutableLiveData(false)

    /** A post whose supports or likes changed, as it now stands. */
    fun getLikeState(): LiveData<Post?> = likeState

    /** A post whose shares changed, as it now stands. */
    fun getShareState(): LiveData<Post?> = shareState

    fun getProfilePictureState(): LiveData<Boolean> = profilePictureState

    fun getFollowingState(): LiveData<Boolean> = followingState

    /** Forgets the one-time states, so a screen coming back does not act on them again. */
    fun refresh() {
        profilePictureState.value = false
        followingState.value = false
    }

    /** Supports need a signed-in user. */
    fun canSupport(): Boolean = UserSession.isLoggedIn()

    fun canSupportExclusive(): Boolean = canSupport()

    /** Shows the rewarded ad of a support, then [onWatched]. */
    fun showSupport(activity: Activity, post: Post, onWatched: () -> Unit) = adsController.showAd(activity, onWatched)

    /** Supports the post on the server; a refused support changes nothing. */
    suspend fun supportPostInBackground(post: Post) {
        val data = suspendCoroutine<SupportData?> { done ->
            followingService.supportPost(post.originalPostId, ErrorMessages.responseCallback({ done.resume(it) }, { done.resume(null) }))
        } ?: return
        UserSession.getUserId()?.let { sharedPrefManager.saveSupport(it, post.originalPostId) }
        val supported = post.copy(support_count = data.supportCount ?: (post.support_count + 1))
        withContext(Dispatchers.IO) { postFeedDao.updatePosts(supported) }
        likeState.value = supported
    }
}
