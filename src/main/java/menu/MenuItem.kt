/*
 * A menu entry whose type tells which kind of row it is.
 */
package menu

interface MenuItem {
    val type: MenuItemType
}
