/*
 * Subscription topic whose lateinit strings must be assigned before being read.
 */
package social.tsu.android.data.local.entity

class TsuSubscriptionTopic {
    lateinit var name: String
    lateinit var category: String
    lateinit var description: String
    var subscribed: Boolean = false
}
