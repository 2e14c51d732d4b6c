/*
 * Groups a page's title entries with its list of PageMenu items.
 */
package social.tsu.android.network.model.alvania

data class PageData(
    val title: List<PageTitleInfo>,
    val menu: List<PageMenu>
)
