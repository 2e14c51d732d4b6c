package social.tsu.android.network.model

/**
 * The place a post was made at, stored as JSON text by Converters.toLocation.
 */
data class Location(
    val name: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
