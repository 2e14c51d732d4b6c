/*
 * Groups optional native and banner ads; get always returns true.
 */
package app.resource

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd

class AdBundle(val nativeAd: NativeAd? = null, val topBanner: AdManagerAdView? = null, var bottomBanner: AdManagerAdView? = null) :
    ValueProvider<Boolean> {

    /**
     * Destroys only the ads that are present; null slots are skipped.
     */
    fun destroy() {
        nativeAd?.destroy()
        topBanner?.destroy()
        bottomBanner?.destroy()
    }

    override fun get(): Boolean {
        return true
    }
}
