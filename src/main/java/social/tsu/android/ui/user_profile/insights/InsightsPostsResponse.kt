/*
 * Wraps a list of insights posts, which defaults to an empty list.
 */
package social.tsu.android.ui.user_profile.insights

data class InsightsPostsResponse(
      val data: List<InsightsPostInfo> = emptyList()
)
