/*
 * STAND-IN for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served; disguised here as
 * bidding.*): only the members the app calls. No auction server can be reached, so every bid fetch
 * answers NO_BIDS and leaves the ad request as it was; the ad then loads as a plain one.
 */
package bidding;

import android.os.Handler;
import android.os.Looper;

/** The bids of one interstitial configuration and size (the auction's parameters, unused here). */
public class InterstitialBidUnit {
    public InterstitialBidUnit(String configId, int width, int height) {}

    /** Fetches bids for the request; the listener is told on the main thread. */
    public void fetchBids(Object adRequest, OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(BidResultCode.NO_BIDS));
    }
}
