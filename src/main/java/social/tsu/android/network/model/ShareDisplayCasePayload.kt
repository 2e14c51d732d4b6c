/*
 * Body for sharing a product or shop: the item's type and id plus the post to create.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class ShareDisplayCasePayload(
    @Json(name = "commercable_type") val commercableType: Type,
    @Json(name = "commercable_id") val commercableId: Long,
    val post: CreatePostPayload
) {
    enum class Type {
        Product,
        Shop
    }
}
