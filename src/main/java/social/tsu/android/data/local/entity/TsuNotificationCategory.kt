/*
 * Names the notification categories, each paired with the string key that identifies it.
 */
package social.tsu.android.data.local.entity

enum class TsuNotificationCategory(val key: String) {
    UNKNOWN(""),
    FRIEND_REQUESTS("friend_requests"),
    GENERAL("general"),
    MESSAGES("messages"),
    LIVESTREAM("livestream");
}
