/*
 * Holds one page of notifications together with unread and unseen counts, a timestamp, a count
 * limit and a cursor. Every field is nullable, so keys missing from the JSON stay null.
 */
package social.tsu.android.network.model

import com.google.gson.annotations.SerializedName
import social.tsu.android.data.local.entity.TsuNotification

data class NotificationFeedResponse(
  @field:SerializedName("unread_count") var unreadCount: Int? = null,
  @field:SerializedName("unseen_count") var unseenCount: Int? = null,
  var timestamp: Long? = null,
  var notifications: List<TsuNotification>? = null,
  @field:SerializedName("count_limit") var countLimit: Int? = null,
  var cursor: String? = null
)
