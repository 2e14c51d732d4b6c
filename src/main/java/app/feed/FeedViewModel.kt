/*
 * Backs the main feed screen by passing loading, paging, filtering and refresh calls to the feed
 * repository, and by reading and writing display flags through a shared preference manager. The
 * lazy properties ask the repository for their objects on first access and keep them for the view
 * model's lifetime. sharedPrefManager is lateinit, so it must be assigned before any
 * preference-backed method runs, or those calls throw UninitializedPropertyAccessException.
 * refreshFeed chooses between an own-feed refresh and a main-feed refresh, and only the main-feed
 * path resets the mediator first.
 */
package app.feed

import androidx.lifecycle.LiveData

import app.common.ui.PostViewTracker
import app.di.module.FeedRepository
import app.displaycase.SharedPrefManager
import app.feed.model.BaseFeedViewModel
import app.resource.Result

import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostViewSource

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FeedViewModel constructor(
    postFeedRepo: FeedRepository,
    postViewHelper: PostViewTracker
) : BaseFeedViewModel(postFeedRepo, postViewHelper) {
    override fun getViewSource(): PostViewSource = PostViewSource.MAIN

    private val feedRepo: FeedRepository = postFeedRepo

    private var mainFeedSelected = false

    val loadingState: LiveData<Result<Boolean>> by lazy { feedRepo.getLoadingState() }
    val errorState: LiveData<Result<Boolean>> by lazy { feedRepo.getErrorState() }

    val feedMediator by lazy { feedRepo.getFeedMediator() }
    val timestampPager by lazy { feedRepo.getTimestampPager() }
    /**
     * The pager is built with the flag's value at first access, so setMainFeedSelected must be
     * called before this property is first read; later changes do not affect the pager already
     * built.
     */
    val postPager by lazy { feedRepo.getPostPager(isMainFeedSelected()) }

    lateinit var sharedPrefManager: SharedPrefManager

    fun getPosts() = feedRepo.getPosts()

    fun getPostsByCategory(isDelayedPostQuery: Boolean) =
        feedRepo.getPostsByCategory(isDelayedPostQuery)

    fun getPostsByFilter(showMainFeed: Boolean): LiveData<List<Post>> =
        feedRepo.getPostsByFilter(showMainFeed)

    fun isOnboardingShown() = sharedPrefManager.isOnboardingShown()
    fun isBannerShown() = sharedPrefManager.isBannerShown()

    fun isMainFeedSelected(): Boolean = mainFeedSelected
    fun setMainFeedSelected(boolean: Boolean) {
        mainFeedSelected = boolean
    }


    fun markFeedSeen() {
        sharedPrefManager.setFeedSeen(true)
    }

    fun isDailyCheckDue(): Boolean {
        val startDateStr = "01-09-2021"

        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

        // The parsed start date is midnight of that day in the default time zone, so the check
        // stays off until that instant.
        val startDate = simpleDateFormat.parse(startDateStr)

        // The daily check is not due before the start date
        if (Date().before(startDate)) return false

        val previousDateStr = sharedPrefManager.getLastDailyCheckDate()
        val currentDateStr = simpleDateFormat.format(Date())

        // Days are compared as formatted strings, so any saved day that differs from today,
        // earlier or later, makes the check due; saving today makes it false until the date string
        // changes.
        return previousDateStr == null || currentDateStr != previousDateStr
    }

    /**
     * The pattern must match the one in isDailyCheckDue, or the saved string would never equal
     * today's and the check would be due on every call.
     */
    fun saveCurrentDate() {
        val currentDateStr = SimpleDateFormat(
            "dd-MM-yyyy", Locale.getDefault()
        ).format(Date())
        sharedPrefManager.setLastDailyCheckDate(currentDateStr)
    }

    fun shouldShowOnboarding(): Boolean {
        val manager = sharedPrefManager
        // Onboarding also needs the enabled flag, plus neither the banner nor the onboarding to have
        // been shown already.
        return manager.isOnboardingEnabled() && !(manager.isBannerShown() || manager.isOnboardingShown())
    }

    fun shouldShowBanner(): Boolean {
        val manager = sharedPrefManager
        // Unlike shouldShowOnboarding, this ignores isBannerShown and only needs the banner
        // enabled and not dismissed.
        return manager.isBannerEnabled() && !manager.isBannerDismissed()
    }

    fun refreshFeed(clearCache: Boolean = false, forOwn: Boolean = false) {
        if (forOwn) {
            feedRepo.refreshOwnFeed(
                FeedSource.Type.MAIN,
                clearCache = clearCache
            )
        } else if (!forOwn) {
            // The main-feed path clears the mediator's state before asking for new data, while the
            // own-feed path leaves the mediator untouched; reading feedMediator here also creates
            // it if this is its first use.
            feedMediator.resetState()
            feedRepo.refreshFeed(
                FeedSource.Type.MAIN,
                clearCache = clearCache
            )
        }
    }

    fun clearFeedCache() {
        feedRepo.clearFeedCache()
    }

    fun clearSeenPosts() {
        sharedPrefManager.clearSeenPosts()
    }

    fun resetLastShownDate() {
        sharedPrefManager.resetLastShownDate()
    }

}
