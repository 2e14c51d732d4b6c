/*
 * Pairs a page of community posts with its feed metadata.
 */
package social.tsu.android.network.model

import social.tsu.android.data.local.entity.Post

data class CommunityFeedResponse(
    val posts: List<Post>,
    val meta: CommunityMetadata
)
