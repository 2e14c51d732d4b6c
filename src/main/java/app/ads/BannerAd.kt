/*
 * Creates a fresh AdManagerAdView for each load and sets its size and unit. The view goes to
 * adViewLoaded only after it loads successfully; a failure is only logged. Subclasses call
 * loadRequest with their own request.
 */
package app.ads

import android.content.Context
import app.logging.AppLog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

open class BannerAd(
    private val adUnit: String,
    protected val adSize: AdSize,
    private val adViewLoaded: (AdManagerAdView) -> Unit
) {

    /**
     * Takes the runtime class name, so logs from subclasses carry the subclass name.
     */
    protected val logTag = javaClass.simpleName

    open fun load(activity: Context) {
        loadRequest(activity, AdManagerAdRequest.Builder().build())
    }

    protected fun loadRequest(context: Context, adRequest: AdManagerAdRequest) {
        // Each call makes a new view, so a repeated load never reuses an earlier one.
        val adView = AdManagerAdView(context)
        adView.setAdSize(adSize)
        adView.setAdUnitId(adUnit)
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                AppLog.error(logTag, "Banner failed to load: " + adError.message)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                adViewLoaded(adView)
            }
        })
        // Size, unit and listener are all set before loadAd, so the callbacks are in place when
        // results arrive.
        adView.loadAd(adRequest)
    }
}
