/*
 * Holds one rewarded ad at a time. load sets a loading flag and calls RewardedAd.load with
 * internalCallback. That callback stores the ad, attaches fullScreenCallback, clears the flag and
 * forwards the result to rewardedCallback.
 */
package app.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdapter(private val adUnit: String) : AdProvider {

    private var rewardedAd: RewardedAd? = null
    private var loading = false

    /**
     * This is read when a load succeeds, so set it before loading.
     */
    var fullScreenCallback: FullScreenContentCallback? = null
    var rewardedCallback: RewardedAdLoadCallback? = null

    private val internalCallback = object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            // The caller is notified before loading is cleared, so isLoading still reads true
            // inside the failure handler.
            rewardedCallback?.onAdFailedToLoad(adError)
            loading = false
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            super.onAdLoaded(rewardedAd)
            this@RewardedAdapter.rewardedAd = rewardedAd
            this@RewardedAdapter.rewardedAd?.setFullScreenContentCallback(fullScreenCallback)
            loading = false
            // On success the flag is cleared before forwarding, so isLoading reads false in the
            // success handler.
            rewardedCallback?.onAdLoaded(rewardedAd)
        }
    }

    private fun loadAd(context: Context, request: AdManagerAdRequest) {
        loading = true
        RewardedAd.load(context, adUnit, request, internalCallback)
    }

    override fun isLoading() = loading

    override fun load(context: Context, state: Any) {
        if (state is AdManagerAdRequest) {
            loadAd(context, state)
        }
    }

    fun hasAd(): Boolean = rewardedAd != null

    /**
     * hasAd then returns false until another load succeeds.
     */
    fun reset() {
        rewardedAd = null
        loading = false
    }

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        // Does nothing when no ad is held.
        rewardedAd?.show(activity, listener)
    }
}
