/*
 * Moshi maps the JSON data array onto suggestedPeople, a list of SuggestedPeopleData entries.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class SuggestedPeople(
    @Json(name = "data") val suggestedPeople: List<SuggestedPeopleData>
)
