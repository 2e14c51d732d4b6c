package social.tsu.android.network.model

/**
 * Link user request
 * */
data class LinkUserRequest(
    val user_query: String,
    val password: String,
)
