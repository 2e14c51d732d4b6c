package social.tsu.android.data.local.entity

import com.google.gson.annotations.SerializedName
import java.util.UUID
import social.tsu.android.data.local.models.TsuNotificationType

/**
 * A notification as the server sends it and as the `TsuNotification` table stores it; dbId is the
 * local key (see app.feed3.NotificationDaoImpl).
 */
class TsuNotification {
    /**
     * The local key: a server notification's is its id (stored again, it replaces its row, as the
     * tabs' lists page the feed each from its own end); one made on the device (id 0) gets its own.
     */
    var dbId: String? = null
        get() = field ?: (if (id != 0) id.toString() else UUID.randomUUID().toString()).also { field = it }

    var id: Int = 0

    var category: String? = null

    /** The category named by [category] unless set. */
    var categoryType: TsuNotificationCategory? = null
        get() = field ?: TsuNotificationCategory.values().find { it.key == category }

    var type: String? = null

    /** The type named by [type] unless set. */
    var notificationType: TsuNotificationType? = null
        get() = field ?: TsuNotificationType.values().find { it.key == type }

    var timestamp: Long? = null

    @SerializedName("action_user_id")
    var actionUserId: Long? = null

    @SerializedName("read_at")
    var readAt: Long? = null

    @SerializedName("seen_at")
    var seenAt: Long? = null

    var message: String? = null

    @SerializedName("marked_message")
    var markedMessage: String? = null

    @SerializedName("picture_url")
    var pictureUrl: String? = null

    var resource: TsuNotificationResource? = null

    var extra: Extra? = null
}
