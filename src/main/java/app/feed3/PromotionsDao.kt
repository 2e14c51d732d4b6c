/*
 * Declares suspend storage operations for promotions and adds two default methods built from them.
 * refreshUserPromotionsInfo records a LocalPromotionInfo for each promotion fetched for a user.
 * upsertPromotions stores the active, Android-available promotions and then calls
 * deletePromotionsNotIn with their ids.
 */
package app.feed3

import social.tsu.android.network.model.promotions.LocalPromotionInfo
import social.tsu.android.network.model.promotions.Promotion

interface PromotionsDao {

    suspend fun deletePromotionsNotIn(promIds: List<Int>)

    suspend fun fetchUserPromotions(userId: Int): List<Promotion>

    suspend fun getCachedPromotions(userId: Int): List<Promotion>

    suspend fun deletePromotion(promotion: Promotion)

    suspend fun deleteUserPromotions(userId: Int)

    suspend fun updatePromotionStatus(userId: Int, status: Int)

    suspend fun insertPromotions(promotions: List<Promotion>)

    suspend fun insertPromotion(promotion: Promotion): Long

    suspend fun insertLocalPromotionInfos(list: List<LocalPromotionInfo>)

    suspend fun refreshUserPromotionsInfo(userId: Int) {
        fetchUserPromotions(userId).map { LocalPromotionInfo(0, it.id, userId) }.let {
            insertLocalPromotionInfos(it)
        }
    }

    suspend fun upsertPromotions(promotions: List<Promotion>) {
        val availablePromotions = promotions
            .filter { it.active && it.isAndroidAvailable() }
            .onEach {
                val insertResult = insertPromotion(it)
                // A result of -1 makes this promotion be deleted, yet its id still remains in
                // availablePromotions.
                if (insertResult == -1L) {
                    deletePromotion(it)
                }
            }
        // This runs after all inserts, and it receives only ids from the filtered list, so
        // inactive or non-Android promotions are never among the ids kept.
        deletePromotionsNotIn(availablePromotions.map { it.id })
    }
}
