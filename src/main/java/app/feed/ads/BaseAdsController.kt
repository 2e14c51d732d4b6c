package app.feed.ads

import android.app.Activity
import app.ads.BaseInterstitialAd
import app.ads.RewardedAdapter
import app.di.module.FeedRepository
import app.displaycase.SharedPrefManager
import app.feed.nav.DualFlowProvider
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.admanager.AppEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import social.tsu.android.helper.AnalyticsHelper

/**
 * The full-screen ads that a support is watched through (the first commit's base of
 * ExclusiveAdsController, written): the subclass creates the interstitial and the rewarded ad of
 * the screen's activity and reloads them; [showAd] shows the rewarded ad, else the interstitial,
 * waiting for one to load when none is held.
 */
abstract class BaseAdsController(
    protected val sharedPrefManager: SharedPrefManager,
    protected val rxSchedulers: DualFlowProvider,
    protected val postFeedRepo: FeedRepository,
    protected val analyticsHelper: AnalyticsHelper,
) {

    protected var interstitialAdapter: BaseInterstitialAd? = null
    protected var rewardedAdapter: RewardedAdapter? = null
    protected var appEventListener: AppEventListener? = null
    protected val limitChecker = LimitChecker()

    private var activity: Activity? = null
    /** Waits for an ad to be shown; then the shown ad's reward or dismissal runs it. */
    private var waiting: (() -> Unit)? = null
    private var onDismissed: (() -> Unit)? = null

    protected val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            onDismissed?.invoke()
            onDismissed = null
            reloadAds(false)
        }
    }

    protected val interstitialLoadCallback = object : AdManagerInterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
            showWaiting()
        }
    }

    protected val rewardedCallback = object : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            showWaiting()
        }
    }

    abstract fun getAdType(): String

    abstract fun reloadAds(manual: Boolean)

    abstract fun loadInterstitial()

    protected abstract fun createBannerAd(activity: Activity): BaseInterstitialAd

    protected abstract fun createInterstitialAd(activity: Activity): RewardedAdapter

    protected fun tag(): String = javaClass.simpleName

    /** Shows an ad in that activity; [onWatched] runs once it has been watched. */
    fun showAd(activity: Activity, onWatched: () -> Unit) {
        if (this.activity !== activity) {
            this.activity = activity
            interstitialAdapter = createBannerAd(activity)
            rewardedAdapter = createInterstitialAd(activity)
        }
        waiting = onWatched
        if (!showWaiting()) reloadAds(true)
    }

    /** Loads the ads not yet held nor loading, the rewarded ad first. */
    protected fun requestInterstitial() {
        val activity = activity ?: return
        listOfNotNull(rewardedAdapter?.takeUnless { it.hasAd() }, interstitialAdapter?.takeUnless { it.hasAd() })
            .filterNot { it.isLoading() }
            .forEach { it.load(activity, AdManagerAdRequest.Builder().build()) }
    }

    private fun showWaiting(): Boolean {
        val activity = activity ?: return false
        val onWatched = waiting ?: return false
        val rewarded = rewardedAdapter
        val interstitial = interstitialAdapter
        when {
            rewarded?.hasAd() == true -> rewarded.show(activity) { onWatched() }
            interstitial?.hasAd() == true -> {
                onDismissed = onWatched
                interstitial.show(activity)
            }
            else -> return false
        }
        waiting = null
        return true
    }

    /** Whether the user may still be shown a support ad today. */
    inner class LimitChecker {
        fun canShowAd(userId: Int): Boolean = sharedPrefManager.canSupport(userId)
    }
}
