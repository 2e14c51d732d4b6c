/*
 * A titled header menu entry; its type is always HEADER.
 */
package menu

data class MenuItemHeader(val title: String) : MenuItem {
    override val type: MenuItemType
        get() = MenuItemType.HEADER
}
