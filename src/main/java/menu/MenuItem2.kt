package menu

/**
 * Each implementation reports a fixed type, so callers can branch on it without casts.
 */
interface MenuItem2 {
    val type: MenuItemType
}
