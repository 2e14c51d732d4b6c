package app.di

import app.feed.ads.ExclusiveAdsController

/** The full-screen ads of the supports in the fullscreen feeds (ProfileViewModel). */
fun ApplicationGraph.exclusiveAdsController(): ExclusiveAdsController = single("ExclusiveAdsController") {
    ExclusiveAdsController(sharedPrefManager(), dualFlowProvider(), feedRepository(), analyticsHelper())
}
