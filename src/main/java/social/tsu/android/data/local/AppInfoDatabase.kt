/*
 * Builds the Room database named tsu-app-info, which provides the promotions DAO and drops and
 * recreates its tables on a schema change instead of migrating. getInstance shares one instance
 * per process, while create builds a new one on each call.
 */
package social.tsu.android.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.feed3.PromotionsDao

abstract class AppInfoDatabase : RoomDatabase() {
    abstract fun getPromotionsDao(): PromotionsDao
    companion object{
        fun create(context: Context): AppInfoDatabase {
            return Room.databaseBuilder(
                    context,
                    AppInfoDatabase::class.java,
                    "tsu-app-info"
            )
                .fallbackToDestructiveMigration()
                .build()
        }

        @Volatile
        private var instance: AppInfoDatabase? = null

        /**
         * The one database of the process, built on first use.
         */
        fun getInstance(context: Context): AppInfoDatabase =
            instance ?: synchronized(this) {
                // Checked again under the lock so two threads that both passed the first null
                // check still build only one database.
                instance ?: create(context.applicationContext).also { instance = it }
            }
    }
}
