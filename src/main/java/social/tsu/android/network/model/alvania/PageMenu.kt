/*
 * Pairs a menu item's title parts with its UniversityPageLink.
 */
package social.tsu.android.network.model.alvania

data class PageMenu(
    val item_title: List<PageMenuTitle>,
    val university_page_link: UniversityPageLink
)
