package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * Adds a product, named by its provider's UUID, to a shop's display case.
 */
data class AddDisplayCaseItemRequest(
    @Json(name = "shop_id") val shopId: Int,
    @Json(name = "provider_uuid") val providerUUID: String
)
