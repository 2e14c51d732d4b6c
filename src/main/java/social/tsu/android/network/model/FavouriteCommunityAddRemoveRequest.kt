/*
 * Carries a mutable list of integer ids, which Moshi reads and writes under the JSON key
 * group_ids.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class FavouriteCommunityAddRemoveRequest(
    @Json(name = "group_ids") var groupIds: MutableList<Int> = mutableListOf()
)
