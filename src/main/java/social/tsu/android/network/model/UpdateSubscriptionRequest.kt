/*
 * Subscription update body whose topic map and email_digests flag both default to null.
 */
package social.tsu.android.network.model

data class UpdateSubscriptionRequest(
    val topics: Map<String, Boolean>? = null,
    val email_digests: Boolean? = null
)
