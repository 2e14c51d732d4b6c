/*
 * A menu entry with a title and a reference id, typed CONTENT.
 */
package menu

data class MenuItemContent(
    val title: String,
    val refId: String
) : MenuItem {
    override val type: MenuItemType
        get() = MenuItemType.CONTENT
}
