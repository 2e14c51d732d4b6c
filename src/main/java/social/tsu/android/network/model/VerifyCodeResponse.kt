package social.tsu.android.network.model

/**
 * The answer to a verification code check: data is true when the code was right.
 */
data class VerifyCodeResponse(
    val data: Boolean = false,
    val error: Boolean = false,
    val message: String? = null
)
