/*
 * An interstitial that fetches bids before calling the inherited requestAd. isLoading covers both
 * the bid fetch and the ad load.
 */
package app.ads

import android.content.Context
import app.logging.AppLog
import bidding.BidResultCode
import bidding.InterstitialBidUnit
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class PrebidInterstitialAd(adUnit: String) : PlainInterstitialAd(adUnit) {

    private val bidder = InterstitialBidUnit("YOUR_INTERSTITIAL_CONFIG_ID", 30, 30)
    private var fetching = false

    override fun isLoading() = loading || fetching

    override fun load(context: Context, state: Any) {
        // Unlike the base load, this passes any state to the bidder and checks its type only in
        // the callback.
        fetching = true
        bidder.fetchBids(state) {
            onBidFetched(state, context, it)
        }
    }

    private fun onBidFetched(state: Any, context: Context, it: BidResultCode) {
        AppLog.debug("FeedAds", "Prebid Interstitial fetched with code $it")
        if (state is AdManagerAdRequest) requestAd(context, state)
        // requestAd sets loading first, so isLoading stays true across the handover.
        fetching = false
    }
}
