/*
 * Stores and reads the display_case rows through Room, grouped by an integer type. Reads come back
 * as LiveData, as plain lists, as a paging factory or as a single suspend lookup by type and
 * history. Inserts replace rows whose key already exists. syncItems chains getItemsByType,
 * deleteByIds and insertAll inside one transaction, so the delete and the reinsert succeed or roll
 * back together.
 */
package app.feed3

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import social.tsu.android.network.model.DisplayCaseItem

@Dao
interface DisplayCaseDao {

    @Query("SELECT * FROM display_case WHERE type = :type")
    fun observeItems(type: Int): LiveData<List<DisplayCaseItem>>

    @Query("SELECT * FROM display_case WHERE type = :type")
    fun getItemsByType(type: Int): List<DisplayCaseItem>

    @Query("DELETE FROM display_case WHERE id IN (:ids)")
    fun deleteByIds(ids: List<Long>)

    /**
     * Ordering by random_seed keeps the page order stable for as long as the stored seeds stay the
     * same.
     */
    @Query("SELECT * FROM display_case WHERE type = :type ORDER BY random_seed ASC")
    fun getPagingSource(
        type: Int,
        history: Boolean
    ): DataSource.Factory<Int, DisplayCaseItem>

    /**
     * REPLACE means a row with the same key is overwritten, which lets syncItems refresh items
     * that are still present.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<DisplayCaseItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: DisplayCaseItem): Long

    @Query("DELETE FROM display_case")
    fun clear()

    @Query("DELETE FROM display_case WHERE type = :type")
    fun deleteByType(type: Int)

    // Removes stored items of this type that are missing from the new list, then stores the new list
    @Transaction
    fun syncItems(type: Int, items: List<DisplayCaseItem>) {
        val existingIds = getItemsByType(type).map { it.id }
        val incomingIds = items.map { it.id }
        // List subtraction drops every existing id that appears in the incoming list. For example,
        // stored [1, 2, 3] and incoming [2, 3, 4] leave [1] to delete, and insertAll then rewrites
        // 2 and 3 and adds 4. An empty incoming list deletes every stored item of the type.
        val idsToDelete = existingIds - incomingIds
        // Null ids are dropped here because deleteByIds takes non-null Longs.
        deleteByIds(idsToDelete.filterNotNull())
        insertAll(items)
    }

    /**
     * LIMIT 1 returns only the first matching row even if several share the type and history.
     */
    @Query("SELECT * FROM display_case WHERE type = :type AND history = :history LIMIT 1")
    suspend fun fetchItemsPage(type: Int, history: String): DisplayCaseItem

    @Query("DELETE FROM display_case WHERE type = :type AND history = :history")
    fun deleteByTypeAndKey(type: Int, history: String)
}
