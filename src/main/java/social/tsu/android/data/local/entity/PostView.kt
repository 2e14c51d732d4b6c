package social.tsu.android.data.local.entity

import org.threeten.bp.LocalDateTime

/**
 * createdAt defaults to LocalDateTime.now() when constructed. endedAt stays null until postWasViewed returns
 * an updated copy.
 */
data class PostView(
    val id: Int? = null,
    val postId: Long,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val endedAt: LocalDateTime? = null,
    val postUserId: Int = 0,
    val viewerId: Int? = null,
    val source: PostViewSource = PostViewSource.MAIN
) {
    // Marks the view as ended at the current time.
    fun postWasViewed() = copy(endedAt = LocalDateTime.now())
}
