/*
 * Carries a shop id, provider UUID and description, all required, under snake_case JSON keys.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class AddCustomDescriptionPayload(
    @Json(name = "shop_id")
    val shopId: Int,
    @Json(name = "provider_uuid")
    val providerId: String,
    @Json(name = "description")
    val description: String
)
