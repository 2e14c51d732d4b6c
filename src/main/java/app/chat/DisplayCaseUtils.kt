/*
 * Holds process-wide display-case settings in mutable fields set by its setters, and builds a
 * product URL for an item.
 */
package app.chat

import social.tsu.android.network.model.Badges
import social.tsu.android.network.model.DisplayCaseItem

object DisplayCaseUtils {

    /** The object itself, for the callers that reach it through instance, as Java does. */
    val instance: DisplayCaseUtils get() = this
    /**
     * These fields are plain vars, shared by every caller for the life of the process.
     */
    private var enabled: Boolean = false
    private var badges: List<Badges>? = null
    private var badgeCount: Int = 0

    /**
     * The URL is built from item.providerUUID and the tag. A null tag is replaced by a fixed
     * literal.
     */
    fun buildAmazonLink(item: DisplayCaseItem, tag: String?): String {
        val safeTag = tag ?: "YOUR_ASSOCIATE_TAG"
        return String.format(
            "https://www.amazon.com/dp/%s?tag=%s&linkCode=as3",
            item.providerUUID,
            safeTag
        )
    }

    fun isEnabled(): Boolean = enabled
    fun getBadges(): List<Badges>? = badges
    fun getBadgeCount(): Int = badgeCount
    /**
     * Returns false for null and for any value other than 1 or 2.
     */
    fun isTypeOneOrTwo(value: Int?): Boolean = value == 1 || value == 2
    fun setLabel(ignored: String) {
        // The value is not stored.
    }
    fun setEnabled(value: Boolean) {
        enabled = value
    }
    fun setBadges(value: List<Badges>?) {
        badges = value
    }
    fun setBadgeCount(value: Int) {
        badgeCount = value
    }
}
