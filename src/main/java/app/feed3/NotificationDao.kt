/*
 * Room DAO over the local notification table and the subscription-topic table. Writes replace rows
 * on key conflict, and saveSubscriptions turns the server's grouped topics into rows inside one
 * transaction. The paged queries hand DataSource factories, newest first, to paging lists split by
 * notification type, and single-row updates mark a notification seen or read by its dbId.
 */
package app.feed3

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.entity.TsuSubscriptionTopic
import social.tsu.android.data.local.models.TsuNotificationSubscriptions
import social.tsu.android.data.local.models.TsuNotificationType

/**
 * The notifications and notification-subscription topics stored on the device; NotificationDaoImpl
 * implements it.
 */
@Dao
interface NotificationDao {

    /**
     * REPLACE means a notification whose primary key is already stored overwrites the old row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotifications(vararg notifications: TsuNotification)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotificationList(notifications: List<TsuNotification>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSubscriptionTopics(vararg topics: TsuSubscriptionTopic)

    @Delete
    fun deleteNotification(notification: TsuNotification)

    /**
     * Stores every topic the server reports, each under the category it came in.
     */
    @Transaction
    fun saveSubscriptions(subscriptions: TsuNotificationSubscriptions) {
        // onEach writes the category into each topic object and returns the same list, so flatMap
        // yields every topic already tagged; e.g. two responses with 3 and 2 topics give 5 rows.
        val topics = subscriptions.subscriptions.flatMap { response ->
            response.topics.onEach { it.category = response.category }
        }
        // The spread passes all topics to one insert call; an empty subscription list inserts
        // nothing.
        insertSubscriptionTopics(*topics.toTypedArray())
    }

    @Query("UPDATE tsunotification SET seenAt =:seenAt WHERE dbId=:id")
    fun updateSeenAt(id: String, seenAt: Long)

    @Query("UPDATE tsunotification SET readAt =:readAt WHERE dbId=:id")
    fun updateReadAt(id: String, readAt: Long)

    /**
     * Removes only the given user's notifications of that one type; other types from the same user
     * stay.
     */
    @Query("DELETE FROM tsunotification WHERE actionUserId=:userId AND notificationType=:notificationType")
    fun deleteNotificationsFrom(userId: Int, notificationType: TsuNotificationType)

    @Query("DELETE FROM tsunotification")
    fun deleteAllNotifications()

    /**
     * In SQL a NULL type compares neither equal nor unequal, so a row with no type survives both
     * this and deleteFriendRequests.
     */
    @Query("DELETE FROM tsunotification WHERE type != 'new_friend_request'")
    fun deleteNonFriendRequests()

    @Query("DELETE FROM tsunotification WHERE type = 'new_friend_request'")
    fun deleteFriendRequests()

    /**
     * The remaining notifications, those that are neither friend requests nor new followers.
     */
    @Query("SELECT * FROM TsuNotification WHERE type != 'new_friend_request' AND type != 'new_follower' ORDER BY timestamp DESC")
    fun pagedOtherNotifications(): DataSource.Factory<Int, TsuNotification>

    @Query("SELECT * FROM TsuNotification WHERE type = 'new_friend_request' ORDER BY timestamp DESC")
    fun pagedFriendRequests(): DataSource.Factory<Int, TsuNotification>

    @Query("SELECT * FROM TsuNotification WHERE type = 'new_follower' ORDER BY timestamp DESC")
    fun pagedFollowerNotifications(): DataSource.Factory<Int, TsuNotification>

    @Query("SELECT * FROM TsuNotification ORDER BY timestamp DESC")
    fun pagedNotifications(): DataSource.Factory<Int, TsuNotification>

    @Query("SELECT * FROM TsuSubscriptionTopic ORDER BY category ASC, description ASC")
    fun pagedSubscriptionTopics(): DataSource.Factory<Int, TsuSubscriptionTopic>

    @Query("SELECT * FROM TsuSubscriptionTopic ORDER BY category ASC, description ASC")
    fun getSubscriptionTopics(): List<TsuSubscriptionTopic>

    /**
     * Null when the table is empty.
     */
    @Query("SELECT * FROM tsunotification ORDER BY timestamp DESC LIMIT 1")
    fun getLatestNotification(): TsuNotification?

    @Query("SELECT * FROM tsunotification WHERE seenAt IS NULL")
    fun getUnseenNotifications(): List<TsuNotification>
}
