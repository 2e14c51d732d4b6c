package menu

data class MenuItemDivider(val title: String) : MenuItem2 {
    /**
     * Fixed to DIVIDER. Equality of dividers depends on title alone.
     */
    override val type: MenuItemType
        get() = MenuItemType.DIVIDER
}
