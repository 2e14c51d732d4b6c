package listener

import menu.MenuItemContent

/** Told when a content row of a menu (menu.MenuAdapter) is tapped. */
interface MenuItemClickListener {
    fun onMenuItemClicked(menuItem: MenuItemContent)
}
