package social.tsu.android.network.model

import com.squareup.moshi.JsonClass

/**
 * Response body holding a list of groups.
 */
@JsonClass(generateAdapter = true)
data class CommunityListResponse(
    val groups: List<Group>,
)
