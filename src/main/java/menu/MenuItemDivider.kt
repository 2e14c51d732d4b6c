/*
 * A titled divider menu entry; its type is always DIVIDER.
 */
package menu

data class MenuItemDivider(val title: String) : MenuItem {
    override val type: MenuItemType
        get() = MenuItemType.DIVIDER
}
