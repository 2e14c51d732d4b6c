package app.ui

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.UserSession
import app.displaycase.SharedPrefManager
import app.feed.ads.ExclusiveAdsController
import app.feed3.PostFeedDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import social.tsu.android.data.local.entity.Post

/**
 * Supports from the fullscreen feeds (backing a creator's post after watching a rewarded ad) and
 * the states those screens watch. The rewarded ad comes from ExclusiveAdsController (the ad
 * services are stand-ins, README). The server takes no supports, so a support is kept on the phone, in the post's support
 * count.
 */
class ProfileViewModel(private val postFeedDao: PostFeedDao, private val adsController: ExclusiveAdsController) : ViewModel() {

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

    /** Counts the support on the post. */
    suspend fun supportPostInBackground(post: Post) {
        val supported = post.copy(support_count = post.support_count + 1)
        withContext(Dispatchers.IO) { postFeedDao.updatePosts(supported) }
        likeState.value = supported
    }
}
