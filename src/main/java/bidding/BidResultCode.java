/*
 * STAND-IN for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served; disguised here as
 * bidding.*): only the members the app calls. No auction server can be reached, so every bid fetch
 * answers NO_BIDS and leaves the ad request as it was; the ad then loads as a plain one.
 */
package bidding;

/** The outcome of a bid fetch. */
public enum BidResultCode {
    NO_BIDS
}
