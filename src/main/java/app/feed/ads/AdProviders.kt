package app.feed.ads

/** The ad units of the full-screen ads (written: missing from the first commit). */
object AdProviders {
    fun interstitial(): String = "/tsu/interstitial"

    fun rewarded(): String = "/tsu/rewarded"
}
