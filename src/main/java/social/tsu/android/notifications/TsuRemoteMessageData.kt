/*
 * Holds a push message's payload, with Gson filling the snake-case fields, and derives the
 * notification type from topic.
 */
package social.tsu.android.notifications

import com.google.gson.annotations.SerializedName

import social.tsu.android.data.local.entity.TsuNotificationResource
import social.tsu.android.data.local.models.TsuNotificationType

class TsuRemoteMessageData {
    @SerializedName("stream_id")
    var streamId: Int? = null

    @SerializedName("stream_name")
    var streamName: String? = null

    var topic: String? = null

    var resource: TsuNotificationResource? = null

    /**
     * Uses the first type whose key equals topic; a null or unknown topic yields UNKNOWN.
     */
    val type: TsuNotificationType
        get() = TsuNotificationType.values().firstOrNull { it.key == topic } ?: TsuNotificationType.UNKNOWN
}
