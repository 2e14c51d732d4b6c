/*
 * Share-list body whose users field defaults to null, not empty.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import social.tsu.android.data.local.models.UserBaseInfo

data class ShareListRequest(
    @Json(name = "users") val users: List<UserBaseInfo>? = null
)
