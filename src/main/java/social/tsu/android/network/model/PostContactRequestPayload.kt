/*
 * Contact upload body; contacts defaults to an empty list when none are given.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class PostContactRequestPayload(
    @Json(name = "contacts")
    var contacts: List<ContactListRequestPayLoad> = ArrayList()
)
