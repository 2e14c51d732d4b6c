/*
 * Sends user ids under "user_ids"; the list defaults to an empty ArrayList.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class TopFriendAddRemoveRequest(
    @Json(name = "user_ids") var userIds: List<Int> = ArrayList()
)
