/*
 * Holds pending requests, read from the JSON array under the key users.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class CommunityPendings(
    @Json(name = "users")
    val pendingRequests: List<PendingRequest>
)
