/*
 * Carries post text, destination and optional privacy and community settings for a video upload's
 * post.
 */
package app.upload

import social.tsu.android.network.model.Role

data class PostCreationProperties(
    val postContent: String,
    val destinationName: String,
    val privacy: Int = 0,
    val communityId: Int = -1,
    val communityRole: Role? = null
)
