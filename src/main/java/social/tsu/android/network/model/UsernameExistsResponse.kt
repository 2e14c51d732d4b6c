/*
 * Carries a single non-nullable Boolean result and nothing else.
 */
package social.tsu.android.network.model

data class UsernameExistsResponse(
    val result: Boolean,
)
