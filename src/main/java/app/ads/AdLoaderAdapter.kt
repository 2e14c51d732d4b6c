/*
 * Wraps a Google Mobile Ads AdLoader so it can be used as an AdProvider, passing load status and
 * load calls through.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class AdLoaderAdapter(private val adLoader: AdLoader) : AdProvider {
    override fun isLoading() = adLoader.isLoading()
    override fun load(context: Context, state: Any) {
        // Any state that is not an AdManagerAdRequest is ignored and nothing loads.
        if (state is AdManagerAdRequest) {
            adLoader.loadAd(state)
        }
    }
}
