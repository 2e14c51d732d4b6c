/*
 * Pairs a non-null integer code with a non-null token string.
 */
package social.tsu.android.network.model

data class DacastResponse(
    val code: Int,
    val token: String
)
