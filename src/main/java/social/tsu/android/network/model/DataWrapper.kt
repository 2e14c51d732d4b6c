package social.tsu.android.network.model

/**
 * Generic wrapper for API responses that return data together with an error flag.
 */
data class DataWrapper<T>(
    val data: T,
    val error: Boolean = false,
    val message: String? = null,
    val error_code: Int = 0,
    val can_unblock: Boolean? = null
) {
    /**
     * Convert this wrapper to a GeneralResponse.
     */
    fun toGeneralResponse(): GeneralResponse {
        // This drops data and passes the remaining fields by position, so their order must match
        // GeneralResponse's constructor.
        return GeneralResponse(
            error,
            message,
            error_code,
            can_unblock
        )
    }
}
