/*
 * Splits notifications into general, friend-request and message lists. Gson maps the
 * friend_requests key onto friendRequests, and any list that is absent stays null.
 */
package social.tsu.android.network.model

import com.google.gson.annotations.SerializedName
import social.tsu.android.data.local.entity.TsuNotification

data class NotificationSummary(
  var general: List<TsuNotification>? = null,
  @field:SerializedName("friend_requests") var friendRequests: List<TsuNotification>? = null,
  var messages: List<TsuNotification>? = null
)
