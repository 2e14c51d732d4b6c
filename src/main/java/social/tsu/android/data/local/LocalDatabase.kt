/*
 * Builds the main Room database, stored as Tsu Database, which provides DAOs for feeds, recent
 * contacts, account switching, display cases, notifications and post views. A schema version
 * change drops and recreates its tables. getInstance keeps one instance per process, built from
 * the application context, so the Context a caller passes is not held.
 */
package social.tsu.android.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.feed3.DisplayCaseDao
import app.feed3.NotificationDao
import app.feed3.PostFeedDao
import app.feed3.PostViewDao
import app.feed3.RecentContactDao
import app.feed3.SwitchAccountDao

abstract class LocalDatabase : RoomDatabase() {
    abstract fun getPostDao(): PostFeedDao
    abstract fun getRecentContactDao(): RecentContactDao
    abstract fun getSwitchAccountDao(): SwitchAccountDao
    abstract fun getDisplayCaseDao(): DisplayCaseDao
    abstract fun getNotificationDao(): NotificationDao
    abstract fun getPostViewDao(): PostViewDao

    /**
     * Second name for getDisplayCaseDao, which returns the DAO that Room generates for the
     * abstract getter.
     */
    fun displayCaseDao(): DisplayCaseDao = getDisplayCaseDao()

    /**
     * Only the post feed rows are removed, and tables behind the other DAOs keep their data.
     */
    fun clearAllData() {
        getPostDao().deleteAllFeeds()
    }

    companion object{
        fun create(context: Context): LocalDatabase {
            return Room.databaseBuilder(
                    context,
                    LocalDatabase::class.java,
                    "Tsu Database"
            )
                .fallbackToDestructiveMigration()
                .build()
        }

        @Volatile
        private var instance: LocalDatabase? = null

        /**
         * The one database of the process, built on first use.
         */
        fun getInstance(context: Context): LocalDatabase =
            instance ?: synchronized(this) {
                instance ?: create(context.applicationContext).also { instance = it }
            }
    }
}
