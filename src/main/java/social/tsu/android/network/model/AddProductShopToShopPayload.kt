package social.tsu.android.network.model

/**
 * Copies a product of one shop into another shop; the names are the server's keys.
 */
data class AddProductShopToShopPayload(
    val product_shop_id: Int,
    val shop_id: Int,
    val provider_uuid: String
)
