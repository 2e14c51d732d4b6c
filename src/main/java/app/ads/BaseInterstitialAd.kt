/*
 * Holds at most one loaded interstitial and a loading flag. Subclasses start requests in requestAd
 * and pass internalCallback. That callback clears the flag, stores the ad, attaches the caller's
 * listeners and then forwards the result to loadCallback. Callers check hasAd, then call show, and
 * call reset to drop the ad.
 */
package app.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.admanager.AppEventListener

abstract class BaseInterstitialAd : AdProvider {

    protected var ad: AdManagerInterstitialAd? = null
    protected var loading = false

    /**
     * These are read only when a load finishes, so set them before the load completes.
     */
    var loadCallback: AdManagerInterstitialAdLoadCallback? = null
    var appEventListener: AppEventListener? = null
    var fullScreenContentCallback: FullScreenContentCallback? = null

    protected val internalCallback = object : AdManagerInterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            // The flag is cleared before forwarding, so loadCallback already sees isLoading as
            // false.
            loading = false
            loadCallback?.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
            super.onAdLoaded(interstitialAd)
            loading = false
            ad = interstitialAd
            // A listener assigned after this point is not applied to an ad that has already
            // loaded.
            ad?.setAppEventListener(appEventListener)
            ad?.setFullScreenContentCallback(fullScreenContentCallback)
            loadCallback?.onAdLoaded(interstitialAd)
        }
    }

    override fun isLoading() = loading

    override fun load(context: Context, state: Any) {
        // Other state types are ignored, and the loading flag stays as it was.
        if (state is AdManagerAdRequest) {
            requestAd(context, state)
        }
    }

    fun hasAd(): Boolean {
        return ad != null
    }

    /**
     * Clearing both makes hasAd and isLoading return false. A request still in flight will still
     * set ad through internalCallback.
     */
    fun reset() {
        ad = null
        loading = false
    }

    // Returns null when no ad has been loaded yet.
    fun show(activity: Activity): Unit? {
        return ad?.show(activity)
    }

    protected abstract fun requestAd(context: Context, adRequest: AdManagerAdRequest)
}
