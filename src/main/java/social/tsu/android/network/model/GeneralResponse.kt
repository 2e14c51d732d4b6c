/*
 * Holds a generic reply: an error flag, an optional message, error_code and optional can_unblock,
 * all defaulting to no error.
 */
package social.tsu.android.network.model

data class GeneralResponse(
    val error: Boolean = false,
    val message: String? = null,
    val error_code: Int = 0,
    val can_unblock: Boolean? = null
)
