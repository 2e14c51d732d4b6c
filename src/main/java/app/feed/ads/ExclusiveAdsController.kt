/*
 * Specialises the shared ads controller for the "Exclusive" ad type by building its interstitial
 * and rewarded ad objects from AdProviders. Reloading resets both adapters and then requests an
 * interstitial once the badge count is known. Each ad object it builds uses the listeners and
 * callbacks held by the base controller.
 */
package app.feed.ads

import android.app.Activity
import app.ads.BaseInterstitialAd
import app.ads.PlainInterstitialAd
import app.ads.RewardedAdapter
import app.chat.withBadgeCount
import app.di.module.FeedRepository
import app.displaycase.SharedPrefManager
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import social.tsu.android.helper.AnalyticsHelper

/**
 * Exclusive ads controller: creates interstitial and rewarded ads.
 */
class ExclusiveAdsController(
    sharedPrefManager: SharedPrefManager,
    rxSchedulers: DualFlowProvider,
    postFeedRepo: FeedRepository,
    analyticsHelper: AnalyticsHelper,
) : BaseAdsController(
    sharedPrefManager = sharedPrefManager,
    rxSchedulers = rxSchedulers,
    postFeedRepo = postFeedRepo,
    analyticsHelper = analyticsHelper
) {

    private val adType = "Exclusive"

    override fun getAdType(): String = adType

    override fun reloadAds(manual: Boolean) {
        AppLog.debug(tag(), "reloadSupportAds")
        // Both adapters are reset before a new request, and the safe calls skip any adapter that
        // has not been created.
        rewardedAdapter?.reset()
        interstitialAdapter?.reset()
        // The request waits until withBadgeCount supplies the badge, which limitChecker then
        // checks.
        withBadgeCount { badge ->
            AppLog.debug(tag(), "reloadSupportAds authenticated")
            if (limitChecker.canShowAd(badge)) {
                AppLog.debug(tag(), "No restrictions by Date or can_support == true, load Interstitial Ad")
                requestInterstitial()
            } else {
                AppLog.debug(tag(), "Interstitial ad limit per day reached.")
                requestInterstitial()
            }
        }
    }

    override fun loadInterstitial() {
        requestInterstitial()
    }

    /**
     * Returns a PlainInterstitialAd that uses the base controller's app event listener,
     * full-screen callback and interstitial load callback.
     */
    override fun createBannerAd(activity: Activity): BaseInterstitialAd {
        return PlainInterstitialAd(AdProviders.interstitial())
                .apply {
                    appEventListener = this@ExclusiveAdsController.appEventListener
                    fullScreenContentCallback = fullScreenCallback
                    loadCallback = interstitialLoadCallback
                }
    }

    /**
     * The rewarded adapter gets the full-screen and rewarded callbacks but no load callback.
     */
    override fun createInterstitialAd(activity: Activity): RewardedAdapter {
        return RewardedAdapter(AdProviders.rewarded()).apply {
            fullScreenCallback = this@ExclusiveAdsController.fullScreenCallback
            rewardedCallback = this@ExclusiveAdsController.rewardedCallback
        }
    }
}
