/*
 * Wraps one Community under the JSON key group, with a Moshi-generated adapter.
 */
package social.tsu.android.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityPayload(
    val group: Community
)
