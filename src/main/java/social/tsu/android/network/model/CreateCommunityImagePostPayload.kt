/*
 * Request body that wraps an image post payload.
 */
package social.tsu.android.network.model

/**
 * Nests the payload under a "post" key.
 */
data class CreateCommunityImagePostPayload(
    val post: ImagePostPayload
)
