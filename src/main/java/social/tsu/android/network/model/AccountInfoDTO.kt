/*
 * Wraps one AccountInfoUser under a user key, with no @Json renaming.
 */
package social.tsu.android.network.model

data class AccountInfoDTO(
    val user: AccountInfoUser
)
