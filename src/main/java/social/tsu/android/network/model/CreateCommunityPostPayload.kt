/*
 * Request body that wraps a post payload.
 */
package social.tsu.android.network.model

/**
 * Nests the payload under a "post" key.
 */
data class CreateCommunityPostPayload(
    val post: CreatePostPayload
)
