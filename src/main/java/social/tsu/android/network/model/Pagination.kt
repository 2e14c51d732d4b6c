/*
 * Describes the current page position and the totals, read by Moshi from snake_case JSON keys.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

/**
 * nextPage and prevPage are nullable, so a JSON null can replace their zero default.
 */
data class Pagination(
  @Json(name = "current_page") var currentPage: Int = 0,
  @Json(name = "total_count") var totalCount: Int = 0,
  @Json(name = "total_pages") var totalPage: Int = 0,
  @Json(name = "next_page") var nextPage: Int? = 0,
  @Json(name = "prev_page") var prevPage: Int? = 0
)
