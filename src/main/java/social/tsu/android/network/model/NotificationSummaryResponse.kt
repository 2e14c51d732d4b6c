/*
 * Carries the same counts, timestamp, count limit and cursor as the feed response. Its
 * notifications come grouped in a NotificationSummary rather than as one flat list.
 */
package social.tsu.android.network.model

import com.google.gson.annotations.SerializedName

data class NotificationSummaryResponse(
  @field:SerializedName("unread_count") var unreadCount: Int? = null,
  @field:SerializedName("unseen_count") var unseenCount: Int? = null,
  var timestamp: Long? = null,
  var summary: NotificationSummary? = null,
  @field:SerializedName("count_limit") var countLimit: Int? = null,
  var cursor: String? = null
)
