/*
 * Wraps a single flag telling whether an email is unique.
 */
package social.tsu.android.network.model

data class EmailUnique (
    val unique : Boolean
)
