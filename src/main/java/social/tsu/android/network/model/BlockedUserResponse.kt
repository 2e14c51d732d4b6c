/*
 * Wraps one UserShortInfo, read from the JSON field user.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json
import social.tsu.android.data.local.models.UserShortInfo

data class BlockedUserResponse(@Json(name = "user") val user: UserShortInfo)
