/*
 * Pairs one subscription category name with its topics; assign both before reading them.
 */
package social.tsu.android.data.local.models

import social.tsu.android.data.local.entity.TsuSubscriptionTopic

class TsuSubscriptionResponse {
    lateinit var category: String
    lateinit var topics: List<TsuSubscriptionTopic>
}
