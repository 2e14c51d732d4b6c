/*
 * Holds one page of display-case products, plus an optional total count and next-page number.
 */
package social.tsu.android.network.model

data class DisplayCaseSearchResponse(
	val products: List<DisplayCaseItem>,
	val total_count: Int?,
	val next_page: Int?
)
