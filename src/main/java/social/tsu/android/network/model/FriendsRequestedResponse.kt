/*
 * Wraps the requested entries with a hasMore flag and a nullable cursor.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class FriendsRequestedResponse(
    @Json(name = "has_more") val hasMore: Boolean,
    val cursor: Long?,
    val requested: Pendings
)
