/*
 * Holds, for one promotion and one user, how many times it was shown.
 */
package social.tsu.android.network.model.promotions

data class LocalPromotionInfo(
    val localId: Int = 0,
    val promotionId: Int,
    val userId: Int,
    val shownCount: Int = 0
)
