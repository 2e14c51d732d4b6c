/*
 * Holds subscription categories and the email-digest flag; assign subscriptions before reading it.
 */
package social.tsu.android.data.local.models

class TsuNotificationSubscriptions {
    lateinit var subscriptions: List<TsuSubscriptionResponse>
    var email_digests = false
}
