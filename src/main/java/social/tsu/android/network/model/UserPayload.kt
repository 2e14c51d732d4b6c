package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * The body of the sign-up and account-update requests: the user fields, the platform name and,
 * when enabled, the TeamWorks attributes.
 */
data class UserPayload(
    val user: User,
    val platform: String? = null,
    @Json(name = "team_works_attributes") val teamWorksAttributes: TeamWorksAttributes? = null
)
