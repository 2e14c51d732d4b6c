package social.tsu.android.network.model.alvania

/**
 * The pixel size of a page's top image.
 */
data class TopImageDimensions(
    val width: Int? = null,
    val height: Int? = null
)
