package social.tsu.android.network.model

import social.tsu.android.data.local.entity.Post

/**
 * A page of a user's (or a hashtag's) media posts; next_page is the server's cursor for the next
 * page, null on the last one.
 */
data class UserMediaResponse(
    val data: List<Post>,
    val next_page: Int? = null
)
