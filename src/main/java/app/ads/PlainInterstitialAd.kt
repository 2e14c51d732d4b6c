/*
 * A concrete interstitial that marks itself as loading and requests its ad unit directly. The
 * inherited internalCallback handles the results.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

open class PlainInterstitialAd(private val adUnit: String) : BaseInterstitialAd() {
    override fun requestAd(context: Context, adRequest: AdManagerAdRequest) {
        loading = true
        AdManagerInterstitialAd.load(context, adUnit, adRequest, internalCallback)
    }
}
