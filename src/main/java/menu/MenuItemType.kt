package menu

/**
 * There is one constant for each MenuItem implementation: header, content and divider.
 */
enum class MenuItemType {
    HEADER,
    CONTENT,
    DIVIDER
}
