package app.di2

import app.feed3.PromotionsDao
import social.tsu.android.data.local.AppInfoDatabase

/**
 * The DAOs of the app-information database (PromotionsDaoFactory).
 */
class DatabaseModule {

    fun promotionsDao(database: AppInfoDatabase): PromotionsDao = database.getPromotionsDao()
}
