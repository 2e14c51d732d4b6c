package social.tsu.android.network.model

/**
 * Wraps the username's unique flag in a data envelope matching the response shape, as
 * EmailUniqueResponse does for the e-mail.
 */
data class UsernameUniqueResponse (
    val data : UsernameUnique
)

/**
 * Holds the flag that UsernameUniqueResponse wraps under its data field.
 */
data class UsernameUnique (
    val unique : Boolean
)
