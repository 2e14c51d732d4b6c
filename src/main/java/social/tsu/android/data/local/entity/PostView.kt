package social.tsu.android.data.local.entity

import jy.h_2

/**
 * createdAt defaults to h_2.a0() when constructed. endedAt stays null until postWasViewed returns
 * an updated copy.
 */
data class PostView(
    val id: Int? = null,
    val postId: Long,
    val createdAt: h_2 = h_2.a0(),
    val endedAt: h_2? = null,
    val postUserId: Int = 0,
    val viewerId: Int? = null,
    val source: PostViewSource = PostViewSource.MAIN
) {
    // Marks the view as ended at the current time.
    fun postWasViewed() = copy(endedAt = h_2.a0())
}
