package social.tsu.android.ui.user_profile.insights

/**
 * The post statistics answer (api/v3/post_stats): one entry of counts per day or period, and the
 * percent changes against the period before. The field name percent_changes is the one its
 * readers use, and the JSON's.
 */
data class PostStatisticsResponse(
    val stats: List<PostStatistics>,
    val percent_changes: PostPercentChanges
)
