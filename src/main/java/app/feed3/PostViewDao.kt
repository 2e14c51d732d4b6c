/*
 * Reads and inserts post_views rows, which carry a synced flag and a feed type. Unsynced views can
 * be counted or listed per feed type, and inserts skip rows that clash with stored keys.
 */
package app.feed3

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import social.tsu.android.data.local.entity.PostView

@Dao
interface PostViewDao {

    /**
     * Counts only rows with synced = 0, and the LiveData updates as the table changes.
     */
    @Query("SELECT COUNT(*) FROM post_views WHERE synced = 0 AND feed_type = :feedType")
    fun observeCount(feedType: Int): LiveData<Int>

    @Query("SELECT * FROM post_views WHERE synced = 0 AND feed_type = :feedType")
    fun getUnsynced(feedType: Int): List<PostView>

    @Query("SELECT * FROM post_views WHERE feed_type = :feedType")
    fun getByFeedType(feedType: Int): List<PostView>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(view: PostView)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(views: List<PostView>)
}
