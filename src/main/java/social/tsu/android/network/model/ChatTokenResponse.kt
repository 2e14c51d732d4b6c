/*
 * Holds one non-null token; with no Json annotation, Moshi uses the property name as the JSON key.
 */
package social.tsu.android.network.model

data class ChatTokenResponse(val token: String)
