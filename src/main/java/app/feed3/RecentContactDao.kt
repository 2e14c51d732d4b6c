/*
 * Covers the recent_contacts and messages tables through Room. Contacts are listed newest first by
 * created_at, and messages are read per other user id, either as a count, a page or a stream.
 * saveContacts and removeContactAndOtherUser run their deletes and inserts in one transaction, so
 * the contact list is never left half-replaced.
 */
package app.feed3

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import app.chat.UserSession
import social.tsu.android.data.local.entity.RecentContact
import social.tsu.android.network.model.Message

@Dao
interface RecentContactDao {

    @Query("SELECT COUNT(*) FROM messages WHERE other_user_id = :userId AND unread = 1")
    fun observeUnreadCount(userId: Int): LiveData<Int>

    @Query("SELECT * FROM recent_contacts ORDER BY created_at DESC")
    fun getAll(): List<RecentContact>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg users: RecentContact)

    @Delete
    fun delete(vararg contacts: RecentContact)

    @Query("DELETE FROM recent_contacts WHERE other_user_id IN (:userIds)")
    fun deleteByUserIds(vararg userIds: Int)

    @Query("DELETE FROM recent_contacts")
    fun clear()

    /**
     * A null limit falls back to 20 rows through COALESCE.
     */
    @Query("SELECT * FROM recent_contacts ORDER BY created_at DESC LIMIT COALESCE(:limit, 20)")
    fun getRecentContacts(
        query: String?,
        limit: Int? = UserSession.ScreenDensityHelper.getPageSize()
    ): DataSource.Factory<Int, RecentContact>

    /**
     * limit is non-null here, so the COALESCE fallback to 20 never applies.
     */
    @Query("SELECT * FROM messages WHERE other_user_id = :userId ORDER BY created_at DESC LIMIT COALESCE(:limit, 20)")
    fun getMessagesPagingSource(userId: Int, limit: Int): DataSource.Factory<Int, Message>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(messages: List<Message>)

    /**
     * Messages come oldest first, capped at limit rows.
     */
    @Query("SELECT * FROM messages WHERE other_user_id = :userId ORDER BY created_at ASC LIMIT :limit")
    fun observeMessages(userId: Int, limit: Int): Flowable<Message>

    @Insert
    fun insertMessage(message: Message)

    @Transaction
    fun removeContactAndOtherUser(recentContact: RecentContact) {
        delete(recentContact)
        // Every contact row for the same other user is removed too, not just the given row.
        recentContact.otherUser?.id?.let { deleteByUserIds(it.toInt()) }
    }

    // Stores the contacts and deletes stored contacts whose users are not in the new list
    @Transaction
    fun saveContacts(list: List<RecentContact>, replace: Boolean) {
        if (replace) {
            // With replace set, the table is emptied first, so only the new list remains after the
            // insert.
            clear()
        }
        insertAll(*list.toTypedArray())
        // Ids are read back after the insert, so they cover both old rows and the rows just
        // written.
        val currentIds = getAll().map { it.otherUser?.id }.toHashSet()
        val newIds = list.map { it.otherUser?.id }.toHashSet()
        // Example: stored users {1, 2} and a new list of {2, 3}, without replace, give {1, 2, 3}
        // after the insert; user 1 is then removed, leaving {2, 3}.
        val idsToRemove = currentIds - newIds
        if (idsToRemove.isNotEmpty()) {
            // Null user ids are filtered out, so rows without a user id are never deleted here.
            deleteByUserIds(*idsToRemove.filterNotNull().toIntArray())
        }
    }
}
