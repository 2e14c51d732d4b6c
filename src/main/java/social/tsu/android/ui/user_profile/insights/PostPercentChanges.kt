/*
 * Holds the whole-number percentage change in views, comments, likes, shares and supports for a
 * post. Each value is read from a snake_case JSON key through Moshi's @Json names.
 */
package social.tsu.android.ui.user_profile.insights

import com.squareup.moshi.Json

data class PostPercentChanges(
      @Json(name = "view_percent_change")
      val viewPercentChange: Int,
      @Json(name = "comment_percent_change")
      val commentPercentChange: Int,
      @Json(name = "like_percent_change")
      val likePercentChange: Int,
      @Json(name = "share_percent_change")
      val sharePercentChange: Int,
      @Json(name = "support_percent_change")
      val supportPercentChange: Int
)
