/*
 * One page of document results plus paging counts; next_page and prev_page may be null at either
 * end.
 */
package social.tsu.android.network.model.alvania

data class DocumentInfoResponse(
    val page: Int,
    val results_per_page: Int,
    val results_size: Int,
    val total_results_size: Int,
    val total_pages: Int,
    val next_page: Int? = null,
    val prev_page: Int? = null,
    val results: List<DocumentResults>
)
