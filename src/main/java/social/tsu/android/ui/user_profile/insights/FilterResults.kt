/*
 * Pairs an optional posts filter with an optional number of days back.
 */
package social.tsu.android.ui.user_profile.insights

import social.tsu.android.network.model.PostsFilter

data class FilterResults(
  val filter: PostsFilter?,
  val daysAgo: Int?
)
