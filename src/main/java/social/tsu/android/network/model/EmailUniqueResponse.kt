/*
 * Nests the email uniqueness flag under the response's data key.
 */
package social.tsu.android.network.model

data class EmailUniqueResponse (
    val data : EmailUnique
)
