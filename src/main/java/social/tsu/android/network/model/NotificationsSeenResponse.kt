/*
 * Holds a single count, which defaults to zero when it is not set.
 */
package social.tsu.android.network.model

data class NotificationsSeenResponse(
  val count: Int = 0
)
