/*
 * Carries one page of PageResults with paging counts, version and license strings.
 */
package social.tsu.android.network.model.alvania

data class PageMenuResponse(
    val page: Int,
    val results_per_page: Int,
    val results_size: Int,
    val total_results_size: Int,
    val total_pages: Int,
    val next_page: Int? = null,
    val prev_page: Int? = null,
    val results: List<PageResults>,
    val version: String,
    val license: String
)
