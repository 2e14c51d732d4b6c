/*
 * Bundles email, password and code into one reset body; all three are required.
 */
package social.tsu.android.network.model

data class ResetPasswordRequest(
    val email: String,
    val password: String,
    val code: String
)
