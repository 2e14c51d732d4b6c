package social.tsu.android.network.model

/**
 * Create image post/comment
 * */
data class ImagePostPayload(
    val content: String,
    val picture: String?,
    val gif: String?,
    val privacy: Int = 0,
)
