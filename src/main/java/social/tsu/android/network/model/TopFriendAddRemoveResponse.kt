/*
 * Reads an error flag and a message, neither nullable nor defaulted.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class TopFriendAddRemoveResponse(
        @Json(name = "error") var error: Boolean,
        @Json(name = "message") var message: String,
)
