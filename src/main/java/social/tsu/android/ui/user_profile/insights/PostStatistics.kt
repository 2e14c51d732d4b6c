/*
 * Holds a post's view, comment, share, like and support counts along with an optional date, each
 * mapped from snake_case JSON keys.
 */
package social.tsu.android.ui.user_profile.insights

import com.squareup.moshi.Json
import java.util.Date

data class PostStatistics(
      @Json(name = "view_count")
      val viewCount: Long,
      @Json(name = "comment_count")
      val commentCount: Long,
      @Json(name = "share_count")
      val shareCount: Long,
      @Json(name = "like_count")
      val likeCount: Long,
      @Json(name = "support_count")
      val supportCount: Long,
      val date: Date?
)
