/*
 * Holds the strings under the data key, which default to an empty list.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class GenderResponse(
    @Json(name = "data") val data: List<String> = emptyList()
)
