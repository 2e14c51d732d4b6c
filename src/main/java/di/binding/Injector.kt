/*
 * A single entry point that fills in a MenuItemContent created elsewhere.
 */
package di.binding

import menu.MenuItemContent

interface Injector {
    fun inject(menuItemContent: MenuItemContent)
}
