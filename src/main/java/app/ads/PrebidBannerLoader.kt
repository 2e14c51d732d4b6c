/*
 * Runs a bid fetch for a fixed 300x250 banner, then hands the same request to the wrapped
 * AdLoader. The fetching flag covers the gap before the AdLoader reports that it is loading.
 */
package app.ads

import android.content.Context
import app.logging.AppLog
import bidding.BannerBidUnit
import bidding.BidResultCode
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class PrebidBannerLoader(val adLoader: AdLoader) : AdProvider {

    private val bidder = BannerBidUnit("YOUR_BANNER_CONFIG_ID", 300, 250)
    private var fetching = false

    /**
     * True from the start of the fetch until the handover, and then while the AdLoader is loading.
     */
    override fun isLoading() = adLoader.isLoading() || fetching

    override fun load(context: Context, state: Any) {
        if (state is AdManagerAdRequest) {
            fetching = true
            bidder.fetchBids(state) {
                onBidFetched(state, it)
            }
        }
    }

    private fun onBidFetched(state: Any, it: BidResultCode) {
        AppLog.debug("FeedAds", "Prebid Banner fetched with code $it")
        // The cast holds because load only passes AdManagerAdRequest states to fetchBids.
        adLoader.loadAd(state as AdManagerAdRequest)
        fetching = false
    }
}
