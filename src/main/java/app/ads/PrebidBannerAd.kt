/*
 * A banner that runs a bid fetch sized to its AdSize before it loads. It then passes the same
 * request object it gave the bidder to the base loadRequest.
 */
package app.ads

import android.content.Context
import app.logging.AppLog
import bidding.BannerBidUnit
import bidding.BidResultCode
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

class PrebidBannerAd(
    adUnit: String,
    adSize: AdSize,
    adViewLoaded: (AdManagerAdView) -> Unit
) : BannerAd(adUnit, adSize, adViewLoaded) {

    // Fetches bids first, then loads the banner with the enriched request.
    override fun load(context: Context) {
        val width = adSize.width
        val height = adSize.height
        AppLog.debug(logTag, "Prebid banner ${width}x${height} fetch started")
        // A new bid unit is built on every load call.
        val bidder = BannerBidUnit("YOUR_BANNER_CONFIG_ID", width, height)
        val request = AdManagerAdRequest.Builder().build()
        bidder.fetchBids(request) { onBidsFetched(context, request, it) }
    }

    private fun onBidsFetched(context: Context, request: AdManagerAdRequest, ignored: BidResultCode) {
        // The banner loads whatever result code arrives, so a failed bid fetch still leads to a
        // banner load.
        loadRequest(context, request)
    }
}
