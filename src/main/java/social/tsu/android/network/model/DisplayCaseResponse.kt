/*
 * Groups a list of products with their shop and a total count.
 */
package social.tsu.android.network.model

data class DisplayCaseResponse(
    val products: List<DisplayCaseItem>,
    val shop: DisplayCase,
    val totalCount: Int = 0
)
