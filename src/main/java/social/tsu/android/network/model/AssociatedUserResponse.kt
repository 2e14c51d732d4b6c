/*
 * Maps the JSON key data to a list of AssociatedUser and the key meta to an optional Meta.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class AssociatedUserResponse(@Json(name = "data") var associatedUsers: List<AssociatedUser> = ArrayList(),
                             @Json(name = "meta") var meta: Meta? = null)
