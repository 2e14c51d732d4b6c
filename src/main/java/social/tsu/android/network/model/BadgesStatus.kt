/*
 * Lists the badge tiers; toLowerCase gives English-locale names, so GOLD becomes "gold".
 */
package social.tsu.android.network.model

import java.util.Locale

enum class BadgesStatus {
    GOLD,
    PLATINUM,
    DIAMOND,
    CHARITY;
    fun toLowerCase() = toString().lowercase(Locale.ENGLISH)
}
