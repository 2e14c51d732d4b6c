/*
 * Describes an optional resource attached to a message, and every field may be null.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class MessageResource(
    @field:Json("resource_type") val typeString: String?,
    @field:Json("resource_id") val resourceId: Int?,
    @field:Json("resource_images_url") val imagesUrl: List<String>?,
    @field:Json("resource_title") val resourceTitle: String?,
    @field:Json("icon_url") val iconUrl: String?,
    @field:Json("verified_status") val verifiedStatus: Int?,
) {
    /**
     * Recomputed on each read by matching typeString against each pubName; a null or unmatched
     * typeString falls back to NEW_MESSAGE.
     */
    val type: MessageResourceType
        get() = MessageResourceType.values().firstOrNull { it.pubName == typeString }
            ?: MessageResourceType.NEW_MESSAGE
}
