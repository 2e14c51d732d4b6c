package social.tsu.android.network.model.promotions

/**
 * The promotions the server offers now.
 */
data class PromotionsResponse(
    val data: List<Promotion> = emptyList(),
    val error: Boolean = false,
    val message: String? = null
)
