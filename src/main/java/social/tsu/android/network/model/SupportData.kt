/*
 * Holds a support-eligibility response parsed by Moshi.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * canSupport has no default, so it must be supplied when constructing.
 */
data class SupportData(
    @Json(name = "message") val message: String? = null,
    @Json(name = "can_support") val canSupport: Boolean,
    @Json(name = "can_support_after") val canSupportAfter: Date? = null,
    @Json(name = "support_count") val supportCount: Int? = null
) {
    /**
     * Milliseconds since the epoch, or 0 when canSupportAfter is null.
     */
    val canSupportAfterEpochMilli: Long
        get() = canSupportAfter?.time ?: 0
}
