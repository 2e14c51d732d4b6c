package social.tsu.android.network.model.alvania

/**
 * Every field is optional, so dimensions and url need null checks before use.
 */
data class TopImage(
    val dimensions: TopImageDimensions? = null,
    val alt: String? = null,
    val copyright: String? = null,
    val url: String? = null
)
